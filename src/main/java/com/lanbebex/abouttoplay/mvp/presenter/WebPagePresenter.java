/*
 * Connects a WebView page to the native app. Page script posts JSON messages through JsBridge, and
 * onReceivedHtmlMessage dispatches them by "action", and by "page" for jumps. Replies go back by
 * calling the page's onMessage function. A "share" message stores data in mSharedInfo, which
 * doShare later turns into a ShareEntity for WeChat or QQ, and a QQ completion reaches
 * doShareSuccess, which may request a free order. setWebView must run before any posting or
 * message handling, since those use mWebView directly, and operationView is cast to
 * WebPageActivity for navigation.
 */
package com.lanbebex.abouttoplay.mvp.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.elvishew.xlog.XLog;
import com.google.gson.Gson;
import com.lanbebex.abouttoplay.MainApplication;
import com.lanbebex.abouttoplay.api.ApiManager;
import com.lanbebex.abouttoplay.api.util.ApiResponse;
import com.lanbebex.abouttoplay.api.util.ApiSubscriberObserver;
import com.lanbebex.abouttoplay.business.ShareBusiness;
import com.lanbebex.abouttoplay.business.manager.AppBusinessManager;
import com.lanbebex.abouttoplay.entity.ShareEntity;
import com.lanbebex.abouttoplay.entity.events.ShareResultEvent;
import com.lanbebex.abouttoplay.entity.listeners.QQBaseUiListener;
import com.lanbebex.abouttoplay.entity.vo.SharedInfoVo2;
import com.lanbebex.abouttoplay.entity.vo.career.ScopeInfo;
import com.lanbebex.abouttoplay.entity.vo.local.WebJsDataVo;
import com.lanbebex.abouttoplay.entity.vo.local.WebNeedInfoVo;
import com.lanbebex.abouttoplay.mvp.OnResponseListener;
import com.lanbebex.abouttoplay.mvp.view.IWebView;
import com.lanbebex.abouttoplay.ui.activities.careerhall.PlayerCareerDetailInfoActivity;
import com.lanbebex.abouttoplay.ui.activities.common.VerificationCodeLoginActivity;
import com.lanbebex.abouttoplay.ui.activities.common.WebPageActivity;
import com.lanbebex.abouttoplay.ui.activities.profile.AccountInfoActivity;
import com.lanbebex.abouttoplay.ui.activities.profile.MyProfileActivity;
import com.lanbebex.abouttoplay.ui.activities.profile.money.RechargeActivity;
import com.lanbebex.abouttoplay.utils.AppUtil;
import com.lanbebex.abouttoplay.wxapi.WXManager;
import com.tencent.tauth.UiError;

import java.util.HashMap;

import org.json.JSONObject;

public class WebPagePresenter extends BasePresenter<IWebView> {


    /**
     * Tags shares started here; doShareSuccess acts only on events carrying this position, so
     * share results meant for other screens are ignored.
     */
    private static final String SHARE_POSITION = "web";

    private WebView mWebView;
    private String title = "";
    private String uri = "";

    private ShareBusiness mShareBusiness;
    private SharedInfoVo2 mSharedInfo;

    private QQBaseUiListener mQQBaseUiListener;


    /**
     * title and uri come from the launching intent's "title" and "uri" extras and are null when an
     * extra is absent.
     */
    public WebPagePresenter(IWebView operationView, Intent intent) {
        super(operationView);

        this.title = intent.getStringExtra("title");
        this.uri = intent.getStringExtra("uri");

        this.mShareBusiness = new ShareBusiness();

    }

    public void setWebView(WebView webView) {
        mWebView = webView;
    }

    public String getTitle() {
        return title;
    }

    public String getUri() {

        return uri;

    }

    public boolean isHttp() {

        return !TextUtils.isEmpty(uri) && (uri.startsWith("http") || uri.startsWith("https"));
    }

    /**
     * The message becomes a single-quoted argument to the page's onMessage function, and View.post
     * runs the load on the UI thread so callers on any thread can use it.
     */
    public void postMessage(final String message) {

        mWebView.post(new Runnable() {
            public void run() {

                mWebView.loadUrl("javascript:onMessage('" + message + "')");
            }
        });
    }

