/*
 * Groups two payment entry points: one takes a recharge order object, the other an Activity plus
 * an order string.
 */
package com.lanbebex.tadpolelive.business;

import android.app.Activity;

import com.lanbebex.tadpolelive.entity.local.RechargeOrderInfo;

public class PayBusiness {

    public void doWxPay(RechargeOrderInfo order) {
        // TODO: 微信支付业务
    }

    public void doAliPay(Activity activity, String orderInfo) {
        // TODO: 阿里支付业务
    }
}
