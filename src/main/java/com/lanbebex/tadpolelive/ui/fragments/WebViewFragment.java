/*
 * Shows a ranking web page in a dialog pinned to the bottom of the screen, and links that page to
 * the app through a JavaScript bridge named "app". The page URL comes from the HtmlInfo cached in
 * AppDataManager, or from a server query when none is cached. The page sends JSON messages through
 * the bridge. Native code replies by calling the page's message() function with a quoted JSON
 * string, and it does so only while the WebView shows the rank page's origin (scheme, host and
 * port). Links to any other origin are passed to an external app. The program and anchor IDs from
 * the arguments go into the userData payload sent after each page load.
 */
package com.lanbebex.tadpolelive.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.lanbebex.tadpolelive.KDApplicationOptions;
import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.business.manager.AppDataManager;
import com.lanbebex.tadpolelive.entity.local.WebJsData;
import com.lanbebex.tadpolelive.entity.local.WebNeedInfo;
import com.lanbebex.tadpolelive.entity.server.HtmlInfo;
import com.lanbebex.tadpolelive.network.ApiRequestManager;
import com.lanbebex.tadpolelive.network.ApiResponse;
import com.lanbebex.tadpolelive.network.ApiSubscriberObserver;
import com.lanbebex.tadpolelive.network.OnResponseListener;
import com.lanbebex.tadpolelive.ui.activities.liveplayroom.KDLivePlayRoomActivity;
import com.lanbebex.tadpolelive.utils.ActivityCollector;
import com.lanbebex.tadpolelive.utils.AppUtil;
import com.lanbebex.tadpolelive.utils.ToastUtil;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public class WebViewFragment extends BaseTransparentDialogFragment implements View.OnClickListener {
    /**
     * Assigned in onCreateView. Posted runnables null-check it before use.
     */
    private WebView wvContent;
    /**
     * Stays 0 when the arguments leave out "programId".
     */
    private int mProgramId;
    private int mAnchorId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applied in onCreate so the floatStyle2 theme is in place before the dialog is built.
        setStyle(STYLE_NORMAL, R.style.floatStyle2);
    }

    @Override
    public void setArguments(@Nullable Bundle args) {
        super.setArguments(args);
        // With null arguments both IDs stay 0, and that 0 is sent to the page in the userData
        // payload.
        if (args != null) {
            mProgramId = args.getInt("programId", 0);
            mAnchorId = args.getInt("anchorId", 0);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog window only exists once onStart runs, so gravity and size are set here rather
        // than in onCreate.
        Window dialogWindow = getDialog().getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
            layoutParams.gravity = Gravity.BOTTOM;// 显示在底部
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(layoutParams);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.kd_fragment_web_view, container, false);
        wvContent = (WebView) rootView.findViewById(R.id.wv_web_view);
        ImageView iv_hour_hot_back = (ImageView) rootView.findViewById(R.id.iv_hour_hot_back);
        iv_hour_hot_back.setOnClickListener(this);

        WebSettings webSettings = wvContent.getSettings();
        webSettings.setDefaultTextEncodingName("utf-8");
        // JavaScript must be on for the bridge below and for the message() calls made through
        // loadUrl.
        webSettings.setJavaScriptEnabled(true);
        // Every @JavascriptInterface method of JsInterface becomes callable from page script as
        // app.<method>(...).
        wvContent.addJavascriptInterface(new JsInterface(), "app");
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationEnabled(false);
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        // Replaces the LOAD_CACHE_ELSE_NETWORK mode set above, so pages are not served from the
        // WebView cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setAppCacheEnabled(false);
        webSettings.setBlockNetworkImage(false);
        webSettings.setSavePassword(false);
        webSettings.setSaveFormData(false);
        // Replaces the earlier setAllowContentAccess(true), leaving content access off.
        webSettings.setAllowContentAccess(false);
        webSettings.setGeolocationEnabled(false);
        wvContent.requestFocusFromTouch();
        wvContent.setHorizontalScrollBarEnabled(false);
        wvContent.setVerticalScrollBarEnabled(false);
        wvContent.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView handle a null URL itself.
                if (url == null) return false;
                // Rank-page-origin URLs and about:blank load inside this WebView. Returning true
                // stops a second default load, since loadUrl was already called.
                if (isRankPageOrigin(url) || url.equals("about:blank")) {
                    view.loadUrl(url);
                    return true;
                } else {
                    // Any other URL goes to whatever app handles ACTION_VIEW. NEW_TASK is set
                    // because the intent may leave this task. A failure such as no handler is
                    // caught and logged, and true is still returned, so the WebView does not
                    // navigate.
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // After each rank-page load, the userData payload with anchor, program and user
                // IDs is pushed to the page. The post defers the call until after the current
                // callback finishes.
                if (wvContent != null && isRankPageOrigin(url)) {
                    wvContent.post(new Runnable() {
                        @Override
                        public void run() {
                            if (wvContent != null) {
                                // JSONObject.quote turns the JSON into one JS string literal. For
                                // example {"a":1} becomes "{\"a\":1}", so quotes in the data
                                // cannot break the script.
                                wvContent.loadUrl("javascript:message(" + JSONObject.quote(getUserInfo()) + ")");
                            }
                        }
                    });
                }
            }
        });
        wvContent.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // Returning false keeps the WebView's default alert handling.
                return false;
            }
        });
        try {
            // A cached rank URL loads at once. Otherwise queryHtml loads the page when the reply
            // arrives, and the view shows blank until then. Exceptions are logged and the view is
            // still returned.
            if (AppDataManager.getInstance().getHtmlInfo() != null
                    && AppDataManager.getInstance().getHtmlInfo().getTopRankH5() != null) {
                wvContent.loadUrl(AppDataManager.getInstance().getHtmlInfo().getTopRankH5());

            } else {
                queryHtml();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rootView;
    }

    /**
     * Payload for onPageFinished: action "userData" with only anchor, program and user IDs,
     * serialized by Gson.
     */
    private String getUserInfo() {
        WebJsData webJsData = new WebJsData();
        webJsData.setAction("userData");
        webJsData.setData(getWebNeedInfo());
        Gson gson = new Gson();
        return gson.toJson(webJsData);
    }

    /**
     * Payload sent in answer to page requests. It carries the session and profile fields from
     * getWebNeedInfo(Context), under the same "userData" action.
     */
    public String getUserInfo(Context context) {
        WebJsData webJsData = new WebJsData();
        webJsData.setAction("userData");
        webJsData.setData(getWebNeedInfo(context));
        Gson gson = new Gson();
        return gson.toJson(webJsData);
    }

    /**
     * Null or empty session ID, nickname and user type are sent as "". The version name is read
     * through the given context.
     */
    private WebNeedInfo getWebNeedInfo(Context context) {
        WebNeedInfo webNeedInfo = new WebNeedInfo();
        String session_id = KDApplicationOptions.getInstance().getAccount().getSession_id();
        webNeedInfo.setSessionId(TextUtils.isEmpty(session_id) ? "" : session_id);
        webNeedInfo.setUserId(KDApplicationOptions.getInstance().getAccount().getUserId());
        String nickname = KDApplicationOptions.getInstance().getAccount().getNickname();
        webNeedInfo.setNickName(TextUtils.isEmpty(nickname) ? "" : nickname);
        String userType = KDApplicationOptions.getInstance().getAccount().getUserType();
        webNeedInfo.setUserType(TextUtils.isEmpty(userType) ? "" : userType);
        webNeedInfo.setVersion(AppUtil.getVersionName(context));
        webNeedInfo.setAppType("android");
        return webNeedInfo;
    }

    /**
     * Uses the IDs captured in setArguments, so it reflects the arguments set before the page
     * loaded.
     */
    private WebNeedInfo getWebNeedInfo() {
        WebNeedInfo webNeedInfo = new WebNeedInfo();
        webNeedInfo.setAnchorId(mAnchorId);
        webNeedInfo.setProgramId(mProgramId);
        webNeedInfo.setUserId(KDApplicationOptions.getInstance().getAccount().getUserId());
        return webNeedInfo;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_hour_hot_back:
                dismiss();
                break;
            default:
                break;
        }

    }

    /**
     * Caches the reply in AppDataManager before loading. isRankPageOrigin reads that cache, so
     * until it is set no URL counts as the rank page and no data is pushed.
     */
    private void queryHtml() {
        Map<String, Object> params = new HashMap<>();
        params.put("action", "common/getHtml");
        params.put("clientType", "android");
        ApiRequestManager.doQueryHtmlConfigInfo(params)
                .subscribe(new ApiSubscriberObserver(new OnResponseListener<ApiResponse<HtmlInfo>>() {

                    @Override
                    public void onSuccessResponse(ApiResponse<HtmlInfo> response) {
                        AppDataManager.getInstance().setHtmlInfo(response.getData());
                        wvContent.loadUrl(response.getData().getTopRankH5());
                    }
                }));
    }

    /**
     * The WebView calls bridge methods on its own background thread, not the UI thread. That is
     * why replies go through postMessage, which hops to the UI thread.
     */
    class JsInterface {
        //供JS调用
        @JavascriptInterface
        public String postMessage(String message) {
            // An empty message returns "" without parsing.
            if (TextUtils.isEmpty(message)) {
                return "";
            } else {
                return onReceivedHtmlMessage(message);
            }
        }

        @JavascriptInterface
        public void enterLive(int programId) {
            // A programId of 0 is ignored. Otherwise the live room activities on top of and at the
            // current room are finished before the new room opens, and any failure is logged.
            if (programId != 0) {
                try {
                    ActivityCollector.getInstance().finishTopOfLiveRoomActivity();
                    ActivityCollector.getInstance().finishCurrentLiveRoomActivity();
                    KDLivePlayRoomActivity.startActivity(getActivity(), programId, "anchorId");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @JavascriptInterface
        public void login(String message) {
            getActivity();
        }

        @JavascriptInterface
        public void recharge(String message) {
            // Recharge opens only for a logged-in user with a live host activity. Otherwise a
            // login prompt toast is shown.
            if (KDApplicationOptions.getInstance().isLogined()) {
                if (getActivity() != null) KDApplicationOptions.getInstance().openBiBiRecharge();
            } else {
                ToastUtil.showCustomToast("请先登录");
            }
        }

        @JavascriptInterface
        public void enterShop(String type) {
            if (KDApplicationOptions.getInstance().isLogined()) {
                if (TextUtils.equals("greenCard", type)) {
                } else if (TextUtils.equals("vip", type)) {
                }
            } else {
                ToastUtil.showCustomToast("请先登录");
            }
        }
    }

    /**
     * Hands a string to the page's message() function. The post moves the call to the UI thread,
     * which loadUrl needs when this is reached from a bridge thread. The origin check runs inside
     * the runnable, so it uses the URL shown at that moment.
     */
    public void postMessage(final String str) {
        wvContent.post(new Runnable() {
            @Override
            public void run() {
                // 作为JS字符串字面量传入，避免引号等字符破坏脚本
                if (wvContent != null && isRankPageOrigin(wvContent.getUrl())) {
                    wvContent.loadUrl("javascript:message(" + JSONObject.quote(str) + ")");
                }
            }
        });
    }

    /**
     * Two URLs match only when the schemes are equal ignoring case, the hosts are equal after
     * lowercasing, and the ports are equal. A URL without an explicit port reports -1, so it does
     * not match the same host written with port 443. No cached rank URL means no match.
     */
    private boolean isRankPageOrigin(String url) {
        HtmlInfo htmlInfo = AppDataManager.getInstance().getHtmlInfo();
        if (url == null || htmlInfo == null || htmlInfo.getTopRankH5() == null) {
            return false;
        }
        Uri current = Uri.parse(url);
        Uri expected = Uri.parse(htmlInfo.getTopRankH5());
        if (expected.getScheme() == null || !expected.getScheme().equalsIgnoreCase(current.getScheme())) {
            return false;
        }
        String expectedHost = expected.getHost() == null ? null : expected.getHost().toLowerCase(Locale.US);
        String currentHost = current.getHost() == null ? null : current.getHost().toLowerCase(Locale.US);
        return TextUtils.equals(expectedHost, currentHost) && expected.getPort() == current.getPort();
    }

    /**
     * Runs on the bridge thread and always returns "". Replies reach the page later through
     * postMessage. Action "data" answers with the full user payload, and action "jump" dispatches
     * on "page". Malformed JSON, a missing "params" object or a non-numeric programId throws and
     * is caught and logged below.
     */
    public String onReceivedHtmlMessage(String str) {
        try {
            JSONObject jsonObject = new JSONObject(str);
            String action = jsonObject.optString("action", "");
            if ("data".equals(action)) {
                postMessage(getUserInfo(KDApplicationOptions.getInstance().getApplicationContext()));
            } else if ("jump".equals(action)) {
                String page = jsonObject.optString("page", "");
                if (TextUtils.equals(page, "login")) {
                    if (KDApplicationOptions.getInstance().isLogined()) {
                        // The login page gets the user payload only when already logged in.
                        postMessage(getUserInfo(getActivity()));
                    }
                } else if (TextUtils.equals(page, "liveroom")) {
                    JSONObject paramsJson = jsonObject.getJSONObject("params");
                    if (paramsJson != null && !TextUtils.isEmpty(paramsJson.optString("programId", ""))) {
                        String programId = paramsJson.optString("programId");
                        // The programId string is parsed with Integer.valueOf. For example "25"
                        // opens room 25, and "abc" throws and is caught.
                        KDLivePlayRoomActivity.startActivity(getActivity(),Integer.valueOf(programId) , "");
                    }

                } else if (TextUtils.equals(page, "bind")) {
                    if (KDApplicationOptions.getInstance().isLogined()) {
                        // Only a "BIND" mobile status shows a toast, and it includes the stored
                        // mobile number.
                        if (TextUtils.equals("BIND", KDApplicationOptions.getInstance().getAccount().getMobileStatus())) {
                            ToastUtil.showToast("已绑定" + KDApplicationOptions.getInstance().getAccount().getMobile());
                        }
                    }
                } else if (TextUtils.equals(page, "profile") || TextUtils.equals(page, "vip")) {
                } else if (TextUtils.equals(page, "recharge")) {
                    if (KDApplicationOptions.getInstance().isLogined()) {
                        // Recharge opens only when logged in. Otherwise the request is dropped
                        // without a message.
                        KDApplicationOptions.getInstance().openBiBiRecharge();
                    }
                } else if (TextUtils.equals(page, "close")) {
                    // Closes the host activity, not just this dialog.
                    getActivity().finish();
                } else if (TextUtils.equals(page, "close")) {
                    getActivity().finish();
                }
            } else if ("sharedData".equals(action)) {
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
