/*
 * Shows one wallet balance for the MoneyType passed in the arguments and starts recharge, exchange
 * or withdrawal for it through MyWalletPresenter. Only the DIAMOND type builds the recharge
 * screen: a horizontal list of payment channels and a two-column grid of recharge amounts. Picking
 * a channel clears the amount grid and asks the presenter for that channel's amounts. Other types
 * hide the recharge body and offer exchange into DIAMOND, plus withdrawal for RICE. The presenter
 * reports back through the IWalletView callbacks, and account changes arrive as EventBus events
 * that redraw the balance text.
 */
package com.lanbebex.abouttoplay.ui.fragments;

import android.app.Dialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aries.ui.view.radius.RadiusRelativeLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanbebex.abouttoplay.MainApplication;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.business.manager.AppDataManager;
import com.lanbebex.abouttoplay.entity.MoneyType;
import com.lanbebex.abouttoplay.entity.events.PayResultEvent;
import com.lanbebex.abouttoplay.entity.events.ReloadAccoutInfoEvent;
import com.lanbebex.abouttoplay.entity.vo.account.CoinExchangeRateVo;
import com.lanbebex.abouttoplay.entity.vo.account.OrderItemVo;
import com.lanbebex.abouttoplay.entity.vo.account.RechargeItemVo;
import com.lanbebex.abouttoplay.mvp.presenter.MyWalletPresenter;
import com.lanbebex.abouttoplay.mvp.view.IWalletView;
import com.lanbebex.abouttoplay.ui.activities.profile.money.MyWalletActivity;
import com.lanbebex.abouttoplay.ui.activities.profile.money.PaySuccessActivity;
import com.lanbebex.abouttoplay.ui.activities.profile.money.WithDrawActivity;
import com.lanbebex.abouttoplay.ui.adapters.RechargeAdapter;
import com.lanbebex.abouttoplay.ui.adapters.RechargeChannelAdapter;
import com.lanbebex.abouttoplay.utils.DialogUtil;
import com.lanbebex.abouttoplay.utils.StatisticalUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 钱包fragment
 */

public class WalletFragment extends BaseFragment implements IWalletView {

    //金额
    @BindView(R.id.money_amount_tv)
    TextView moneyAmountTv;
    //金额类型
    @BindView(R.id.money_type_tv)
    TextView moneyTypeTv;
    //充值渠道列表
    @BindView(R.id.recharge_channel_rv)
    RecyclerView rechargeChannelRv;
    //充值分页的recyclerView
    @BindView(R.id.recharge_rv)
    RecyclerView rechargeRv;
    //联系客服
    @BindView(R.id.service_tv)
    View serviceTv;
    //我要提现
    @BindView(R.id.withdraw_tv)
    TextView withdrawTv;
    //兑换按钮
    @BindView(R.id.exchange_tv)
    TextView exchangeTv;
    //整个主体的view
    @BindView(R.id.body_view)
    View bodyView;

    //钱包金额类型
    private MoneyType mMoneyType;
    //recyclerView适配器
    private RechargeAdapter mAdapter;
    /**
     * Created only in the DIAMOND view, as is mAdapter; for other types both stay null, and list
     * callbacks drop their data.
     */
    private RechargeChannelAdapter mRechargeChannelAdapter;

    private MyWalletPresenter mPresenter;

