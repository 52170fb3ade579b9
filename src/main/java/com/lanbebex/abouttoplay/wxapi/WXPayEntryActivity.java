/*
 * Receives WeChat pay answers by handing each launch or new intent to WXManager's shared IWXAPI,
 * which calls back onReq or onResp here. A pay-type answer is mapped to success, cancel or failure
 * and posted on the default EventBus as a PayResultEvent tagged PAY_WAY_WEIXIN. The activity
 * finishes after each callback and whenever the intent cannot be handled.
 */
package com.lanbebex.abouttoplay.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lanbebex.abouttoplay.entity.events.PayResultEvent;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信支付结果入口: 以支付方式 10004 (微信) 发出 PayResultEvent
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    public static final int PAY_WAY_WEIXIN = 10004;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handle(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Storing the new intent makes later getIntent calls see this delivery rather than the
        // first one.
        setIntent(intent);
        handle(intent);
    }

    private void handle(Intent intent) {
        // If there is no handle because WXManager.init has not run, or the SDK does not accept the
        // intent, the activity ends at once.
        if (WXManager.getInstance().getWXApi() == null
                || !WXManager.getInstance().getWXApi().handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Other answer types post nothing but still finish the activity.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            int code;
            String message;
            // Only ERR_OK counts as success and only ERR_USER_CANCEL as cancel; any other code
            // becomes PAY_FAILED.
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                code = PayResultEvent.PAY_SUCCESS;
                message = "支付成功";
            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                code = PayResultEvent.PAY_CANCEL;
                message = "支付已取消";
            } else {
                code = PayResultEvent.PAY_FAILED;
                message = "支付失败";
            }
            PayResultEvent event = new PayResultEvent(PAY_WAY_WEIXIN, code);
            event.setPayResult(message);
            EventBus.getDefault().post(event);
        }
        finish();
    }
}
