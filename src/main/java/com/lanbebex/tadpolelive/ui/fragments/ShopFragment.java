/*
 * Shows a shop page in a HorizonScrollWebView with JavaScript, DOM storage and zoom enabled and
 * caching turned off. initView configures the view and sets a WebViewClient that hands non-web URL
 * schemes to other apps. After a page from the shop's origin finishes loading, the client calls
 * the page's JavaScript message function with a JSON user record. initData then loads the shop URL
 * taken from AppDataManager, and getUserInfo builds the record from the current account through
 * getWebNeedInfo.
 */
package com.lanbebex.tadpolelive.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.gson.Gson;
import com.lanbebex.tadpolelive.KDApplicationOptions;
import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.business.manager.AppDataManager;
import com.lanbebex.tadpolelive.entity.local.WebJsData;
import com.lanbebex.tadpolelive.entity.local.WebNeedInfo;
import com.lanbebex.tadpolelive.ui.views.HorizonScrollWebView;
import com.lanbebex.tadpolelive.utils.AppUtil;

public class ShopFragment extends BaseFragment {

    private HorizonScrollWebView wv_shop;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.kd_layout_shop_fragment;
    }

    @Override
    protected void initView() {
        super.initView();
        wv_shop = (HorizonScrollWebView) rootContentView.findViewById(R.id.wv_shop);
        //声明WebSettings子类
        final WebSettings webSettings = wv_shop.getSettings();

        //如果访问的页面中有Javascript，则webview必须设置支持Javascript
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setJavaScriptEnabled(true);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);

        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);//隐藏缩放控件
        webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);
        //适当允许开放web资源
        webSettings.setAllowContentAccess(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationEnabled(false);//关闭定位
        // Overridden by the LOAD_NO_CACHE call below, so pages are not served from the cache.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSettings.setAllowFileAccess(true);

        webSettings.setJavaScriptCanOpenWindowsAutomatically(true); // 支持通过JS打开新窗口
        webSettings.setLoadsImagesAutomatically(true); // 支持自动加载图片

        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);// 不使用缓存
        webSettings.setDomStorageEnabled(true); // 开启 DOM storage API 功能
        webSettings.setDatabaseEnabled(true); // 开启 database storage API 功能
        webSettings.setAppCacheEnabled(false); // 关闭 Application Caches 功能

        webSettings.setBlockNetworkImage(false);    // 是否阻塞加载网络图片  协议http or https
        webSettings.setSavePassword(false); // 不保存密码
        webSettings.setSaveFormData(false); // 不保存表单数据
        //禁止访问 content provider 数据
        webSettings.setAllowContentAccess(false);
        webSettings.setGeolocationEnabled(false);//关闭定位
        wv_shop.requestFocusFromTouch();
        wv_shop.setHorizontalScrollBarEnabled(false);//水平
        wv_shop.setVerticalScrollBarEnabled(false);//垂直

        wv_shop.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView handle a null URL itself.
                if (url == null) return false;
                // Any scheme other than http, https, file and about:blank, such as a tel: or
                // mailto: link, goes to an ACTION_VIEW intent. True is returned even if no app
                // opens it, so the WebView never tries to load it.
                if (!url.startsWith("http://") && !url.startsWith("https://") && !url.startsWith("file://") && !url.equals("about:blank")) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse(url));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        return true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                } else {
                    // Web URLs load in this same view instead of in an outside browser.
                    view.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            //页面加载完成事件
            @Override
            public void onPageFinished(WebView view, String url) {
                if (!isShopUrl(url)) {
                    return;
                }
                // Posted to the view's queue, so the JavaScript call runs after onPageFinished has
                // returned.
                wv_shop.post(new Runnable() {
                    @Override
                    public void run() {
                        // The JSON is embedded in a single-quoted JavaScript string and passed to
                        // the page's message function.
                        wv_shop.loadUrl("javascript:message('" + getUserInfo(getActivity()) + "')");
                    }
                });
            }
        });
        // An empty HTML document is loaded first, and initData later replaces it with the shop
        // URL.
        wv_shop.loadData("", "text/html", "UTF-8");
    }

    @Override
    protected void initData() {
        // Uses wv_shop, so initView must have run before this.
        wv_shop.loadUrl(AppDataManager.getInstance().getHtmlInfo().getRoyalUrl());
    }

    private boolean isShopUrl(String url) {
        String shopUrl = AppDataManager.getInstance().getHtmlInfo().getRoyalUrl();
        // If either the page URL or the shop URL is null, no user data is sent.
        if (url == null || shopUrl == null) return false;
        Uri page = Uri.parse(url);
        Uri shop = Uri.parse(shopUrl);
        return TextUtils.equals(page.getScheme(), shop.getScheme())
                && TextUtils.equals(page.getHost(), shop.getHost())
                && page.getPort() == shop.getPort();
    }

    /**
     * An empty or null session id, nickname or user type becomes "". Gson skips null fields by
     * default, so these keys are still written. userId is copied as it is.
     */
    public WebNeedInfo getWebNeedInfo(Context cxt) {
        WebNeedInfo info = new WebNeedInfo();
        String sessionId = KDApplicationOptions.getInstance().getAccount().getSession_id();
        if (TextUtils.isEmpty(sessionId)) {
            info.setSessionId("");
        } else {
            info.setSessionId(sessionId);
        }
        info.setUserId(KDApplicationOptions.getInstance().getAccount().getUserId());
        String nickName = KDApplicationOptions.getInstance().getAccount().getNickname();
        if (TextUtils.isEmpty(nickName)) {
            info.setNickName("");
        } else {
            info.setNickName(nickName);
        }
        String userType = KDApplicationOptions.getInstance().getAccount().getUserType();
        if (TextUtils.isEmpty(userType)) {
            info.setUserType("");
        } else {
            info.setUserType(userType);
        }
        info.setVersion(AppUtil.getVersionName(cxt));
        info.setAppType("android");
        return info;
    }

    public String getUserInfo(Context cxt) {
        WebJsData webJsData = new WebJsData();
        webJsData.setAction("userData");
        webJsData.setData(getWebNeedInfo(cxt));
        // Serialises a WebJsData whose action is userData and whose data is the WebNeedInfo built
        // above. A new Gson instance is created on each call.
        return new Gson().toJson(webJsData);
    }
}
