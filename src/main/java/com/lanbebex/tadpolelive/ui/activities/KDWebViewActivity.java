/*
 * Shows a web page whose title and address come from the intent through WebPagePresenter. An
 * http(s) address is loaded as given, and any other value as a path under the app's assets. The
 * presenter's JavaScript interface is exposed to pages as "app". When a page from the start page's
 * origin finishes loading or is refreshed, the presenter posts the user info to it. Links with
 * other schemes go to external apps, the back key steps through page history first, and a login
 * event triggers a refresh.
 */
package com.lanbebex.tadpolelive.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.entity.events.LoginedEvent;
import com.lanbebex.tadpolelive.presenter.WebPagePresenter;
import com.lanbebex.tadpolelive.ui.viewInterface.IWebView;

import org.greenrobot.eventbus.Subscribe;

public class KDWebViewActivity extends KDBaseActivity<WebPagePresenter> implements View.OnClickListener, IWebView {
    private WebPagePresenter mPresenter;
    public static final int STYLE_COMMON = 1;
    public static final int STYLE_BACK_TEXT = 2;

    /**
     * Extra keys written by the startActivity helpers; the whole intent is passed to
     * WebPagePresenter.
     */
    public static final String TITLE = "title";
    public static final String URI = "uri";
    public static final String STYLE = "style";

    private TextView titleTv;
    private WebView wvContent;

    /**
     * Same as the overload below but without the STYLE extra.
     */
    public static void startActivity(Context context, String title, String uri) {
        Intent intent = new Intent(context, KDWebViewActivity.class);
        intent.putExtra(TITLE, title);
        intent.putExtra(URI, uri);
        context.startActivity(intent);
    }

    public static void startActivity(Context context, String title, String uri, int style) {
        Intent intent = new Intent(context, KDWebViewActivity.class);
        intent.putExtra(TITLE, title);
        intent.putExtra(URI, uri);
        intent.putExtra(STYLE, style);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.kd_activity_web_view;
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        // Must exist before initView, which registers its JS interface and gives it the WebView.
        mPresenter = new WebPagePresenter(this, getIntent());
    }

    @Override
    protected void initView() {
        super.initView();

        titleTv = (TextView) findViewById(R.id.title_tv);
        wvContent = (WebView) findViewById(R.id.wv_content);
        findViewById(R.id.back_iv).setOnClickListener(this);
        findViewById(R.id.refresh_iv).setOnClickListener(this);

        WebSettings webSettings = wvContent.getSettings();
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setJavaScriptEnabled(true);
        wvContent.addJavascriptInterface(mPresenter.getJsInterface(), "app");

        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setPluginState(WebSettings.PluginState.ON);

        //支持缩放
        webSettings.setSupportZoom(true);
        //启用内置缩放装置
        webSettings.setBuiltInZoomControls(true);
        //隐藏原生的缩放控件
        webSettings.setDisplayZoomControls(false);
        //自适应屏幕
        webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);

        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setAppCacheEnabled(false);
        webSettings.setBlockNetworkImage(false);
        webSettings.setSavePassword(false);
        webSettings.setSaveFormData(false);
        webSettings.setAllowContentAccess(false);
        webSettings.setGeolocationEnabled(false);

        wvContent.requestFocusFromTouch();
        wvContent.setHorizontalScrollBarEnabled(false);
        wvContent.setVerticalScrollBarEnabled(false);

        mPresenter.setWebView(wvContent);

        wvContent.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url == null) {
                    return false;
                }

                // http, https, file and about:blank load inside this view. Any other scheme, such
                // as "mailto:", goes out as an ACTION_VIEW intent. If no app can handle it,
                // startActivity throws; the catch still returns true, so the view neither loads
                // the link nor crashes.
                if (!url.startsWith("http://") && !url.startsWith("https://")
                        && !url.startsWith("file://")
                        && !url.equals("about:blank")) {
                    // hand other schemes to an external app
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        // NEW_TASK starts the handling app in its own task.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        KDWebViewActivity.this.startActivity(intent);
                        return true;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return true;
                    }
                }
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Tells the presenter, as the page starts, whether it belongs to the start origin.
                mPresenter.setOwnPage(isStartPageOrigin(url));
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // The interface is registered again after every finished load, not only once
                // before the first.
                wvContent.addJavascriptInterface(mPresenter.getJsInterface(), "app");
                if (isStartPageOrigin(url)) {
                    // User info is posted only to pages from the start origin; other hosts loaded
                    // here get nothing.
                    mPresenter.postMessage(mPresenter.getUserInfo(KDWebViewActivity.this));
                }
            }
        });

        wvContent.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // Returning false leaves alerts to the WebView's default handling.
                return false;
            }

        });

        wvContent.loadData("", "text/html", "UTF-8");
    }

    @Override
    protected void initData() {
        super.initData();
        titleTv.setText(mPresenter.getTitle());
        if (mPresenter.isHttp()) {
            wvContent.loadUrl(mPresenter.getUri());
        } else {
            wvContent.loadUrl("file:///android_asset/" + mPresenter.getUri());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through the page history first and closes the screen only when there is
        // nothing to go back to.
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && wvContent.canGoBack()) {
            wvContent.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void refresh() {
        // The null check covers calls, such as a login event, that arrive before initView has set
        // the view.
        if (wvContent != null) {
            wvContent.reload();
            if (isStartPageOrigin(wvContent.getUrl())) {
                mPresenter.postMessage(mPresenter.getUserInfo(KDWebViewActivity.this));
            }
        }
    }

    private boolean isStartPageOrigin(String url) {
        if (url == null) {
            return false;
        }
        if (!mPresenter.isHttp()) {
            return url.startsWith("file:///android_asset/");
        }
        String startHost = Uri.parse(mPresenter.getUri()).getHost();
        return startHost != null && startHost.equalsIgnoreCase(Uri.parse(url).getHost());
    }

    /**
     * After login the page reloads, and pages from the start origin are sent the fresh user info.
     */
    @Subscribe
    public void onReceivedLoginedEvent(LoginedEvent event) {
        refresh();
    }

    @Override
    public void onClick(View v) {
        int res = v.getId();
        if (res == R.id.back_iv) {
            // Back runs close() from the base activity, not finish() directly.
            close();
        } else if (res == R.id.refresh_iv) {
            refresh();
        }
    }
}
