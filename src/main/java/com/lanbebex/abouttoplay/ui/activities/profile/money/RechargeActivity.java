/*
 * Shows the recharge screen. It has a horizontal list of payment channels, a two-column grid of
 * recharge amounts for the chosen channel, and the current diamond balance. A RechargePresenter
 * holds the chosen channel and the chosen amount, makes the queries, and fills the lists back
 * through fillRechargeChannelList and fillRechangeItemList. Picking a channel clears the grid and
 * the chosen amount, then queries that channel's amounts, and the pay button hands the activity to
 * doPay. Each PayResultEvent is passed to the presenter; jumpPaySuccess opens the success screen
 * and adds the bought amount to the balance label.
 */
package com.lanbebex.abouttoplay.ui.activities.profile.money;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aries.ui.view.radius.RadiusRelativeLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.business.manager.AppDataManager;
import com.lanbebex.abouttoplay.entity.MoneyType;
import com.lanbebex.abouttoplay.entity.OrderRecordType;
import com.lanbebex.abouttoplay.entity.events.PayResultEvent;
import com.lanbebex.abouttoplay.entity.events.ReloadAccoutInfoEvent;
import com.lanbebex.abouttoplay.entity.vo.account.OrderItemVo;
import com.lanbebex.abouttoplay.entity.vo.account.RechargeItemVo;
import com.lanbebex.abouttoplay.mvp.presenter.RechargePresenter;
import com.lanbebex.abouttoplay.mvp.view.IRechargeView;
import com.lanbebex.abouttoplay.ui.activities.common.BaseActivity;
import com.lanbebex.abouttoplay.ui.adapters.RechargeAdapter;
import com.lanbebex.abouttoplay.ui.adapters.RechargeChannelAdapter;
import com.lanbebex.abouttoplay.ui.views.recyclerview.GridDecoration;
import com.lanbebex.abouttoplay.utils.CommonUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

public class RechargeActivity extends BaseActivity implements IRechargeView {

    private RechargePresenter mPresenter;

    @BindView(R.id.recharge_rv)
    RecyclerView rechargeRv;
    @BindView(R.id.title_content_bar)
    RelativeLayout titleContentBar;
    private RechargeAdapter mAdapter;