    public JsBridge getJsInterface() {
        return new JsBridge();
    }

    // The page shown must pass the same origin rule as the pages the screen loads.
    private boolean isTrustedPage() {
        // Reads the WebView's URL when the posted runnable runs, so the check covers the page
        // shown at that moment rather than when the message arrived; callers invoke it inside
        // mWebView.post because WebView.getUrl belongs on the UI thread.
        return ((WebPageActivity) operationView).isTrustedUrl(mWebView.getUrl());
    }

    /**
     * The userData JSON is built and sent inside the runnable only if the current page passes
     * isTrustedPage; otherwise nothing is sent.
     */
    private void postUserInfo(final Context context) {
        mWebView.post(new Runnable() {
            public void run() {
                if (isTrustedPage()) {
                    mWebView.loadUrl("javascript:onMessage('" + getUserInfo(context) + "')");
                }
            }
        });
    }

    public class JsBridge {
        JsBridge() {
        }

        /**
         * Runs on the WebView's JavaScript thread, not the UI thread; a null or empty message
         * returns "" without parsing, and onReceivedHtmlMessage also returns "" on every path.
         */
        @JavascriptInterface
        public String postMessage(String message) {
            if (TextUtils.isEmpty(message)) {
                return "";
            }

            return onReceivedHtmlMessage(message);
        }
    }

    /**
     * 页面中需要使用的相关信息
     */
    public WebNeedInfoVo getWebNeedInfo(Context context) {

        // Fills the value object from the current account, turning null or empty text fields into
        // "" so each appears in the JSON; userId is copied as is, and diamond is set only for a
        // logged-in user, otherwise keeping the object's default.
        WebNeedInfoVo vo = new WebNeedInfoVo();

        String avatar = MainApplication.getInstance().getAccount().getAvatar();
        vo.setAvatar(TextUtils.isEmpty(avatar) ? "" : avatar);
        String mobile = MainApplication.getInstance().getAccount().getMobile();
        vo.setMobile(TextUtils.isEmpty(mobile) ? "" : mobile);
        String sessionId = MainApplication.getInstance().getAccount().getSessionId();
        vo.setSessionId(TextUtils.isEmpty(sessionId) ? "" : sessionId);
        vo.setUserId(MainApplication.getInstance().getAccount().getUserId());
        String userName = MainApplication.getInstance().getAccount().getNickname();
        vo.setUserName(TextUtils.isEmpty(userName) ? "" : userName);
        String userType = MainApplication.getInstance().getAccount().getUserType();
        vo.setUserType(TextUtils.isEmpty(userType) ? "" : userType);
        vo.setVersion(AppUtil.getVersionName(context));

        if (MainApplication.getInstance().isLogined()) {
            vo.setDiamond(MyMainIntroductionPresenter.getUsedDiamondsAmount());
        }

        return vo;
    }

    public String getUserInfo(Context context) {
        // Wraps the info under action "userData", the same action the page sends to ask for it,
        // and Gson turns it into text such as {"action":"userData","data":{...}}.
        WebJsDataVo webJsDataVo = new WebJsDataVo();
        webJsDataVo.setAction("userData");
        webJsDataVo.setData(getWebNeedInfo(context));
        String jsonStr = new Gson().toJson(webJsDataVo);
        XLog.d("userData built");
        return jsonStr;
    }

