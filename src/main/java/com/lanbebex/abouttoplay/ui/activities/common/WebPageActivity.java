/*
 * Shows a web page or a bundled asset inside a WebView, with a title bar, back and refresh
 * controls, and sharing. Callers start it through the static startActivity overloads with title,
 * uri and optional style extras. WebPagePresenter reads those extras, supplies the JavaScript
 * bridge and calls back through IWebView. initView configures the WebView and its clients and
 * loads an empty page; initData then sets the title and loads either the http address or a file
 * under android_asset. isTrustedUrl decides which navigations stay in the WebView and which
 * finished pages get the bridge and user info; login and share results arrive as EventBus events,
 * and QQ results through onActivityResult.
 */
package com.lanbebex.abouttoplay.ui.activities.common;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanbebex.abouttoplay.MainApplication;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.entity.events.LoginedEvent;
import com.lanbebex.abouttoplay.entity.events.ShareResultEvent;
import com.lanbebex.abouttoplay.entity.vo.SharedInfoVo2;
import com.lanbebex.abouttoplay.mvp.presenter.WebPagePresenter;
import com.lanbebex.abouttoplay.mvp.view.IWebView;
import com.lanbebex.abouttoplay.ui.activities.careerhall.OpenNewScopeActivity;
import com.lanbebex.abouttoplay.ui.activities.profile.PhoneBindActivity;
import com.lanbebex.abouttoplay.utils.DialogUtil;
import com.tencent.tauth.Tencent;

import org.greenrobot.eventbus.Subscribe;

import java.util.List;

public class WebPageActivity extends BaseActivity implements IWebView {
    /**
     * Extra keys for the launch intent. STYLE is read in initView, where any value but
     * STYLE_BACK_TEXT keeps the back icon.
     */
    public static final String TITLE = "title";
    public static final String URI = "uri";
    public static final String STYLE = "style";

    public static final int STYLE_COMMON = 1;
    public static final int STYLE_BACK_TEXT = 2;

    @BindView(R.id.title_content_bar)
    RelativeLayout titleContentRtly;
    @BindView(R.id.back_iv)
    ImageView      backIv;
    @BindView(R.id.back_tv)
    TextView       backTv;
    @BindView(R.id.title_tv)
    TextView       titleTv;
    @BindView(R.id.webView)
    WebView        webView;