    private RechargeChannelAdapter mRechargeChannelAdapter;
    @BindView(R.id.recharge_channel_rv)
    RecyclerView rechargeChannelRv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.money_amount_tv)
    TextView moneyAmountTv;

    /**
     * Adds no extras, so everything the screen shows is loaded later in initData.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, RechargeActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initPresenter() {
        super.initPresenter();
        mPresenter = new RechargePresenter(this);
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_recharge;
    }

    @Override
    public void initView() {
        super.initView();
        // Resource id 0 removes the title bar's background.
        titleContentBar.setBackgroundResource(0);

        rechargeRv.setLayoutManager(new GridLayoutManager(this, 2));
        rechargeRv.setItemAnimator(new DefaultItemAnimator());
        rechargeRv.addItemDecoration(new GridDecoration(this, 10, getResources().getColor(R.color.FFFFFF)) {
            @Override
            public boolean[] getItemSidesIsHaveOffsets(int position) {
                boolean[] sides = new boolean[]{false, false, false, false};
                // Position 0 is the header view added at the end of initView, because
                // BaseQuickAdapter places headers ahead of the data, so it gets no offset at all.
                if (position == 0) {
                    return sides;
                }
                // offset the left side of every item in the first column
                if ((position % 2) == 0) {
                    // With the header at 0, the amounts sit at positions 1, 2, 3, 4 and so on, so
                    // positions 2 and 4 get the flag while 1 and 3 do not.
                    sides[0] = true;
                }
                return sides;
            }
        });

        // Starts with no data; the grid is filled only when the presenter calls
        // fillRechangeItemList.
        mAdapter = new RechargeAdapter(R.layout.view_recharge_item, null);
        rechargeRv.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The cast needs the root of view_recharge_item to be a RadiusRelativeLayout, or
                // it throws ClassCastException.
                RadiusRelativeLayout rrlContent = (RadiusRelativeLayout) view;
                mAdapter.setSelectedView(rrlContent);

                RechargeItemVo item = mAdapter.getItem(position);
                // Stores the tapped amount in the presenter, and jumpPaySuccess later reads it
                // back through getRechargeItem.
                mPresenter.setRechargeItem(item);
            }
        });

        rechargeChannelRv.setLayoutManager(new LinearLayoutManager(this, OrientationHelper.HORIZONTAL, false));
        rechargeChannelRv.setItemAnimator(new DefaultItemAnimator());

        mRechargeChannelAdapter = new RechargeChannelAdapter(R.layout.view_recharge_channel_list_item, null);
        rechargeChannelRv.setAdapter(mRechargeChannelAdapter);
        mRechargeChannelAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                OrderItemVo.RechargeChannelVo item = mRechargeChannelAdapter.getItem(position);
                // Compares by reference, so tapping the channel that is already selected reloads
                // nothing.
                if (item == mPresenter.getRechargeChannelVo()) {
                    return;
                }

                mPresenter.setRechargeChannelVo(item);
                mRechargeChannelAdapter.setPrevView(view);
                // Empties the grid and clears the chosen amount before the new query, so no amount
                // from the previous channel stays selected while the new list loads.
                mAdapter.setEmptyView();
                mAdapter.setNewData(new ArrayList<RechargeItemVo>());
                mPresenter.setRechargeItem(null);

                mPresenter.doQueryRechargeInfoList(item);
            }
        });

        // Added after the adapter is attached, and it becomes adapter position 0, which the
        // decoration above leaves without offsets.
        mAdapter.addHeaderView(getHeaderView());
    }

    @Override
    public void initData() {
        super.initData();
        titleTv.setText("充值");
        // The balance label is set here only when money info is already cached; otherwise this
        // asks AppDataManager to query the account and leaves the label untouched.
        if (AppDataManager.getInstance().getMoneyInfo() != null) {
            moneyAmountTv.setText(AppDataManager.getInstance().getMoneyInfo().getMoneyValue(MoneyType.DIAMOND.getValue()) + "");
        } else {
            AppDataManager.getInstance().doQueryAccountMoney();
        }
        // Only the channels are requested at start; amounts are requested per channel when one is
        // tapped.
        mPresenter.doQueryAllRechargeChannelList();
    }



    @OnClick({R.id.back_iv, R.id.recharge_record_tv, R.id.recharge_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                close();
                break;
            case R.id.recharge_record_tv:
                // The record screen is opened with the COUPON money type and the RECHARGE order
                // type.
                WalletRecordDetailActivity.startActivity(this,
                        MoneyType.COUPON,
                        OrderRecordType.RECHARGE);
                break;
            case R.id.recharge_tv:
                // Passes this activity to the presenter, which carries out the payment.
                mPresenter.doPay(this);
                break;
        }
    }

    @Override
    public void fillRechargeChannelList(List<OrderItemVo.RechargeChannelVo> list) {
        // setNewData replaces any channels shown before.
        mRechargeChannelAdapter.setNewData(list);
    }

    @Override
    public void fillRechangeItemList(List<RechargeItemVo> rechargeItemVoList) {
        mAdapter.setNewData(rechargeItemVoList);
    }

    @Override
    public void jumpPaySuccess() {
        startActivity(PaySuccessActivity.class);
        // With no amount chosen, only the success screen opens and the balance label keeps its
        // text.
        if (mPresenter.getRechargeItem() != null) {
            // new BigDecimal throws NumberFormatException unless the label, without the unit name, holds only a number.
            String amountText = moneyAmountTv.getText().toString().replace(String.valueOf(MoneyType.DIAMOND.getName()), "").trim();
            if (!TextUtils.isEmpty(amountText)) {
                // Example: a label of "120" and an asset number of 60 show "180"; longValue drops
                // any fraction, so "120.5" counts as 120.
                BigDecimal b = new BigDecimal(amountText);
                moneyAmountTv.setText((b.longValue() + mPresenter.getRechargeItem().getAssetNum()) + "");
            } else if (AppDataManager.getInstance().getMoneyInfo() != null){
                moneyAmountTv.setText(AppDataManager.getInstance().getMoneyInfo().getMoneyValue(MoneyType.DIAMOND.getValue())
                        + mPresenter.getRechargeItem().getAssetNum() + "");
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void payResult(PayResultEvent event) {
        // Runs on the main thread, so the presenter may update views directly from here.
        mPresenter.doPayResult(event);
    }

    @Subscribe
    public void reloadAccountInfo(ReloadAccoutInfoEvent event) {
        if (AppDataManager.getInstance().getMoneyInfo() != null) {
            // The text is the diamond amount followed directly by the unit name, with no space
            // between them.
            String s = AppDataManager.getInstance().getMoneyInfo().getMoneyValue(MoneyType.DIAMOND.getValue()) + MoneyType.DIAMOND.getName();
            SpannableString spannableString = new SpannableString(s);
            // shrink the two-character unit suffix
            spannableString.setSpan(new RelativeSizeSpan(0.48f), spannableString.length() - 2, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            moneyAmountTv.setText(spannableString);
        }
    }



    private View getHeaderView() {
        // Builds the "amount" title row in code: a 61 dp tall, bold, 15 sp, dark grey line of
        // text, centred vertically.
        TextView view = new TextView(this);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CommonUtil.dp2px(this, 61)));
        view.setText("充值金额");
        view.getPaint().setFakeBoldText(true);
        view.setTextSize(15);
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setTextColor(Color.parseColor("#333333"));
        return view;
    }
}
