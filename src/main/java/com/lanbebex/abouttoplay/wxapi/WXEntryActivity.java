/*
 * Receives WeChat SDK callbacks through handleIntent and finishes in every path. For a successful
 * auth response it trades the code for an access token with a request and posts a login or
 * account-bind event, depending on the state the auth request carried. Share results become a
 * ShareResultEvent, and other outcomes show a toast. onNewIntent stores the new intent and handles
 * it the same way as onCreate does.
 */
package com.lanbebex.abouttoplay.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lanbebex.abouttoplay.api.ApiManager;
import com.lanbebex.abouttoplay.entity.events.ShareResultEvent;
import com.lanbebex.abouttoplay.entity.events.WeiXinTokenAccountBindEvent;
import com.lanbebex.abouttoplay.entity.events.WeiXinTokenEvent;
import com.lanbebex.abouttoplay.utils.CommonUtil;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信回调入口: 授权登录/绑定 (用 code 换 access_token 后发事件) 与分享结果
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handle(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handle(intent);
    }

    private void handle(Intent intent) {
        // With no API object, or an intent the SDK does not handle, no callback will come, so the
        // activity finishes right away.
        if (WXManager.getInstance().getWXApi() == null
                || !WXManager.getInstance().getWXApi().handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        // Requests sent from WeChat are not handled; the activity just closes.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                SendAuth.Resp authResp = (SendAuth.Resp) resp;
                doQueryAccessToken(authResp.code, authResp.state);
            } else {
                // User cancellation gets its own toast; every other error code shows the generic
                // failure toast.
                CommonUtil.showToast(resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL ? "已取消授权" : "微信授权失败");
            }
        } else if (resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                // Success is reported with code 200, while cancel and failure carry the SDK's
                // errCode.
                EventBus.getDefault().post(new ShareResultEvent("分享成功", 200));
            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                EventBus.getDefault().post(new ShareResultEvent("分享取消", resp.errCode));
            } else {
                EventBus.getDefault().post(new ShareResultEvent("分享失败", resp.errCode));
            }
        }
        // The activity finishes before the token request returns; the request's callback only
        // posts events or shows toasts, so it does not need the activity.
        finish();
    }

    /**
     * code 换取 access_token; state 决定发登录事件还是绑定事件
     */
    private void doQueryAccessToken(String code, final String state) {
        HashMap<String, String> params = new HashMap<>();
        params.put("appid", WXManager.getInstance().getAppId());
        params.put("code", code);
        params.put("grant_type", "authorization_code");
        ApiManager.doQueryWeiXinToken(WXManager.TOKEN_BASE_URL, params).subscribe(body -> {
            WxAccessToken token = CommonUtil.getGson().fromJson(body.string(), WxAccessToken.class);
            // A response whose JSON has no access_token counts as a failed authorization.
            if (token == null || token.access_token == null) {
                CommonUtil.showToast("微信授权失败");
                return;
            }
            // Only the bind state sends WeiXinTokenAccountBindEvent; any other state, including
            // null, sends WeiXinTokenEvent.
            if (WXManager.STATE_ACCOUNT_BIND.equals(state)) {
                EventBus.getDefault().post(new WeiXinTokenAccountBindEvent(token));
            } else {
                EventBus.getDefault().post(new WeiXinTokenEvent(token));
            }
        }, throwable -> CommonUtil.showToast("微信授权失败"));
    }
}
