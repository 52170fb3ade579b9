/*
 * Starts payments with one of two third-party SDKs, using order data from the server. doWxPay
 * copies the signed WeChat order fields into a PayReq and sends it through the app's WXManager.
 * doAliPay runs the Alipay PayTask on a new background thread, because the pay call blocks until
 * the user finishes. It then publishes the raw result string on the default EventBus for
 * subscribers to handle.
 */
package com.lanbebex.abouttoplay.business;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.lanbebex.abouttoplay.entity.events.PayResultEvent;
import com.lanbebex.abouttoplay.entity.vo.account.RechargeOrderVo;
import com.lanbebex.abouttoplay.utils.LoggerUtil;
import com.lanbebex.abouttoplay.wxapi.WXManager;
import com.tencent.mm.opensdk.modelpay.PayReq;

import org.greenrobot.eventbus.EventBus;

/**
 * 支付公共业务类
 */
public class PayBusiness {

    /**
     * 微信支付
     * @param data
     */
    public void doWxPay(RechargeOrderVo data) {
        //调起微信支付
        LoggerUtil.d("PayBusiness", "token:" + JSON.toJSONString(data));
        PayReq request = new PayReq();
        request.appId = data.getAppid();
        request.partnerId = data.getPartnerid();
        request.prepayId = data.getPrepayid();
        request.packageValue = data.getPackageX();
        request.nonceStr = data.getNoncestr();
        // PayReq.timeStamp is a String field, so the order's timestamp is converted here; the
        // other fields are copied as they are.
        request.timeStamp = String.valueOf(data.getTimestamp());
        request.sign = data.getSign();

        // The manager's app id is set from this order before its API object is fetched and the
        // request is sent.
        WXManager.getInstance().setAppId(data.getAppid());
        WXManager.getInstance().getWXApi().sendReq(request);
    }

    /**
     * 支付宝支付
     * 异步里面不要显示dialog
     */
    public void doAliPay(final Activity activity, final String payInfo) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(activity);
                String  result = alipay.pay(payInfo, true);

                PayResultEvent event = new PayResultEvent(10003, -1);
                event.setPayResult(result);

                LoggerUtil.d("PayBusiness", "doAliPay:"+result);
                EventBus.getDefault().post(event);
            }
        };

        // A new thread is started for each call; nothing here joins it, and the result is seen
        // only through the posted event.
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

}