    private WebPagePresenter mPresenter;

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_web_page;
    }

    /**
     * Omits STYLE, so the page gets STYLE_COMMON with the back icon.
     */
    public static void startActivity(Context ctx, String title, String uri) {
        Intent intent = new Intent(ctx, WebPageActivity.class);
        intent.putExtra(TITLE, title);
        intent.putExtra(URI, uri);
        ctx.startActivity(intent);
    }

    /**
     * 直接用传入的 intent 启动页面
     * @param ctx
     * @param intent
     */
    public static void startActivity(Context ctx, Intent intent){
        // Starts the intent unchanged; nothing here adds the TITLE or URI extras or sets this
        // class as the target.
        ctx.startActivity(intent);
    }

    public static void startActivity(Context ctx, String title, String uri, int style) {
        Intent intent = new Intent(ctx, WebPageActivity.class);
        intent.putExtra(TITLE, title);
        intent.putExtra(URI, uri);
        intent.putExtra(STYLE, style);
        ctx.startActivity(intent);
    }

    @Override
    public void initPresenter() {
        super.initPresenter();
        // Built from the launch intent. It has to exist before initView, which reads mPresenter
        // for the bridge and URL checks.
        mPresenter = new WebPagePresenter(this, getIntent());
    }

    @Override
    public void initView() {
        super.initView();
        titleContentRtly.setBackgroundResource(0);


        WebSettings webSettings = webView.getSettings();
        webSettings.setDefaultTextEncodingName("utf-8");
        // 启用js脚本
        webSettings.setJavaScriptEnabled(true);
        // Pages reach the presenter's bridge object under the name android; onPageFinished adds it
        // again for pages that pass isTrustedUrl.
        webView.addJavascriptInterface(mPresenter.getJsInterface(), "android");


        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);// 优先加载
        //插件支持
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        //显示全屏
        webSettings.setUseWideViewPort(true);

        //自适应屏幕
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

        // 设置可以访问文件
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        webSettings.setLoadsImagesAutomatically(true);
        // This later call is the cache mode in effect, replacing the LOAD_CACHE_ELSE_NETWORK
        // setting above.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setAppCacheEnabled(false);


        webSettings.setBlockNetworkImage(true);
        // Blocking and then unblocking leaves network images loading normally.
        webSettings.setBlockNetworkImage(false);

        webView.requestFocusFromTouch();
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);

        mPresenter.setWebView(webView);

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView handle a null URL itself.
                if (url == null) {
                    return false;
                }
                // Addresses that pass isTrustedUrl, and about:blank, load in this same view.
                if (isTrustedUrl(url) || url.equals("about:blank")) {
                    view.loadUrl(url);
                    return true;

                } else if (url.startsWith("file:")) {
                    return true;
                } else {
                    // 其他协议交给系统处理
                    try {
                        // Any other scheme goes to whichever app handles ACTION_VIEW, with
                        // NEW_TASK set. If none can take it, the exception is printed and the
                        // navigation is still consumed.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        return true;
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
                // Only pages that pass isTrustedUrl get the bridge re-added and the user info from
                // getUserInfo posted into them.
                if (isTrustedUrl(url)) {
                    webView.addJavascriptInterface(mPresenter.getJsInterface(), "android");
                    mPresenter.postMessage(mPresenter.getUserInfo(WebPageActivity.this));
                }
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {

                Log.d("onJsAlert", message);
                // Returning false leaves the alert to the WebView's default handling after it is
                // logged.
                return false;
            }
        });

        int style = getIntent().getIntExtra(STYLE, STYLE_COMMON);
        // STYLE_BACK_TEXT swaps the back icon for the back text; both views lead to close() in
        // onViewClicked.
        if (style == STYLE_BACK_TEXT) {
            backIv.setVisibility(View.GONE);
            backTv.setVisibility(View.VISIBLE);
        }

        // Starts with an empty page; initData then loads the real content.
        webView.loadData("", "text/html", "UTF-8");
    }

    @Override
    public void initData() {
        super.initData();

        titleTv.setText(mPresenter.getTitle());

        if (mPresenter.isHttp()) {
            webView.loadUrl(mPresenter.getUri());
        } else {
            String assetUrl = "file:///android_asset/" + mPresenter.getUri();
            if (isAssetUrl(assetUrl)) {
                webView.loadUrl(assetUrl);
            }
        }
    }

    public boolean isTrustedUrl(String url) {
        // Asset URLs pass regardless of the base. Otherwise the launch uri must be http, and the
        // target must share its host (any letter case) and use either https or the same scheme as
        // the base. An https page on the base host passes; any page on another host does not.
        if (isAssetUrl(url)) {
            return true;
        }
        if (url == null || !mPresenter.isHttp()) {
            return false;
        }
        Uri target = Uri.parse(url);
        Uri base = Uri.parse(mPresenter.getUri());
        return base.getHost() != null && base.getHost().equalsIgnoreCase(target.getHost())
                && ("https".equalsIgnoreCase(target.getScheme())
                || (base.getScheme() != null && base.getScheme().equalsIgnoreCase(target.getScheme())));
    }

    private static boolean isAssetUrl(String url) {
        if (url == null || !url.startsWith("file:///android_asset/")) {
            return false;
        }
        // Uri.parse splits the path into segments, so a ".." anywhere in it rejects the URL as a
        // way out of android_asset.
        List<String> segments = Uri.parse(url).getPathSegments();
        return !segments.contains("..");
    }

    @OnClick({R.id.back_iv, R.id.back_tv, R.id.refresh_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
            case R.id.back_tv:
                close();
                break;
            case R.id.refresh_iv:
                webView.reload();
                break;
            // These share ids are not in the @OnClick list; they arrive through popupShareDialog's
            // listener.
            case R.id.share_to_qq_friend_lly:
                mPresenter.doShare(this, "qq");
                break;

            case R.id.share_to_wx_friend_lly:
                mPresenter.doShare(this, "wx_friend");
                break;

            case R.id.share_to_wx_friends_lly:
                mPresenter.doShare(this, "wx_friends");
                break;

            case R.id.share_to_link_lly:
                // Copies the share link only when shared info exists and its link is non-empty;
                // otherwise it shows an invalid-link toast.
                if (mPresenter.getSharedInfo() != null &&
                        !TextUtils.isEmpty(mPresenter.getSharedInfo().getLink())) {
                    ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    // 将文本内容放到系统剪贴板里。
                    cm.setPrimaryClip(ClipData.newPlainText(
                            "shareLink",
                            mPresenter.getSharedInfo().getLink()));
                    showToast("已复制");
                } else {
                    showToast("待分享的链接无效");
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void fillData(Object data) {
        // Only a SharedInfoVo2 result opens the share dialog; other data is ignored.
        if (data instanceof SharedInfoVo2) {
            popupShareDialog();
        }
    }

    //处理页面回退
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the WebView's history and leaves the screen only once there is
        // nothing left to go back to.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack(); //goBack()表示返回WebView的上一页面
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void jump2Page(boolean isBindPhone) {
        if (isBindPhone) {
            // A bound phone goes straight to OpenNewScopeActivity; otherwise a confirm dialog
            // shows, and its listener dismisses the dialog and opens PhoneBindActivity.
            OpenNewScopeActivity.startActivity(this);
        } else {
            // 手机绑定检测，如果未绑定，则弹出提示信息
            mDialog = DialogUtil.popupConfirmDialog(WebPageActivity.this, "请先绑定手机号进行玩伴认证哦~", "取消"
                    , "去绑定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mDialog != null && mDialog.isShowing()) {
                                mDialog.dismiss();
                            }
                            startActivity(PhoneBindActivity.class);
                        }
                    }, true);
            mDialog.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // QQ results are forwarded only while the presenter holds a QQ listener; otherwise they
        // are ignored.
        if(mPresenter.getQQBaseUiListener() != null){
            Tencent.onActivityResultData(requestCode, resultCode, data, mPresenter.getQQBaseUiListener());
            // 10103: QQ 分享, 10104: QQ 收藏
            if (requestCode == 10103 || requestCode == 10104) {
                Tencent.handleResultData(data, mPresenter.getQQBaseUiListener());
            }
        }

    }


    @Override
    public void refresh() {
        // Reloads and posts the user info again, built with the application context, so the page
        // reflects a fresh login.
        if(webView != null){
            webView.reload();
            mPresenter.postMessage(mPresenter.getUserInfo(MainApplication.getInstance()));
        }
    }


    @Subscribe
    public void onReceivedLoginedEvent(LoginedEvent event){
        // A completed login elsewhere refreshes this page.
        refresh();
    }

    @Subscribe
    public void onSharedResult(ShareResultEvent shareResultEvent){
        mPresenter.doShareSuccess(shareResultEvent);
    }

    private void popupShareDialog(){
        mDialog = DialogUtil.popupShareDialog(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                // Dismisses the dialog first, then routes the tapped share option through
                // onViewClicked.
                onViewClicked(v);
            }
        });
        mDialog.show();
    }

}
