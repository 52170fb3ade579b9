/*
 * Shows an order screen for booking another user's service, reading the order passed by
 * startActivity and letting the user pick a service scope, a number of times and a coupon before
 * paying. Order state lives in the presenter: the chosen career, the service count, the coupon and
 * the diamond amount to pay. Each change calls refreshOrder, which redraws the prices and stores a
 * new diamond amount. Tapping pay runs several checks and then createYWOrder2; an OrderMessage
 * handed back through fillData opens the payment-method dialog, whose clicks go back into
 * onViewClicked. EventBus handlers react to coupon updates, pay results and requests to pay again.
 */
package com.lanbebex.abouttoplay.ui.activities.careerhall;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanbebex.abouttoplay.MainApplication;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.business.manager.AppDataManager;
import com.lanbebex.abouttoplay.entity.MoneyType;
import com.lanbebex.abouttoplay.entity.events.CouponInfoEvent;
import com.lanbebex.abouttoplay.entity.events.PayResultEvent;
import com.lanbebex.abouttoplay.entity.events.ShowPayOrderEvent;
import com.lanbebex.abouttoplay.entity.vo.CouponItemVo;
import com.lanbebex.abouttoplay.entity.vo.OrderMessageVo;
import com.lanbebex.abouttoplay.entity.vo.account.MyShowInfoVo;
import com.lanbebex.abouttoplay.entity.vo.activity.FreeOrderPlaymateItem;
import com.lanbebex.abouttoplay.entity.vo.career.ScopeInfo;
import com.lanbebex.abouttoplay.mvp.presenter.MyMainIntroductionPresenter;
import com.lanbebex.abouttoplay.mvp.view.IMyProfileView;
import com.lanbebex.abouttoplay.ui.activities.common.BaseActivity;
import com.lanbebex.abouttoplay.ui.activities.common.VerificationCodeLoginActivity;
import com.lanbebex.abouttoplay.ui.activities.profile.CouponActivity;
import com.lanbebex.abouttoplay.ui.activities.profile.money.RechargeActivity;
import com.lanbebex.abouttoplay.ui.views.dialog.OptionSelectDialog2;
import com.lanbebex.abouttoplay.utils.CommonUtil;
import com.lanbebex.abouttoplay.utils.DialogUtil;
import com.lanbebex.abouttoplay.utils.GlideUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class PayOrderActivity extends BaseActivity<MyMainIntroductionPresenter>
        implements IMyProfileView {

    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.avatar_iv)
    ImageView avatarIv;
    @BindView(R.id.nickname_tv)
    TextView nicknameTv;
    @BindView(R.id.service_number_iv)
    ImageView serviceNumberIv;
    @BindView(R.id.service_number_tv)
    TextView serviceNumberTv;
    @BindView(R.id.service_number_lly)
    LinearLayout serviceNumberLly;
    @BindView(R.id.service_scope_name_tv)
    TextView serviceScopeNameTv;
    @BindView(R.id.service_more_iv)
    ImageView serviceMoreIv;
    @BindView(R.id.service_scope_lly)
    LinearLayout serviceScopeLly;
    @BindView(R.id.service_price_tv)
    TextView servicePriceTv;
    @BindView(R.id.coupon_iv)
    ImageView couponIv;
    @BindView(R.id.coupon_tv)
    TextView couponTv;
    @BindView(R.id.coupon_lly)
    LinearLayout couponLly;
    @BindView(R.id.user_protocol_tv)
    TextView userProtocolTv;
    @BindView(R.id.agree_cbox)
    CheckBox agreeCbox;
    @BindView(R.id.service_price_lly)
    LinearLayout servicePriceLly;
    @BindView(R.id.pay_tv)
    TextView payTv;
    /**
     * Built in initPresenter from the playmate user id of the incoming order, so it must exist
     * before initData calls init on it.
     */
    private MyMainIntroductionPresenter mPresenter;
    /**
     * The order read from the "order" extra; its career id picks the default scope in
     * fillScopeInfo.
     */
    private OrderMessageVo.OrderMessage orderMessage;
    /**
     * Rebuilt on each popupSecondSelectDialog call; the item listener dismisses it.
     */
    private OptionSelectDialog2 mOptionSelectDialog;

    /**
     * The extra key "order" must match the key initPresenter reads; the order must be Serializable
     * to travel in the Intent.
     */
    public static void startActivity(Context context, OrderMessageVo.OrderMessage orderMessage){
        Intent intent = new Intent(context, PayOrderActivity.class);
        intent.putExtra("order", orderMessage);
        context.startActivity(intent);
    }

    @Override
    public void initPresenter() {
        super.initPresenter();
        // If the activity is started without the "order" extra, the cast yields null and the next
        // line's getPlaymateUserId call throws.
        orderMessage = (OrderMessageVo.OrderMessage) getIntent().getSerializableExtra("order");
        mPresenter = new MyMainIntroductionPresenter(this, orderMessage.getPlaymateUserId());

    }

    @Override
    public void initView() {
        super.initView();
        titleTv.setText("下单");
    }

    @Override
    public void initData() {
        super.initData();
        titleTv.setText("下单");
        // The prefix "我已阅读并同意 " is eight characters including its trailing space, so index 8 is
        // where 《充值须知》 starts and both spans below cover just that title.
        SpannableString occupationStr = new SpannableString("我已阅读并同意 " + "《充值须知》");
        occupationStr.setSpan(new ForegroundColorSpan(Color.parseColor("#54A0FF")), 8, occupationStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        occupationStr.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                DialogUtil.popupRechargeDiamondsDescDialog(PayOrderActivity.this);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(Color.parseColor("#54A0FF"));
            }
        }, 8, occupationStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        ((TextView)findViewById(R.id.user_protocol_tv)).setText(occupationStr);
        ((TextView)findViewById(R.id.user_protocol_tv)).setMovementMethod(LinkMovementMethod.getInstance());
        findViewById(R.id.recharge_desc_lly).setVisibility(View.VISIBLE);

        // The checkbox starts from the stored agreement and every change is written back at once,
        // so the choice carries over to later visits.
        boolean agreeStatus = AppDataManager.isAgreeRecharge() ;
        agreeCbox.setChecked(agreeStatus);
        agreeCbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AppDataManager.saveRechargeRecord(buttonView.isChecked());
            }
        });

        // Runs last, after the views and listeners are set, so results reaching fillData find the
        // views ready.
        mPresenter.init();
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_pay_order;
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            onViewClicked(v);
        }
    };

    @OnClick({R.id.back_iv, R.id.service_scope_lly,R.id.service_number_lly, R.id.pay_tv, R.id.coupon_lly})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                close();
                break;
            case R.id.coupon_lly:
            {
                // Only the list fetched with the second argument true is checked here; if it is
                // null or empty the tap does nothing and no screen opens.
                List<CouponItemVo> couponItemVos = mPresenter.getCouponListByCareer(mPresenter.getOrderCareerInfo(), true);
                if(couponItemVos == null || couponItemVos.size() == 0){
                    return;
                }

                Intent intent = new Intent(this, CouponActivity.class);
                intent.putExtra("isSelected", true);
                intent.putExtra("dataList",(Serializable) couponItemVos);
                // Records the selection state in the presenter before the list screen opens;
                // request code 136 ties the result to the case in onActivityResult.
                this.mPresenter.setCouponSelectedItem(couponItemVos);
                startActivityForResult(intent, 136);
                break;
            }
            case R.id.service_scope_lly:
                popupSecondSelectDialog(true);
                break;
            case R.id.service_number_lly:
                popupSecondSelectDialog(false);
                break;
            // Reached from the confirm dialog built in payConfirmDialog, whose listener puts a
            // Boolean tag on the button first: true pays with a fixed code, false opens the
            // recharge screen. A view with no Boolean tag is ignored.
            case R.id.ok_tv:
                Object tag = view.getTag();
                if(tag instanceof Boolean){
                    boolean hasCouponState = (boolean)tag;
                    if(hasCouponState){//二级页面支付
                        mPresenter.payOrder(this, 90000);
                    }else{
                        RechargeActivity.startActivity(PayOrderActivity.this);
                    }
                }
                break;
            case R.id.pay_tv:
                // Checks run in order: login, then agreement (only while the checkbox is visible),
                // then not ordering from oneself, then a chosen career; the first failure shows a
                // toast and stops.
                if(VerificationCodeLoginActivity.needJump2Login(this, true)) return;
                if (agreeCbox.getVisibility() == View.VISIBLE && !agreeCbox.isChecked()) {
                    showToast("请先勾选充值须知");
                    return;
                }

                if (this.mPresenter.getUserId() == MainApplication.getInstance().getAccount().getUserId()) {
                    showToast("不能给自己下单");
                    return;
                }

                if(this.mPresenter.getOrderCareerInfo() == null){
                    showToast("玩家暂未选择领域");
                    return;
                }
                mPresenter.createYWOrder2(this);
                break;
            // The two payment-method buttons each pass their own fixed code to payOrder; the
            // diamond button instead closes the current dialog and opens the balance confirmation.
            case R.id.recharge_alipay_tv:
                mPresenter.payOrder(this, 10003);
                break;
            case R.id.recharge_diamond_tv:
                hideDialog();
                payConfirmDialog();
                break;
            case R.id.recharge_weixin_tv:
                mPresenter.payOrder(this, 10004);
                break;
        }
    }

    @Override
    public void fillData(Object data) {
        super.fillData(data);

        if(data instanceof List){
            List list = (List)data;
            if(list.size() > 0 && list.get(0) instanceof MyShowInfoVo) {
                GlideUtil.glidePrimary(this, mPresenter.getUserInfo().getAvatar(), avatarIv);
                nicknameTv.setText(mPresenter.getUserInfo().getNickname());
            }else if(list.size() > 0 && list.get(0) instanceof ScopeInfo){
               fillScopeInfo(list);
            }
        }else if(data instanceof OrderMessageVo.OrderMessage) {
            popupPaySelectDialog();

        }else if(data instanceof ScopeInfo){
            refreshOrder();
        }else if(data instanceof FreeOrderPlaymateItem){

        }
    }

    @Override
    public void showAudioIntroduceAnimation(ScopeInfo gameInfo, boolean show) {

    }

    @Override
    public void setOrderTip(String orderTip) {

    }

    @Override
    public void changeAudioIntroducePlaying(RelativeLayout item, ScopeInfo info) {

    }

    @Override
    public void showPayOrder(boolean flag) {

    }

    @Override
    public void showFreeOrderToast() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 136 from the coupon row is handled; other request codes fall through
        // unused.
        switch (requestCode) {
            case 136:
                if(data != null){
                    Serializable dataList = data.getSerializableExtra("data");
                    // The coupon row is on this page, so a returned coupon is applied at once. A
                    // null result clears the coupon.
                        if(dataList == null){
                            mPresenter.setOrderCouponItemVo(null);
                        }else{
                            // A coupon without extra details carries no discount amount, so it is
                            // dropped and the order is neither changed nor redrawn.
                            if(((CouponItemVo)dataList).getExtraDTO() == null ){
                                return;
                            }
                            mPresenter.setOrderCouponItemVo((CouponItemVo) dataList);
                        }
                        refreshOrder();

                }else{
                    mPresenter.setOrderCouponItemVo(null);
                        refreshOrder();
                }
                break;
        }

    }

    @Subscribe
    public void onCouponEvent(CouponInfoEvent event) {
        List<CouponItemVo> dataList = event.getDataList();
        // The order is refreshed only for a non-coupon-screen event with entries, and only when
        // the event's state code equals the current career id.
        if(!event.isCouponUi() && dataList.size() > 0
                && mPresenter.getOrderCareerInfo() != null
                && event.getStateCode() == mPresenter.getOrderCareerInfo().getCareerId()){
            refreshOrder();
        }
    }

    @Subscribe
    public void payResult(PayResultEvent event) {
        // Each pay result goes to the presenter twice, once to handle the payment and once to send
        // the free-order event.
        mPresenter.doPayResult(this, event);
        mPresenter.sendFreeOrderEvent(this, event);
    }

    @Subscribe
    public void showPayOrderEvent(ShowPayOrderEvent event) {
        // Replays a tap on the pay button, so an event-driven payment passes the same checks as a
        // manual tap.
        onViewClicked(findViewById(R.id.pay_tv));
    }

    /**
     * @param isScope 二级领域服务列表
     */
    private void popupSecondSelectDialog(boolean isScope) {

        // The dialog is anchored to the root view of this layout.
        View view = findViewById(R.id.root_view);
        mOptionSelectDialog = new OptionSelectDialog2(this, view);
        mOptionSelectDialog.setOnOptionItemClickListener(new OptionSelectDialog2.OnOptionItemClickListener() {
            @Override
            public void onOption(String optionStr, int number) {
                if(isScope){
                    // The tag holds the scope list stored by fillScopeInfo; with no tag a picked
                    // option is ignored and the dialog stays open.
                    if(serviceScopeLly.getTag() == null)return;
                    ScopeInfo scopeInfo = mPresenter.findCareerInfo(number);
                    if(scopeInfo == null){
                        showToast("获取职业数据出错，请重试");
                        mOptionSelectDialog.dismissDialog();
                        return;
                    }
                    // Switching scope resets the order before the new career is stored, so details
                    // from the old scope do not carry into the new price.
                    mPresenter.resetOrderInfo();
                    mPresenter.setOrderCareerInfo(scopeInfo);
                    refreshOrder();
                }else{
                    serviceNumberTv.setText(number + "次");
                    mPresenter.setOrderServiceNumber(number);
                    refreshOrder();
                }
                mOptionSelectDialog.dismissDialog();
            }
        });
        if(isScope){
            // No tag means the scope list has not arrived, so a fresh query is sent and the picker
            // is not shown; the answer reaches fillScopeInfo through fillData.
            if(serviceScopeLly.getTag() == null) {
                mPresenter.doQueryUserScopesList();
                showToast("领域列表数据为空");
                return;
            }
            // A career id of 0 is passed when nothing is chosen yet.
            int careerId = mPresenter.getOrderCareerInfo() != null ? mPresenter.getOrderCareerInfo().getCareerId() : 0;
            List<ScopeInfo> serviceInfoList = (List) serviceScopeLly.getTag();
            mOptionSelectDialog.showScopesOptions(serviceInfoList, careerId);
        }else{
            mOptionSelectDialog.showServiceNumbersOptions( mPresenter.getOrderServiceNumber());
        }



    }

    /***
     *支付方式选择 dialog
     */
    private void popupPaySelectDialog() {
        hideDialog();
        // Closes any open dialog first, then reuses the shared mDialog field for the
        // payment-method dialog; its buttons reach onViewClicked through mOnClickListener.
        mDialog = DialogUtil.popupPaySelectDialog(this, MyMainIntroductionPresenter.getUsedDiamondsAmount(), mOnClickListener, false);
        mDialog.show();
    }

    /**
     * 1、如果余额足够，走直接付款流程
     * 2、余额不足，走充值流程
     */
    private void payConfirmDialog() {
        // isPay gives three states: -1 shows nothing, 1 means the balance covers the amount and
        // anything else means recharge first.
        int balanceState = mPresenter.isPay();
        if(balanceState == -1) return;
        SpannableString confirmStr;
        if(balanceState == 1){
            String amountStr = mPresenter.getPayDiamonds() + "" ;
            confirmStr = new SpannableString("支付金额： " + amountStr + " " + MoneyType.DIAMOND.getName());
            // "支付金额： " is six characters, so the amount starts at index 6; an amount of 120 gets
            // spans over 6 to 9, drawn orange at double size.
            confirmStr.setSpan(new ForegroundColorSpan(Color.parseColor("#ff7d00")), 6, 6 + amountStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            confirmStr.setSpan(new RelativeSizeSpan(2.0f), 6, 6 + amountStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }else{
            confirmStr = new SpannableString("账户中" + MoneyType.DIAMOND.getName() + "余额不足，请先充值。");
        }

        DialogUtil.popupPayConfirmDialog(this, confirmStr, balanceState == 1 ? "确认支付" : "去充值", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Boolean tag carries the balance state into the ok_tv case of onViewClicked,
                // which then pays or opens recharge.
                v.setTag(balanceState == 1);
                onViewClicked(v);

            }
        });

    }


    private void fillScopeInfo(List<ScopeInfo> scopeInfoList){
        // A null list is ignored, but an empty list is stored as an empty tag, so the picker later
        // opens with no options instead of querying again.
        if(scopeInfoList == null)return;
        if(scopeInfoList.size() == 0 ) {
            serviceScopeLly.setTag(new ArrayList<ScopeInfo>());
            return;
        }
        // The more icon is shown only when there is a choice to make.
        if(scopeInfoList.size() > 1){
            serviceMoreIv.setVisibility(View.VISIBLE);
        }

        serviceScopeLly.setTag(scopeInfoList);

        ScopeInfo defaultInfo = null;
        //设置默认领域信息
        for(ScopeInfo info : scopeInfoList){
            // Prefers the scope whose career id matches the incoming order; if none matches, the
            // first scope becomes the default.
            if(info.getCareerId() == this.orderMessage.getCareerId()){
                defaultInfo = info;
                break;
            }
        }

        if(defaultInfo == null){
            defaultInfo = scopeInfoList.get(0);
        }
        mPresenter.resetOrderInfo();
        mPresenter.setOrderCareerInfo(defaultInfo);

        refreshOrder();

    }

    /**
     * 刷新订单信息
     */
    private void refreshOrder() {
        // Clears the diamond amount first, so when the scope has no fee details and the method
        // returns early, nothing left from an earlier price can be paid.
        mPresenter.setPayDiamonds(0);
        ScopeInfo scopeInfo = mPresenter.getOrderCareerInfo();

        serviceScopeNameTv.setText(scopeInfo.getCareerName());
        serviceNumberTv.setText(String.format("%1$s次", mPresenter.getOrderServiceNumber()));
        int feePrice;
        if(scopeInfo.getPlayersCareerFeeDTO() == null) return;
        feePrice = scopeInfo.getPlayersCareerFeeDTO().getFeePrice();
        servicePriceTv.setText(CommonUtil.fen2Yun(feePrice) + scopeInfo.getPlayersCareerFeeDTO().getFeeUnit());
        feePrice = scopeInfo.getPlayersCareerFeeDTO().getFeePrice();

        // Three cases: no usable coupons (full price), coupons but none chosen (full price and a
        // count of coupons), or a chosen coupon subtracted from the total.
        List<CouponItemVo> couponItemVoList = this.mPresenter.getCouponListByCareer(mPresenter.getOrderCareerInfo(), false);
        if(couponItemVoList == null || couponItemVoList.size() == 0 ){
            if(couponItemVoList == null){
                couponItemVoList = mPresenter.getCouponListByCareer(mPresenter.getOrderCareerInfo(), true);
            }

            // With no coupons the diamond amount is exchange rate times total times 100, turned to
            // a string by fen2Yun, parsed back and truncated to int.
            float totalYuan = feePrice * this.mPresenter.getOrderServiceNumber();
            float totalDiamonds = this.mPresenter.getExchangeRate() * totalYuan * 100;
            payTv.setText(String.format("共支付%1$s元", CommonUtil.fen2Yun(totalYuan) ));
            couponTv.setText(mPresenter.getCouponText(0, mPresenter.getOrderCareerInfo()));
            couponTv.setTextColor(Color.parseColor("#999999"));
            mPresenter.setPayDiamonds((int) Float.valueOf(CommonUtil.fen2Yun(totalDiamonds)).floatValue());

        } else{
            //没有选择优惠券
            if(this.mPresenter.getOrderCouponItemVo() == null){
                couponTv.setText(String.format("你有%1$s张抵扣券可以使用", couponItemVoList.size()));
                couponTv.setTextColor(Color.parseColor("#FF5572"));
                String totalStr = CommonUtil.fen2Yun(feePrice  * this.mPresenter.getOrderServiceNumber());
                // The cast truncates toward zero, so with rate 1 a total reading 12.345 gives
                // 1234.5 and then 1234 diamonds.
                int totalDiamond = (int)(Float.valueOf(totalStr) * this.mPresenter.getExchangeRate() * 100);
                payTv.setText(String.format("共支付%1$s元", totalStr) );
                mPresenter.setPayDiamonds(totalDiamond);
            }else{
                String disCountPriceStr = CommonUtil.fen2Yun(this.mPresenter.getOrderCouponItemVo().getExtraDTO().getDiscountAssetNum());
                float totalYuan = Float.valueOf(CommonUtil.fen2Yun(feePrice  * this.mPresenter.getOrderServiceNumber())); //结算扣除优惠券
                // A discount larger than the total is clamped to zero: a total of 30 with a coupon
                // of 50 gives -20, so 0 is shown and 0 diamonds are stored.
                float disPrice = totalYuan - Float.valueOf(disCountPriceStr);
                if(disPrice < 0){
                    disPrice = 0;
                }
                // With rate 1 and a price after discount of 12.5 this gives 1250 diamonds, the
                // amount the presenter later uses for payment.
                int totalDiamonds = (int)(this.mPresenter.getExchangeRate() * disPrice * 100);
                couponTv.setText(String.format("%1$s元抵扣券", disCountPriceStr));
                couponTv.setTextColor(Color.parseColor("#333333"));
                payTv.setText(String.format("共支付%1$s元", CommonUtil.convert2dot(disPrice)) );
                this.mPresenter.setPayDiamonds(totalDiamonds);
            }
        }
    }

}