    /**
     * Holds the current exchange dialog so its click listener can dismiss it.
     */
    private Dialog mDialog;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_wallet;
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        if (mPresenter == null) {
            // mArgs must carry a MoneyType under "money"; a missing value leaves mMoneyType null,
            // and later reads of its name would fail.
            mMoneyType = (MoneyType) mArgs.getSerializable("money");

            mPresenter = new MyWalletPresenter(this);
            mPresenter.setType(mMoneyType);
        }
    }

    @Override
    protected void initView() {
        super.initView();
        // Every type other than DIAMOND hides the recharge body and service entry and shows the
        // exchange button. The withdraw button appears only for RICE when
        // MyWalletPresenter.isPlaymate() is true.
        if (mMoneyType == MoneyType.DIAMOND) {
            initDiamondsView();
        } else {
            bodyView.setVisibility(View.GONE);

            serviceTv.setVisibility(View.GONE);
            exchangeTv.setVisibility(View.VISIBLE);
            moneyTypeTv.setText(mMoneyType == MoneyType.RICE ? "饭票余额" : "余额");
            exchangeTv.setText(mMoneyType == MoneyType.RICE ? "饭票兑换" + MoneyType.DIAMOND.getName() : "余额兑换" + MoneyType.DIAMOND.getName());
            withdrawTv.setVisibility(mMoneyType == MoneyType.RICE && MyWalletPresenter.isPlaymate() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // If no money info is cached yet, only a query is started; the balance text stays empty
        // until onReceivedReloadAccountInfo can fill it. The channel list is queried in both
        // cases.
        if (AppDataManager.getInstance().getMoneyInfo() != null) {
            String moneyValue = mPresenter.getMoneyValue(mMoneyType);

            SpannableString sp = new SpannableString(moneyValue + mMoneyType.getName());
            // The balance is written as amount followed by type name, and the last two characters,
            // which hold the type name, are drawn at 48% size.
            sp.setSpan(new RelativeSizeSpan(0.48f), sp.length() - 2, sp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            moneyAmountTv.setText(sp);
        } else {
            AppDataManager.getInstance().doQueryAccountMoney();
        }
        //拉取充值列表
        mPresenter.doQueryAllRechargeChannelList();
    }

    @Override
    public void fillData(Object data) {
        super.fillData(data);

    }


    @OnClick({R.id.recharge_tv, R.id.withdraw_tv, R.id.exchange_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.recharge_tv:
                //充值
                mPresenter.doPay(getActivity());

                break;
            case R.id.exchange_tv:
                // The presenter fetches the rate and answers through popupCoinExchangeDialog.
                mPresenter.doQueryCoinExchangeRate(mMoneyType);

                break;
            case R.id.withdraw_tv:
                //提现
                if (!MyWalletPresenter.isPlaymate()) {
                    showToast("只有玩伴才能提现,但可以兑换为" + MoneyType.DIAMOND.getName());
                    return;
                }

                //跳转到提现页面
                WithDrawActivity.startActivity(getActivity(), mMoneyType);

                break;

        }

    }

    @Override
    public void fillRechargeChannelList(List<OrderItemVo.RechargeChannelVo> list) {
        if (mRechargeChannelAdapter != null) {
            mRechargeChannelAdapter.setNewData(list);

        }
    }

    @Override
    public void fillRechargeItemList(List<RechargeItemVo> list) {
        if (mAdapter != null) {
            mAdapter.setNewData(list);

        }
    }

    @Override
    public void jumpPaySuccess() {
        PaySuccessActivity.startActivity(getActivity());

        // After a successful payment the balance is updated locally, without waiting for the
        // server. The type name is stripped from the shown text, the rest is parsed, and the
        // chosen item's asset count is added. For example, a shown "120" plus the name, with an
        // asset count of 60, becomes 180. BigDecimal.longValue drops any fraction. An empty text
        // falls back to the cached money value.
        if (mPresenter.getRechargeItem() != null) {
            if (!TextUtils.isEmpty(moneyAmountTv.getText().toString())) {
                // 显示的文字末尾带有金额类型名称，解析前去掉
                String amountText = moneyAmountTv.getText().toString().replace(mMoneyType.getName(), "");
                BigDecimal decimal = new BigDecimal(amountText);

                long value = decimal.longValue() + mPresenter.getRechargeItem().getAssetNum();
                SpannableString sp = new SpannableString(value + mMoneyType.getName());
                sp.setSpan(new RelativeSizeSpan(0.48f), sp.length() - 2, sp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                moneyAmountTv.setText(sp);
            } else if (AppDataManager.getInstance().getMoneyInfo() != null) {
                String moneyValue = mPresenter.getMoneyValue(mMoneyType);

                BigDecimal decimal = new BigDecimal(moneyValue);

                long value = decimal.longValue() + mPresenter.getRechargeItem().getAssetNum();
                SpannableString sp = new SpannableString(value + mMoneyType.getName());
                sp.setSpan(new RelativeSizeSpan(0.48f), sp.length() - 2, sp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                moneyAmountTv.setText(sp);
            }
        }
    }

    @Override
    public void popupCoinExchangeDialog(final int target, final CoinExchangeRateVo exchangeRate, String title, String inputTip, String accountTip, String coinRateTip) {
        //输入要兑换的金额
        boolean needInputAmount = MoneyType.RICE == mMoneyType || target == 2;
        mDialog = DialogUtil.popupCoinExchangeDialog(getActivity(), title, inputTip, accountTip, coinRateTip, needInputAmount, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog hands the clicked view in as the input field, hence the cast. The
                // dialog is dismissed before the empty check, so an empty entry closes it and only
                // shows a toast.
                String amount = ((EditText) v).getText().toString();
                mDialog.dismiss();
                if (TextUtils.isEmpty(amount)) {
                    showToast("请输入要兑换的值");
                    return;
                }
                mPresenter.doExchangeCoin(exchangeRate, amount);
            }
        });

        mDialog.show();

        // Opens the keyboard through the hosting MyWalletActivity, found either as the current
        // activity or as mParentActivity.
        if (getActivity() instanceof MyWalletActivity) {
            ((MyWalletActivity) getActivity()).showKeyboard(true);
        } else if (mParentActivity instanceof MyWalletActivity) {
            ((MyWalletActivity) mParentActivity).showKeyboard(true);
        }
    }

    /**
     * 接收支付结果事件
     *
     * @param event 支付结果 事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void payResult(PayResultEvent event) {
        // Only playmates pass payment results to the presenter.
        if (mPresenter != null && MyWalletPresenter.isPlaymate()) {
            mPresenter.doPayResult(event);
        }
    }

    /**
     * Has no thread mode, so it runs on the posting thread, and it redraws the balance only if
     * money info is cached.
     */
    @Subscribe
    public void onReceivedReloadAccountInfo(ReloadAccoutInfoEvent event) {
        if (AppDataManager.getInstance().getMoneyInfo() != null) {
            String moneyValue = mPresenter.getMoneyValue(mMoneyType);

            SpannableString sp = new SpannableString(moneyValue + mMoneyType.getName());
            sp.setSpan(new RelativeSizeSpan(0.48f), sp.length() - 2, sp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            moneyAmountTv.setText(sp);
        }
    }


    /**
     * 充值初始化
     */
    private void initDiamondsView() {

        //配置recyclerview
        rechargeRv.setLayoutManager(new GridLayoutManager(getActivity(), 2));//设置布局管理器
        rechargeRv.setItemAnimator(new DefaultItemAnimator());//设置Item增加、移除动画
        //设置recyclerview适配器
        mAdapter = new RechargeAdapter(R.layout.view_recharge_item, null);
        rechargeRv.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final BaseQuickAdapter adapter, View view, final int position) {
                RadiusRelativeLayout radiusRelativeLayout = (RadiusRelativeLayout) view;
                // The tapped item view is highlighted by the adapter, and its item becomes the
                // presenter's recharge choice, which doPay and jumpPaySuccess use.
                mAdapter.setSelectedView(radiusRelativeLayout);
                mPresenter.setRechargeItem(mAdapter.getItem(position));
                StatisticalUtil.onEvent(getActivity(), "recharge_chooseNum", "recharge" + mAdapter.getItem(position).getAssetNum(), "选择充值金额");
            }
        });

        rechargeChannelRv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        rechargeChannelRv.setItemAnimator(new DefaultItemAnimator());

        //支付渠道适配器
        mRechargeChannelAdapter = new RechargeChannelAdapter(R.layout.view_recharge_channel_list_item, null);
        rechargeChannelRv.setAdapter(mRechargeChannelAdapter);
        mRechargeChannelAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                OrderItemVo.RechargeChannelVo rechargeChannelVo = mRechargeChannelAdapter.getItem(position);
                // Tapping the channel already selected is ignored, so its amount list and chosen
                // item are kept.
                if (rechargeChannelVo == mPresenter.getRechargeChannelVo()) {
                    return;
                }
                mPresenter.setRechargeChannelVo(rechargeChannelVo);
                String channelCodeEvent;
                // Channel ids 10003 and 10004 are logged under fixed event names; any other
                // channel is logged under its channel code.
                if (rechargeChannelVo.getChannelId() == 10003) {
                    channelCodeEvent = "alipayRecharge";
                } else if (rechargeChannelVo.getChannelId() == 10004) {
                    channelCodeEvent = "WXRecharge";
                } else {
                    channelCodeEvent = rechargeChannelVo.getChannelCode();
                }
                StatisticalUtil.onEvent(MainApplication.getInstance(), "recharge_channel", channelCodeEvent, "选择支付方式(" + rechargeChannelVo.getChannelName() + ")");
                mRechargeChannelAdapter.setPrevView(view);
                // Switching channel shows the empty view, clears the amount list and the chosen
                // item, and then queries that channel's amounts. A payment cannot then use an
                // amount from the previous channel.
                mAdapter.setEmptyView();
                mAdapter.setNewData(new ArrayList<RechargeItemVo>());
                mPresenter.setRechargeItem(null);
                mPresenter.doQueryRechargeInfoList(rechargeChannelVo);
            }
        });
    }
}
