/*
 * Runs the recharge flow: it loads amount items, payment channels and coupon info into the view
 * and remembers the channel list, the chosen item and the pay method. It then places an order and
 * hands the returned token to PayBusiness for Alipay or WeChat payment. doRecharge depends on
 * doQueryRechargeChannelList having returned a list, since findChannel searches only the stored
 * mChannelsList. It also needs setRechargeItem to have been called first. The pay method is one
 * boolean, so doRecharge only ever looks up the flags "WeixinApp" and "AlipayMobile".
 */
package com.lanbebex.tadpolelive.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.lanbebex.tadpolelive.business.PayBusiness;
import com.lanbebex.tadpolelive.entity.local.RechargeOrderInfo;
import com.lanbebex.tadpolelive.entity.server.profile.CouponInfo;
import com.lanbebex.tadpolelive.entity.server.profile.RechargeChannelList;
import com.lanbebex.tadpolelive.entity.server.profile.RechargeItemList;
import com.lanbebex.tadpolelive.model.RechargeModel;
import com.lanbebex.tadpolelive.model.imodel.IRechargeModel;
import com.lanbebex.tadpolelive.network.ApiResponse;
import com.lanbebex.tadpolelive.network.OnResponseListener;
import com.lanbebex.tadpolelive.ui.viewInterface.IRechargeView;
import com.lanbebex.tadpolelive.utils.CheckParamUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class RechargePresenter extends BasePresenter<IRechargeView>{

    private IRechargeModel mModel;
    /**
     * true selects the "WeixinApp" channel, false selects "AlipayMobile".
     */
    private boolean mIsPayWx = true;
    private RechargeItemList.RechargeItem mRechargeItem;
    /**
     * Stored only when a channel response has a non-empty list; an empty response keeps any
     * earlier list.
     */
    private RechargeChannelList mChannelsList;
    private PayBusiness mPayBusiness;

    public RechargePresenter(IRechargeView operationView){
        super(operationView);
        mModel = new RechargeModel();
        mPayBusiness = new PayBusiness();
    }

    /**
     * 获取充值金额列表
     */
    public void doQueryRechargeItemList(){
        mModel.doQueryRechargeItemList(new OnResponseListener<ApiResponse<RechargeItemList>>() {
            @Override
            public void onSuccessResponse(ApiResponse<RechargeItemList> response) {
                // An empty item list produces a toast instead of data.
                if(response.getData() != null && CheckParamUtil.checkParam(response.getData().getList())){
                    operationView.fillData(response.getData(), "");
                } else {
                    operationView.showToast("暂无充值项");
                }
            }
        });
    }

    /**
     * 充值金额渠道列表
     */
    public void doQueryRechargeChannelList(){
        mModel.doQueryRechargeChannelList(new OnResponseListener<ApiResponse<RechargeChannelList>>() {
            @Override
            public void onSuccessResponse(ApiResponse<RechargeChannelList> response) {
                if(response.getData() != null && CheckParamUtil.checkParam(response.getData().getList())){
                    mChannelsList = response.getData();
                    operationView.fillData(response.getData(), "");
                } else {
                    operationView.showToast("暂无充值渠道项");
                }
            }
        });
    }

    /**
     * 充值优惠券
     */
    public void doQueryCoupon(){
        mModel.doQueryCoupon(new OnResponseListener<ApiResponse<CouponInfo>>() {
            @Override
            public void onSuccessResponse(ApiResponse<CouponInfo> response) {
                // Coupon data is passed through unchecked, even when null.
                operationView.fillData(response.getData(), "");
            }
        });
    }

    /**
     * 充值
     */
    public void doRecharge(final Activity context, int price, int couponId){

        // The channel is checked before the amount, so when both are missing only the channel
        // message is shown.
        final RechargeChannelList.RechargeChannel rechargeChannel = findChannel(mIsPayWx ? "WeixinApp" : "AlipayMobile");
        if(rechargeChannel == null){
            operationView.showToast("请选择充值渠道");
            return;
        }

        if(mRechargeItem == null){
            operationView.showToast("充值金额无效");
            return;
        }

        // The recharge count comes from the selected item, while price and couponId are passed
        // through as given.
        mModel.doPayOrder(rechargeChannel.getChannelId(), mRechargeItem.getRechargeCount(), price, couponId, new OnResponseListener<ApiResponse<RechargeOrderInfo>>() {
            @Override
            public void onSuccessResponse(ApiResponse<RechargeOrderInfo> response) {
                // An order without a token is treated like a failed request and shows the same
                // message.
                if(response.getData() == null || TextUtils.isEmpty(response.getData().getToken())){
                    operationView.showToast("获取下单数据失败，请重试");
                    return;
                }

                jumpToApp(context, response.getData(), rechargeChannel.getChannelFlag());
            }

            @Override
            public void onMergeFailedResponse(int code, String message) {
                operationView.showToast("获取下单数据失败，请重试");
            }
        });
    }

    public boolean isPayWx() {
        return mIsPayWx;
    }

    public void setPayWx(boolean payWx) {
        mIsPayWx = payWx;
    }

    public void setRechargeItem(RechargeItemList.RechargeItem rechargeItem) {
        mRechargeItem = rechargeItem;
    }

    public RechargeItemList.RechargeItem getRechargeItem(){
        return mRechargeItem;
    }

    /**
     * 查找渠道
     */
    private RechargeChannelList.RechargeChannel findChannel(String flag){
        // Returns the first channel whose flag equals the given flag, or null when the list is
        // missing, empty or has no match.
        if(mChannelsList == null || mChannelsList.getList() == null || mChannelsList.getList().size() == 0){
            return null;
        }

        for(RechargeChannelList.RechargeChannel channel : mChannelsList.getList()){
            if(TextUtils.equals(channel.getChannelFlag(), flag)){
                return channel;
            }
        }
        return null;
    }

    /**
     * 跳转第三方充值
     */
    private void jumpToApp(final Activity activity, final RechargeOrderInfo rechargeOrderInfo, String channelFlag){
        if(TextUtils.equals(channelFlag, "AlipayMobile")){
            // Alipay receives the raw token string as it came from the server.
            mPayBusiness.doAliPay(activity, rechargeOrderInfo.getToken());
        } else if(TextUtils.equals(channelFlag, "WeixinApp")){
            try {
                String token = rechargeOrderInfo.getToken();

                // For Weixin the token is itself a JSON object whose fields are copied into a
                // fresh RechargeOrderInfo, keeping the server's order id.
                JSONObject jsonObject = new JSONObject(token);
                RechargeOrderInfo orderInfo = new RechargeOrderInfo();
                // optString yields "" for a missing key, so absent fields are passed on empty;
                // only unparseable JSON reaches the catch, which logs it without starting a
                // payment.
                orderInfo.setAppid(jsonObject.optString("appId"));
                orderInfo.setOrderId(rechargeOrderInfo.getOrderId());
                orderInfo.setPartnerid(jsonObject.optString("partnerId"));
                orderInfo.setPrepayid(jsonObject.optString("prepayId"));
                orderInfo.setNoncestr(jsonObject.optString("nonceStr"));
                orderInfo.setPackageX(jsonObject.optString("packageValue"));
                orderInfo.setSign(jsonObject.optString("sign"));
                orderInfo.setTimestamp(jsonObject.optString("timeStamp"));
                mPayBusiness.doWxPay(orderInfo);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            operationView.showToast("不支持该支付方式");
        }

    }
}
