/*
 * Runs a wallet screen that shows one of two layouts, chosen by a boolean intent extra: a tabbed
 * pager of per-currency WalletFragment pages, or a recharge form with a horizontal list of payment
 * channels above a two-column grid of recharge amounts. MyWalletPresenter runs the queries and the
 * payment, and it reports back through fillRechargeChannelList, fillRechargeItemList and
 * jumpPaySuccess. The click listeners store the chosen channel and amount in the presenter before
 * the pay button calls doPay. The balance label is drawn from AppDataManager's cached money info,
 * and it is redrawn on account-reload events and after a successful payment.
 */
package com.lanbebex.abouttoplay.ui.activities.profile.money;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aries.ui.view.radius.RadiusRelativeLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanbebex.abouttoplay.MainApplication;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.business.manager.AppDataManager;
import com.lanbebex.abouttoplay.entity.MoneyType;
import com.lanbebex.abouttoplay.entity.OrderRecordType;
import com.lanbebex.abouttoplay.entity.events.PayResultEvent;
import com.lanbebex.abouttoplay.entity.events.ReloadAccoutInfoEvent;
import com.lanbebex.abouttoplay.entity.vo.account.CoinExchangeRateVo;
import com.lanbebex.abouttoplay.entity.vo.account.OrderItemVo;
import com.lanbebex.abouttoplay.entity.vo.account.RechargeItemVo;
import com.lanbebex.abouttoplay.mvp.presenter.MyWalletPresenter;
import com.lanbebex.abouttoplay.mvp.view.IWalletView;
import com.lanbebex.abouttoplay.ui.activities.common.BaseActivity;
import com.lanbebex.abouttoplay.ui.adapters.FragmentAdapter;
import com.lanbebex.abouttoplay.ui.adapters.RechargeAdapter;
import com.lanbebex.abouttoplay.ui.adapters.RechargeChannelAdapter;
import com.lanbebex.abouttoplay.ui.fragments.WalletFragment;
import com.lanbebex.abouttoplay.ui.views.community.CommunityChannelTabItemView;
import com.lanbebex.abouttoplay.utils.CommonUtil;
import com.lanbebex.abouttoplay.utils.StatisticalUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyWalletActivity extends BaseActivity<MyWalletPresenter> implements IWalletView {

    @BindView(R.id.title_content_bar) RelativeLayout  titleContentBar;
    @BindView(R.id.title_tv) TextView          titleTv;
    @BindView(R.id.my_player_wallet_sv) ScrollView myPlayerWalletSv;
    @BindView(R.id.recharge_rv) RecyclerView    rechargeRv;
    @BindView(R.id.recharge_channel_rv) RecyclerView    rechargeChannelRv;
    @BindView(R.id.money_amount_tv) TextView          moneyAmountTv;
    @BindView(R.id.my_playmate_wallet_cl) CoordinatorLayout myPlaymateWalletCl;
    @BindView(R.id.title_bar) TabLayout         titleBar;
    @BindView(R.id.wallet_vp)        ViewPager walletVp;
    /**
     * Created only by initMyPlayerWallet, so it stays null on the pager layout, which is why
     * fillRechargeItemList checks it before use.
     */
    private RechargeAdapter        mAdapter;
    /**
     * Also created only on the recharge-form layout and null otherwise, so fillRechargeChannelList
     * guards against that.
     */
    private RechargeChannelAdapter mRechargeChannelAdapter;
    /**
     * Set only when the pager layout is built, and it holds one WalletFragment per entry of the
     * presenter's fixed title list.
     */
    private FragmentAdapter        mMoneyTypesFragmentAdapter;


    /**
     * 显示充值列表
     *
     * @param fromWallet 我的钱包/我的打手
     */
    public static void startActivity(Context context, boolean fromWallet) {
        // Pass true for the tabbed pager layout and false for the recharge form; every reader of
        // this extra defaults to true when it is missing.
        Intent intent = new Intent(context, MyWalletActivity.class);
        intent.putExtra("fromWallet", fromWallet);
        context.startActivity(intent);
    }

    @Override
    public void initPresenter() {
        super.initPresenter();
        mPresenter = new MyWalletPresenter(this);
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_my_wallet;
    }

    @Override
    public void initView() {
        super.initView();
        titleContentBar.setBackgroundResource(0);
        // Starts a balance query only when nothing is cached yet; initData queries again
        // regardless.
        if (AppDataManager.getInstance().getMoneyInfo() == null) {
            AppDataManager.getInstance().doQueryAccountMoney();
        }
        // True shows the CoordinatorLayout pager and hides the ScrollView form, and false does the
        // reverse. Only the visible branch is initialised, so the other branch's adapters stay
        // null.
        boolean fromWallet = getIntent().getBooleanExtra("fromWallet", true);
        myPlayerWalletSv.setVisibility(fromWallet ? View.GONE : View.VISIBLE);
        myPlaymateWalletCl.setVisibility(fromWallet ? View.VISIBLE : View.GONE);
        if (fromWallet) {
            initMyPlaymateWallet();
        } else {
            initMyPlayerWallet();
        }
    }

    @Override
    public void initData() {
        super.initData();
        titleTv.setText("我的钱包");
        // Shows the cached balance at once as digits followed by the diamond unit name, and the
        // query below refreshes it later.
        if (AppDataManager.getInstance().getMoneyInfo() != null) {
            String moneyNum = AppDataManager.getInstance().getMoneyInfo().getMoneyValue(MoneyType.DIAMOND.getValue());
            // The span set below scales the final two characters of this string to 0.48 of normal
            // size, while the leading digits keep full size.
            SpannableString spannableString = new SpannableString(moneyNum + MoneyType.DIAMOND.getName());
            //设置相对大小
            spannableString.setSpan(new RelativeSizeSpan(0.48f), spannableString.length() - 2, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            moneyAmountTv.setText(spannableString);
        }
        AppDataManager.getInstance().doQueryAccountMoney();  //实时更新钱包余额
        // The channel list comes back through fillRechargeChannelList.
        mPresenter.doQueryAllRechargeChannelList();
        StatisticalUtil.onEventWithLabel(this, "recharge_openWallet", "打开我的钱包");
    }

    @Override
    public void popupCoinExchangeDialog(int rateMode, CoinExchangeRateVo exchangeRate, String title, String inputTip, String accountTip, String coinRateTip) {

    }

    @OnClick({R.id.back_iv, R.id.recharge_record_tv, R.id.recharge_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                close();
                break;
            case R.id.recharge_record_tv:
                // On the pager layout the record screen opens for the currency of the current
                // page, and the bounds check falls back to DIAMOND if the page index lies outside
                // the fixed title list. The recharge form always uses DIAMOND.
                boolean fromWallet = getIntent().getBooleanExtra("fromWallet", true);
                MoneyType moneyType = MoneyType.DIAMOND;
                if (fromWallet) {
                    int currentItem = walletVp.getCurrentItem();
                    List<MoneyType> fixedTitleList = mPresenter.getFixedTitleList();
                    if (currentItem < fixedTitleList.size()) {
                        moneyType = fixedTitleList.get(currentItem);
                    }
                }
                WalletRecordDetailActivity.startActivity(this, moneyType, OrderRecordType.ALL);
                break;
            case R.id.recharge_tv:
                // Payment uses whichever channel and recharge item the list click listeners last
                // stored in the presenter.
                mPresenter.doPay(this);
                break;
            default:
                break;
        }
    }

    @Override
    public void fillRechargeChannelList(List<OrderItemVo.RechargeChannelVo> rechargeChannelList) {
        if (mRechargeChannelAdapter != null) {
            mRechargeChannelAdapter.setNewData(rechargeChannelList);
        }
    }

    @Override
    public void fillRechargeItemList(List<RechargeItemVo> rechargeItemVoList) {
        if (mAdapter != null) {
            mAdapter.setNewData(rechargeItemVoList);
        }
    }

    @Override
    public void jumpPaySuccess() {
        // Opens the success screen, then adds the chosen item's asset count to the shown balance
        // locally instead of waiting for a server refresh. Nothing is added when no recharge item
        // is set.
        startActivity(PaySuccessActivity.class);
        if (mPresenter.getRechargeItem() != null) {
            // An empty label means no balance was ever drawn, so the base value comes from the
            // cached money info instead. With no cache, the label stays empty.
            if (TextUtils.isEmpty(moneyAmountTv.getText().toString())) {
                if (AppDataManager.getInstance().getMoneyInfo() != null) {
                    String moneyStr = AppDataManager.getInstance().getMoneyInfo().getMoneyValue(MoneyType.DIAMOND.getValue());
                    // BigDecimal.longValue drops any fraction, so "12.5" plus 60 gives 72. A
                    // string that is not a number makes the constructor throw
                    // NumberFormatException.
                    long currentMoney = new BigDecimal(moneyStr).longValue() + mPresenter.getRechargeItem().getAssetNum();
                    SpannableString spannableString = new SpannableString(currentMoney + MoneyType.DIAMOND.getName());
                    spannableString.setSpan(new RelativeSizeSpan(0.48f), spannableString.length() - 2, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    moneyAmountTv.setText(spannableString);
                }
            } else {
                // The label holds the number followed by the unit. Stripping the unit name leaves
                // only the number for the parse below, so "300" plus 60 becomes "360" followed by the
                // unit name.
                String moneyStr = moneyAmountTv.getText().toString().replace(MoneyType.DIAMOND.getName(), "");
                // The same parsing rules apply here, so any text besides the unit name left in the
                // label makes the parse throw.
                long currentMoney = new BigDecimal(moneyStr).longValue() + mPresenter.getRechargeItem().getAssetNum();
                SpannableString spannableString = new SpannableString(currentMoney + MoneyType.DIAMOND.getName());
                spannableString.setSpan(new RelativeSizeSpan(0.48f), spannableString.length() - 2, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                moneyAmountTv.setText(spannableString);
            }
        }
    }

    /**
     * 充值结果
     *
     * @param payResultEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void payResult(PayResultEvent payResultEvent) {
        // Results are forwarded only while the recharge form is visible, that is when the screen
        // was opened with fromWallet false; on the pager layout the event is ignored.
        if (mPresenter != null && myPlayerWalletSv.getVisibility() == View.VISIBLE) {
            mPresenter.doPayResult(payResultEvent);
        }
    }

    @Subscribe
    public void reloadAccountInfo(ReloadAccoutInfoEvent reloadAccoutInfoEvent) {
        // Redraws the label with the same size span as initData, using whatever money info is
        // cached when the event arrives; nothing changes when none is cached.
        if (AppDataManager.getInstance().getMoneyInfo() != null) {
            String moneyNum = AppDataManager.getInstance().getMoneyInfo().getMoneyValue(MoneyType.DIAMOND.getValue());
            SpannableString spannableString = new SpannableString(moneyNum + MoneyType.DIAMOND.getName());
            //设置相对大小
            spannableString.setSpan(new RelativeSizeSpan(0.48f), spannableString.length() - 2, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            moneyAmountTv.setText(spannableString);
        }
    }

    /**
     * 我的打手信息
     */
    private void initMyPlayerWallet() {
        rechargeRv.setLayoutManager(new GridLayoutManager(this, 2));
        rechargeRv.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new RechargeAdapter(R.layout.view_recharge_item, null);
        rechargeRv.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The cast requires each grid item's root view to be a RadiusRelativeLayout, which
                // the adapter then marks as the selected one.
                RadiusRelativeLayout selectedView = ((RadiusRelativeLayout) view);
                //设置选中后的视图
                mAdapter.setSelectedView(selectedView);
                // Stores the item that doPay will charge, and the statistics label appends its
                // asset count, for example "recharge60".
                mPresenter.setRechargeItem(mAdapter.getItem(position));
                StatisticalUtil.onEvent(MyWalletActivity.this,
                        "recharge_chooseNum",
                        "recharge" + mAdapter.getItem(position).getAssetNum(),
                        "选择充值金额");
            }
        });

        rechargeChannelRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rechargeChannelRv.setItemAnimator(new DefaultItemAnimator());
        mRechargeChannelAdapter = new RechargeChannelAdapter(R.layout.view_recharge_channel_list_item, null);
        rechargeChannelRv.setAdapter(mRechargeChannelAdapter);
        mRechargeChannelAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                OrderItemVo.RechargeChannelVo rechargeChannelVo = mRechargeChannelAdapter.getItem(position);
                //若支付方式没变化，则保持不变
                if (rechargeChannelVo == mPresenter.getRechargeChannelVo()) {
                    return;
                }
                mPresenter.setRechargeChannelVo(rechargeChannelVo);
                String channelCode;
                // Two channel ids map to fixed statistics codes, and any other channel uses the
                // code supplied with it.
                if (rechargeChannelVo.getChannelId() == 10003) {//支付宝
                    channelCode = "alipayRecharge";
                } else if (rechargeChannelVo.getChannelId() == 10004) {//微信
                    channelCode = "WXRecharge";
                } else {//上面两个不是，则取服务返回的每个的统计code
                    channelCode = rechargeChannelVo.getChannelCode();
                }
                StatisticalUtil.onEvent(MainApplication.getInstance(), "recharge_channel", channelCode, "选择支付方式(" + rechargeChannelVo.getChannelName() + ")");
                mRechargeChannelAdapter.setPrevView(view);//刷新自身，实现互斥刷新
                // Emptying the list and clearing the chosen item before the new query means doPay
                // cannot charge an amount from the previous channel while the new list loads.
                mAdapter.setEmptyView();//刷新充值列表的为空显示
                mAdapter.setNewData(new ArrayList<>());//刷新充值列表创建新的实例
                mPresenter.setRechargeItem(null);//恢复充值金额的默认选项
                // The new amount list arrives through fillRechargeItemList.
                mPresenter.doQueryRechargeInfoList(rechargeChannelVo);//根据充值通道查询对应的列表
            }
        });
    }

    /**
     * 我的陪玩信息
     */
    private void initMyPlaymateWallet() {
        // Keeps tabs and pages in step: a swipe selects the tab at the same index, and a tab tap
        // in initTitleBar moves the pager only when it shows another page, which stops the two
        // listeners from triggering each other endlessly.
        walletVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                TabLayout.Tab oldTitleTab = titleBar.getTabAt(position);
                oldTitleTab.select();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Keeps up to three pages on each side of the current one alive instead of destroying them
        // when they leave the screen.
        walletVp.setOffscreenPageLimit(3);//viewpage缓存
        List<Fragment> fragments = new ArrayList<>();
        List<MoneyType> fixedTitleList = mPresenter.getFixedTitleList();
        for (MoneyType moneyType : fixedTitleList) {
            // Tabs must exist, one per money type, before initTitleBar fetches them by index. Each
            // fragment receives its money type under the "money" key.
            titleBar.addTab(titleBar.newTab());
            Bundle bundle = new Bundle();
            bundle.putSerializable("money", moneyType);
            fragments.add(WalletFragment.newInstance(WalletFragment.class, this, bundle));
        }
        mMoneyTypesFragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), fragments);
        walletVp.setAdapter(mMoneyTypesFragmentAdapter);
        initTitleBar(fixedTitleList);
        walletVp.setCurrentItem(0);
    }

    /**
     * 标题tab
     */
    private void initTitleBar(List<MoneyType> titleList) {

        // The first tab is styled directly because a TabLayout selects the first tab added as soon
        // as it is added, before the listener below exists, so onTabSelected never fires for it.
        for (int i = 0; i < titleList.size(); i++) {
            //找到对应的tab
            TabLayout.Tab tab = titleBar.getTabAt(i);
            //首先加载Tab对应的布局文件
            tab.setCustomView(R.layout.view_community_channel_tab_item);
            CommunityChannelTabItemView tabItemViewHolder = new CommunityChannelTabItemView(tab.getCustomView());
            tabItemViewHolder.mTabItemName.setText(titleList.get(i).getName());
            if (i == 0) {
                setTabTitleSelected(tab.getCustomView(), true);
            }
        }

        titleBar.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                setTabTitleSelected(tab.getCustomView(), true);
                int position = titleBar.getSelectedTabPosition();
                if (walletVp.getCurrentItem() != position) {
                    walletVp.setCurrentItem(position, true);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                setTabTitleSelected(tab.getCustomView(), false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * 设置是否选中
     */
    private void setTabTitleSelected(View tabView, boolean selected) {
        // A selected tab gets 28sp fake-bold text, no bottom padding and a visible icon, while an
        // unselected one gets 18sp plain text, 2dp bottom padding and a hidden icon. A new holder
        // wraps the view on each call, so no state is kept between calls.
        CommunityChannelTabItemView oldTabItemViewHolder = new CommunityChannelTabItemView(tabView);
        oldTabItemViewHolder.mTabItemName.setSelected(selected);
        oldTabItemViewHolder.mTabItemName.getPaint().setFakeBoldText(selected);
        oldTabItemViewHolder.mTabItemName.setTextSize(TypedValue.COMPLEX_UNIT_SP, selected ? 28 : 18);
        oldTabItemViewHolder.mTabItemName.setPadding(0, 0, 0, selected ? 0 : CommonUtil.dp2px(this, 2));
        oldTabItemViewHolder.mTabItemIcon.setVisibility(selected ? View.VISIBLE : View.GONE);
    }

    private View getHeaderView() {
        TextView headerView = new TextView(this);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                CommonUtil.dp2px(this, 61));
        headerView.setLayoutParams(layoutParams);
        headerView.setText("充值金额");
        headerView.getPaint().setFakeBoldText(true);
        headerView.setTextSize(15);
        headerView.setGravity(Gravity.CENTER_VERTICAL);
        headerView.setTextColor(Color.parseColor("#333333"));
        return headerView;
    }

}
