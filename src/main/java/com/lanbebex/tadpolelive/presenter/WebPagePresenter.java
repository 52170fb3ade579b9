/*
 * Backs an in-app web page by keeping the title and address from the launching intent, exposing a
 * JavaScript bridge object to the page and answering the page's messages. Page script calls
 * JsInterface methods. Its postMessage hands JSON to onReceivedHtmlMessage, which switches on the
 * "action" field and may send account data back by calling the page's global message function
 * through postMessage. The host sets the ownPage flag, which gates most bridge calls. setWebView
 * must be called before any reply is sent, because replies go through the stored WebView.
 */
package com.lanbebex.tadpolelive.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.lanbebex.tadpolelive.KDApplicationOptions;
import com.lanbebex.tadpolelive.entity.local.WebJsData;
import com.lanbebex.tadpolelive.entity.local.WebNeedInfo;
import com.lanbebex.tadpolelive.ui.activities.KDWebViewActivity;
import com.lanbebex.tadpolelive.ui.activities.liveplayroom.KDLivePlayRoomActivity;
import com.lanbebex.tadpolelive.ui.viewInterface.IWebView;
import com.lanbebex.tadpolelive.utils.ActivityCollector;
import com.lanbebex.tadpolelive.utils.AppUtil;
import com.lanbebex.tadpolelive.utils.ToastUtil;

import org.json.JSONObject;

public class WebPagePresenter extends BasePresenter<IWebView> {

    private String title = "";
    private String uri = "";
    private static final String SHARE_POSITION = "web";
    private WebView mWebView;
    /** Whether the page shown is of the start page's origin; the bridge answers only then. */
    private volatile boolean ownPage = true;
    public WebPagePresenter(IWebView view, Intent intent) {
        super(view);
        title = intent.getStringExtra("title");
        uri = intent.getStringExtra("uri");
    }

    public void setWebView(WebView webView) {
        mWebView = webView;
    }

    /**
     * The flag is volatile because bridge methods read it on the WebView's JavaScript thread
     * rather than the main thread.
     */
    public void setOwnPage(boolean ownPage) {
        this.ownPage = ownPage;
    }

    public String getTitle() {
        return title;
    }

    public String getUri() {
        return uri;
    }

    /**
     * A null or empty uri yields false.
     */
    public boolean isHttp() {
        return !TextUtils.isEmpty(uri) && (uri.startsWith("http") || uri.startsWith("https"));
    }


