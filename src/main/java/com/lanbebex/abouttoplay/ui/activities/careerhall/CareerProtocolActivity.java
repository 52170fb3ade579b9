/*
 * Shows the accompany-play service agreement in a WebView and reports the user's choice to the
 * calling activity. initData loads the agreement address from the app's cached HtmlVo, or asks
 * AppDataManager to fetch it when it is not cached. onHtmlLoaded repeats the same check when the
 * fetch result is announced on the main thread.
 */
package com.lanbebex.abouttoplay.ui.activities.careerhall;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.business.manager.AppDataManager;
import com.lanbebex.abouttoplay.entity.events.HtmlLoadedEvent;
import com.lanbebex.abouttoplay.entity.vo.HtmlVo;
import com.lanbebex.abouttoplay.ui.activities.common.BaseActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 陪玩服务协议: 同意后以 RESULT_OK 返回
 */
public class CareerProtocolActivity extends BaseActivity {

    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.webView)
    WebView webView;

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_career_protocol;
    }

    @Override
    public void initView() {
        super.initView();
        titleTv.setText("陪玩服务协议");
    }

    @Override
    public void initData() {
        super.initData();
        // A cached HtmlVo that already has a service address loads the page at once. Otherwise the
        // query is started and the WebView stays empty until the loaded event arrives.
        HtmlVo htmlVo = AppDataManager.getInstance().getHtmlVo();
        if (htmlVo != null && htmlVo.getServiceInfo() != null) {
            webView.loadUrl(htmlVo.getServiceInfo());
        } else {
            AppDataManager.getInstance().doQueryHtml();
        }
    }

    /** The page addresses fetched above: the agreement loads once they are cached. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHtmlLoaded(HtmlLoadedEvent event) {
        HtmlVo htmlVo = AppDataManager.getInstance().getHtmlVo();
        // The event is only a signal, so the address is read again from the cache, and nothing
        // loads if the fetched data still has no service address.
        if (htmlVo != null && htmlVo.getServiceInfo() != null) {
            webView.loadUrl(htmlVo.getServiceInfo());
        }
    }

    @OnClick({R.id.back_iv, R.id.agree_tv})
    public void onViewClicked(View view) {
        // The back arrow sets RESULT_CANCELED explicitly, the same result a caller sees when the
        // activity finishes without setResult. Ids other than the two bound ones are ignored.
        switch (view.getId()) {
            case R.id.back_iv:
                setResult(RESULT_CANCELED);
                finish();
                break;
            case R.id.agree_tv:
                setResult(RESULT_OK);
                finish();
                break;
        }
    }
}
