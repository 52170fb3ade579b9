/*
 * Keeps one process-wide WeChat SDK handle and turns login, account-bind and web-page share calls
 * into SDK requests. Their answers arrive at the SDK entry activities, not as return values. init
 * must run first with a Context to create and register the IWXAPI; until then each request method
 * returns without doing anything. setAppId swaps the registered id and re-runs init once a context
 * is known, so later requests and the pay activity's handleIntent use the new registration.
 */
package com.lanbebex.abouttoplay.wxapi;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.constants.ApiConstants;
import com.lanbebex.abouttoplay.entity.ShareEntity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信 SDK 的登录、绑定、分享与支付入口。结果由 WXEntryActivity / WXPayEntryActivity 收到。
 */
public class WXManager {

    public static final String APP_ID = "YOUR_WX_APP_ID";
    /**
     * code 换 access_token 的基地址, 与其它服务器地址一样由 ApiConstants.SERVER 得出;
     * app secret 只在服务器上, 由服务器去换, 客户端只送 appid、code 与 grant_type
     */
    public static final String TOKEN_BASE_URL = ApiConstants.SERVER + "/weixin/sns/oauth2/";

    /** SendAuth 的 state: 登录 */
    public static final String STATE_LOGIN = "wx_login";
    /** SendAuth 的 state: 账号绑定 */
    public static final String STATE_ACCOUNT_BIND = "wx_account_bind";

    private static WXManager instance;

    /**
     * Application context when there is one, so the singleton does not hold an Activity; setAppId
     * also reads it to tell whether init has run.
     */
    private Context mContext;
    private String mAppId = APP_ID;
    /**
     * Null until init; request methods return early and isWXAppInstalled reports false while it is
     * null.
     */
    private IWXAPI mWXApi;

    private WXManager() {
    }

    public static WXManager getInstance() {
        // Double-checked: the outer test skips the lock once the instance is built, and the inner
        // one stops two threads that both passed it from making two instances.
        if (instance == null) {
            synchronized (WXManager.class) {
                if (instance == null) {
                    instance = new WXManager();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // Each call creates and registers a handle for the current mAppId, replacing the stored
        // one.
        mWXApi = WXAPIFactory.createWXAPI(mContext, mAppId, true);
        mWXApi.registerApp(mAppId);
    }

    /**
     * 切换 app id (支付单可带自己的 app id); 变化时重新注册
     */
    public void setAppId(String appId) {
        // Null or unchanged ids are ignored, so setAppId(getAppId()) never re-registers.
        if (appId == null || appId.equals(mAppId)) return;
        mAppId = appId;
        // Before init only mAppId changes; init picks the new id up later.
        if (mContext != null) init(mContext);
    }

    public String getAppId() {
        return mAppId;
    }

    public IWXAPI getWXApi() {
        return mWXApi;
    }

    public boolean isWXAppInstalled() {
        return mWXApi != null && mWXApi.isWXAppInstalled();
    }

    /**
     * 微信授权登录, 结果为 WeiXinTokenEvent
     */
    public void doLogin() {
        sendAuth(STATE_LOGIN);
    }

    /**
     * 微信账号绑定, 结果为 WeiXinTokenAccountBindEvent
     */
    public void doAccountBind() {
        sendAuth(STATE_ACCOUNT_BIND);
    }

    /**
     * Login and bind send the same snsapi_userinfo request and differ only in state, which the SDK
     * returns with the answer so its receiver can route it.
     */
    private void sendAuth(String state) {
        if (mWXApi == null) return;
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = state;
        mWXApi.sendReq(req);
    }

    /**
     * 网页分享到微信: wx_friends 朋友圈, 其它为好友
     */
    public void doShare(ShareEntity entity) {
        if (mWXApi == null || entity == null) return;
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = entity.getShareUrl();
        WXMediaMessage message = new WXMediaMessage(webpage);
        message.title = entity.getTitle();
        message.description = entity.getDescription();
        // The thumb is the launcher icon scaled to 120x120, not an image from the entity; a null
        // decode sends the message without one.
        Bitmap icon = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.ic_launcher);
        if (icon != null) {
            Bitmap thumb = Bitmap.createScaledBitmap(icon, 120, 120, true);
            message.setThumbImage(thumb);
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "share" + System.currentTimeMillis();
        req.message = message;
        // Only a share target equal to SHARE_TO_WX_FRIENDS picks WXSceneTimeline; any other value,
        // null included, picks WXSceneSession.
        req.scene = ShareEntity.SHARE_TO_WX_FRIENDS.equals(entity.getShareTo())
                ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        mWXApi.sendReq(req);
    }
}