    /**
     * Bridge methods run off the main thread, but a WebView must be touched on its own thread, so
     * the script call is posted to the view. The argument is encoded first so the page gets the
     * exact text; for example {"a":1} becomes message("{\"a\":1}").
     */
    public void postMessage(final String message){
        final String argument = toJsStringLiteral(message);
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                mWebView.loadUrl("javascript:message(" + argument + ")");
            }
        });
    }

    private static String toJsStringLiteral(String value) {
        return new Gson().toJson(value == null ? "" : value).replace("%", "\\u0025");
    }

    /**
     * Each call returns a new bridge object, and all of them read the same presenter state.
     */
    public JsInterface getJsInterface() {
        return new JsInterface();
    }

    public class JsInterface {
        JsInterface() {}

        @JavascriptInterface
        public String postMessage(String message) {
            // Empty messages and foreign pages get an empty string. Otherwise the result of
            // onReceivedHtmlMessage is returned, and that is also empty, since answers go out
            // through postMessage.
            if (TextUtils.isEmpty(message) || !ownPage) return "";
            return onReceivedHtmlMessage(message);
        }

        @JavascriptInterface
        public void recharge(String type){
            if(!ownPage) return;
            if(KDApplicationOptions.getInstance().isLogined()){
                KDApplicationOptions.getInstance().openBiBiRecharge();
            }else{
                ToastUtil.showCustomToast("请先登录");
            }
        }

        @JavascriptInterface
        public void login(String type){

        }

        @JavascriptInterface
        public void enterShop(String product){
            if(KDApplicationOptions.getInstance().isLogined()){
                if(TextUtils.equals("greenCard",product)){

                }else if(TextUtils.equals("vip",product)){

                }
            }else{
                ToastUtil.showCustomToast("请先登录");
            }
        }

        @JavascriptInterface
        public void enterLive(int programId){
            // A zero id or a foreign page does nothing. ActivityCollector closes the live-room
            // activities before the new room starts. The operation view must be a
            // KDWebViewActivity, or the cast throws and the exception is only printed.
            if(0 != programId && ownPage){
                try{
                    ActivityCollector.getInstance().finishTopOfLiveRoomActivity();
                    ActivityCollector.getInstance().finishCurrentLiveRoomActivity();
                    KDLivePlayRoomActivity.startActivity((KDWebViewActivity) operationView,programId,"anchorId");
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Builds the account snapshot sent to the page. A null or empty session id, nickname or user
     * type becomes "", so Gson, which drops null fields, still writes those keys. The version name
     * is read from the given context.
     */
    public WebNeedInfo getWebNeedInfo(Context context) {
        WebNeedInfo webNeedInfo = new WebNeedInfo();
        String token = KDApplicationOptions.getInstance().getAccount().getSession_id();
        webNeedInfo.setSessionId(TextUtils.isEmpty(token) ? "" : token);
        webNeedInfo.setUserId(KDApplicationOptions.getInstance().getAccount().getUserId());
        String nickName = KDApplicationOptions.getInstance().getAccount().getNickname();
        webNeedInfo.setNickName(TextUtils.isEmpty(nickName) ? "" : nickName);
        String userType = KDApplicationOptions.getInstance().getAccount().getUserType();
        webNeedInfo.setUserType(TextUtils.isEmpty(userType) ? "" : userType);
        webNeedInfo.setVersion(AppUtil.getVersionName(context));
        webNeedInfo.setAppType("android");
        return webNeedInfo;
    }

    /**
     * Wraps the snapshot under the action "userData" and returns it as JSON text.
     */
    public String getUserInfo(Context context) {
        WebJsData jsData = new WebJsData();
        jsData.setAction("userData");
        jsData.setData(getWebNeedInfo(context));
        return new Gson().toJson(jsData);
    }

    /**
     * Example: {"action":"jump","page":"liveroom","params":{"programId":"42"}} opens live room 42.
     * Bad JSON, a missing "params" object or a non-numeric programId throws, and the exception is
     * printed; the return is always "".
     */
    public String onReceivedHtmlMessage(String message){
        try{
            JSONObject msg = new JSONObject(message);
            String action = msg.optString("action", "");

            // "data" always replies with account info, while the "login" jump replies only when
            // the user is logged in.
            if("data".equals(action)){
                String data = getUserInfo(KDApplicationOptions.getInstance().getApplicationContext());
                postMessage(data);
            }else if("jump".equals(action)){
                String page =  msg.optString("page", "");
                if(TextUtils.equals(page,"login")){
                    if(KDApplicationOptions.getInstance().isLogined()){
                        String data =  getUserInfo((KDWebViewActivity) operationView);
                        postMessage(data);
                    }
                }else if(TextUtils.equals(page,"liveroom")){
                    JSONObject json =  msg.getJSONObject("params");
                    if(null != json && !TextUtils.isEmpty(json.optString("programId",""))){
                        String stringData =  json.optString("programId");
                        int programId =  Integer.valueOf(stringData).intValue();
                        KDLivePlayRoomActivity.startActivity((Activity) operationView,programId,"");
                    }
                }else if(TextUtils.equals(page,"bind")){
                    if(KDApplicationOptions.getInstance().isLogined() &&
                            TextUtils.equals("BIND",KDApplicationOptions.getInstance().getAccount().getMobileStatus())){
                        operationView.showToast("已绑定"+KDApplicationOptions.getInstance().getAccount().getMobile());
                    }
                }else if(TextUtils.equals(page,"profile")){


                }else if(TextUtils.equals(page,"vip")){


                }else if(TextUtils.equals(page,"recharge")){
                    if(KDApplicationOptions.getInstance().isLogined()){
                        KDApplicationOptions.getInstance().openBiBiRecharge();
                    }
                }else if(TextUtils.equals(page,"close")){
                    operationView.close();
                }else if(TextUtils.equals(page,"close")){
                    operationView.close();
                }
            }else if("sharedData".equals(action)){

            }

        }catch (Exception e){
            e.printStackTrace();
        }
        return "";
    }

}