    /**
     * Needs share data with a non-empty link, stored earlier by a "share" message. "wx_friends"
     * and "wx_friend" both go to WXManager after an install check and differ only in the target
     * written into the ShareEntity; "qq" installs a listener; any other value does nothing.
     */
    public void doShare(Activity activity, String shareTo) {

        if (mSharedInfo == null || TextUtils.isEmpty(mSharedInfo.getLink())) {
            operationView.showToast("分享地址无效");
            return;
        }

        if ("wx_friends".equals(shareTo)) {
            if (!WXManager.getInstance().isWXAppInstalled()) {
                operationView.showToast("请安装或升级微信客户端");
                return;
            }
            WXManager.getInstance().doShare(convert("wx_friends"));
        } else if ("wx_friend".equals(shareTo)) {
            if (!WXManager.getInstance().isWXAppInstalled()) {
                operationView.showToast("请安装或升级微信客户端");
                return;
            }
            WXManager.getInstance().doShare(convert("wx_friend"));
        } else if ("qq".equals(shareTo)) {
            // Kept in a field so getQQBaseUiListener can hand it to whoever receives the QQ
            // result; completion builds a code-200 event with this screen's position, which is
            // what doShareSuccess requires.
            mQQBaseUiListener = new QQBaseUiListener() {
                @Override
                protected void doComplete(Object values) {
                    ShareResultEvent event = new ShareResultEvent("分享成功", 200, SHARE_POSITION);
                    doShareSuccess(event);
                }

                @Override
                public void onError(UiError uiError) {
                    operationView.showToast("分享失败");
                }

                @Override
                public void onCancel() {
                    operationView.showToast("分享取消");
                }
            };
            mShareBusiness.shareToQQ(activity, convert("qq"), mQQBaseUiListener);
        }
    }

    /**
     * 接收JS传来的信息
     */
    public String onReceivedHtmlMessage(String message) {

        // Every branch falls through to return ""; malformed JSON, a missing "data" object and
        // other exceptions are caught and printed, so no error reaches page script.
        try {
            JSONObject jsonObject = new JSONObject(message);

            String action = jsonObject.optString("action", "");

            if ("userData".equals(action)) {
                postUserInfo(MainApplication.getInstance());
            } else if ("share".equals(action)) {

                // getJSONObject throws when "data" is absent, ending handling in the catch below;
                // each field inside data defaults to "".
                JSONObject dataObject = jsonObject.getJSONObject("data");

                if (dataObject != null) {

                    SharedInfoVo2 shareInfoVo = new SharedInfoVo2();
                    shareInfoVo.setTitle(dataObject.optString("title", ""));
                    shareInfoVo.setContent(dataObject.optString("content", ""));
                    shareInfoVo.setLink(dataObject.optString("link", ""));
                    shareInfoVo.setIcon(dataObject.optString("icon", ""));
                    shareInfoVo.setNextAction(dataObject.optString("nextAction", ""));

                    // Replacing the stored object means the latest share message decides what
                    // later doShare and doShareSuccess calls use.
                    mSharedInfo = shareInfoVo;

                    operationView.fillData(mSharedInfo);
                }

            } else if ("jump".equals(action)) {
                String page = jsonObject.optString("page", "");

                // login, recharge, profile and openscope all send a logged-out user to the code
                // login screen; login with a user already logged in instead pushes userData back
                // to the page.
                if ("login".equals(page)) {

                    if (!MainApplication.getInstance().isLogined()) {
                        Intent intent = new Intent((WebPageActivity) operationView, VerificationCodeLoginActivity.class);
                        ((WebPageActivity) operationView).startActivity(intent);
                    } else {
                        postUserInfo(((WebPageActivity) operationView));
                    }

                } else if ("introduce".equals(page)) {

                    JSONObject dataObject = jsonObject.getJSONObject("data");
                    if (dataObject != null) {
                        String userId = dataObject.optString("userId", "");

                        if (!TextUtils.isEmpty(userId)) {
                            // userId arrives as a string and is converted with Integer.valueOf; a
                            // non-numeric value throws, and the catch ends handling.
                            MyProfileActivity.startActivity(((WebPageActivity) operationView), Integer.valueOf(userId));
                        }
                    }

                } else if ("recharge".equals(page)) {

                    if (!MainApplication.getInstance().isLogined()) {
                        Intent intent = new Intent((WebPageActivity) operationView, VerificationCodeLoginActivity.class);
                        ((WebPageActivity) operationView).startActivity(intent);
                    } else {
                        RechargeActivity.startActivity(((WebPageActivity) operationView));
                    }
                } else if ("profile".equals(page)) {


                    if (!MainApplication.getInstance().isLogined()) {
                        Intent intent = new Intent((WebPageActivity) operationView, VerificationCodeLoginActivity.class);
                        ((WebPageActivity) operationView).startActivity(intent);
                    } else {
                        AccountInfoActivity.startActivity(((WebPageActivity) operationView), true);
                    }

                } else if ("openscope".equals(page)) {

                    if (!MainApplication.getInstance().isLogined()) {
                        Intent intent = new Intent((WebPageActivity) operationView, VerificationCodeLoginActivity.class);
                        ((WebPageActivity) operationView).startActivity(intent);
                        // Returning here keeps the mobile check below for logged-in users only.
                        return "";
                    }

                    String mobile = MainApplication.getInstance().getAccount().getMobile();

                    // jump2Page receives whether the account has a mobile number; null or empty
                    // gives false.
                    if (TextUtils.isEmpty(mobile)) {
                        operationView.jump2Page(false);
                    } else {
                        operationView.jump2Page(true);
                    }
                } else if ("playerInfo".equals(page)) { //某项技能达人


                    JSONObject dataObject = jsonObject.getJSONObject("data");
                    if (dataObject != null) {

                        // Unlike "introduce", these ids are read as ints defaulting to 0, and a
                        // missing or zero userId or careerId skips the jump.
                        int userId = dataObject.optInt("userId", 0);
                        int careerId = dataObject.optInt("careerId", 0);

                        if (userId != 0 && careerId != 0) {

                            ScopeInfo scopeInfo = new ScopeInfo();
                            scopeInfo.setCareerId(careerId);
                            scopeInfo.setSpecal(true);

                            PlayerCareerDetailInfoActivity.startActivity(((WebPageActivity) operationView), userId, null, scopeInfo, 0f);
                        }

                    }

                }

            } else if (TextUtils.equals("logout", action)) {

                // Logout is also posted so isTrustedPage reads the URL on the UI thread, and
                // doExit runs only when the page passes that check.
                mWebView.post(new Runnable() {
                    public void run() {
                        if (isTrustedPage()) {
                            AppBusinessManager.doExit();
                        }
                    }
                });
            }

        } catch (Exception e) {

            e.printStackTrace();
        }

        return "";
    }

    /**
     * 分享成功
     */
    public void doShareSuccess(ShareResultEvent event) {
        // Acts only on code 200 from this screen's position, and only when the stored share's
        // nextAction is "free_order_chance"; other successful shares end here without a request.
        if (event.getStateCode() == 200 && TextUtils.equals(SHARE_POSITION, event.getPosition())) {

            if (mSharedInfo != null && TextUtils.equals("free_order_chance", mSharedInfo.getNextAction())) {
                sharedGetFreeChance();
            }
        }
    }

    public SharedInfoVo2 getSharedInfo() {
        return mSharedInfo;
    }

    public QQBaseUiListener getQQBaseUiListener() {
        return mQQBaseUiListener;
    }

    /**
     * Copies the stored share data into an entity for the given target; with no stored data only
     * shareTo is set, a case doShare already rejects before calling this.
     */
    private ShareEntity convert(String shareTo) {
        ShareEntity shareEntity = new ShareEntity();
        shareEntity.setShareTo(shareTo);

        if (mSharedInfo != null) {
            shareEntity.setTitle(mSharedInfo.getTitle());
            shareEntity.setDescription(mSharedInfo.getContent());
            shareEntity.setSharePic(mSharedInfo.getIcon());
            shareEntity.setShareUrl(mSharedInfo.getLink());

            shareEntity.setPosition(SHARE_POSITION);
        }

        return shareEntity;
    }

    /**
     * Get免费一单机会
     */
    private void sharedGetFreeChance() {
        // A logged-out user makes no request.
        if (!MainApplication.getInstance().isLogined()) {
            return;
        }

        // Sends an empty parameter map; on a successful response the view is asked to refresh.
        ApiManager.doShareGetFreeOrder(new HashMap<>()).subscribe(new ApiSubscriberObserver(new OnResponseListener() {
            @Override
            public void onSuccessResponse(Object t) {
                ApiResponse<String> response = (ApiResponse<String>) t;


                operationView.refresh();
            }
        }));
    }
}
