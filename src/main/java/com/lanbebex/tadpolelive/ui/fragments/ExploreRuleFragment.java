/*
 * Displays the exploration rules as a web page inside a fragment with its own back arrow. A
 * fromType argument of 1 switches to a blind-box variant: a different title, a background image,
 * shifted margins and a URL taken from AppDataManager's HTML info. Any other value loads a fixed
 * rule page under KdApiConstants.SERVER. The WebView is made transparent and keeps link clicks
 * from navigating away. The back arrow only forwards to an OnIntentListener, which the host must
 * set before the user can tap it.
 */
package com.lanbebex.tadpolelive.ui.fragments;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanbebex.tadpolelive.KDApplicationOptions;
import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.business.manager.AppDataManager;
import com.lanbebex.tadpolelive.constants.KdApiConstants;
import com.lanbebex.tadpolelive.utils.AppUtil;
import com.lanbebex.tadpolelive.utils.GlideUtil;

public class ExploreRuleFragment extends Fragment implements View.OnClickListener {



    /**
     * Read from the arguments: 1 selects the blind-box variant, and every other value selects the
     * default rule page.
     */
    private int fromType=0;

    @Override
    public void setArguments(@Nullable Bundle args) {
        super.setArguments(args);

        if (args != null) {
            fromType = args.getInt("fromType", 0);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.kd_layout_explore_rule, container, false);

        WebView wv_explore_rule = (WebView) view.findViewById(R.id.wv_explore_rule);
        ImageView iv_rule_back = (ImageView) view.findViewById(R.id.iv_rule_back);
        TextView tv_rule_title = view.findViewById(R.id.tv_rule_title);
        View v_line = view.findViewById(R.id.v_line);

        iv_rule_back.setOnClickListener(this);

        // Blind-box styling reveals the background image and pushes the back arrow and title down
        // by 55dp. It also insets the divider 18dp on each side and lifts the web page 20dp off
        // the bottom.
        if (fromType == 1) {
            tv_rule_title.setText("盲盒规则");
            v_line.setBackgroundColor(KDApplicationOptions.getInstance().getResources().getColor(R.color.color_6877ba));

            ImageView iv_background = view.findViewById(R.id.iv_background);
            iv_background.setVisibility(View.VISIBLE);
            GlideUtil.glideDrawable(KDApplicationOptions.getInstance().getApplicationContext(), R.drawable.kd_bg_box_rule, iv_background);


            // Swallows clicks so they don't reach the views underneath
            iv_background.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });

            // These casts assume the views sit in a RelativeLayout in the inflated layout; any
            // other parent would throw ClassCastException.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) iv_rule_back.getLayoutParams();
            lp.topMargin = AppUtil.dip2px(55);

            iv_rule_back.setLayoutParams(lp);

            RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) tv_rule_title.getLayoutParams();
            lp2.topMargin = AppUtil.dip2px(55);
            tv_rule_title.setLayoutParams(lp2);


            RelativeLayout.LayoutParams lp3 = (RelativeLayout.LayoutParams) v_line.getLayoutParams();
            lp3.leftMargin = AppUtil.dip2px(18);
            lp3.rightMargin = AppUtil.dip2px(18);

            v_line.setLayoutParams(lp3);


            RelativeLayout.LayoutParams lp4 = (RelativeLayout.LayoutParams) wv_explore_rule.getLayoutParams();

            lp4.bottomMargin = AppUtil.dip2px(20);

            wv_explore_rule.setLayoutParams(lp4);

        }

        WebSettings settings = wv_explore_rule.getSettings();
        settings.setDefaultTextEncodingName("utf-8");
        //设置为false能禁用网页内容对系统资源的访问
        settings.setAllowContentAccess(false);
        //禁止webView启用地理位置服务
        settings.setGeolocationEnabled(false);

        //禁用缓存功能
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setAppCacheEnabled(false);

        // Color 0 is fully transparent, and the background alpha is zeroed too. The page is
        // therefore drawn over whatever lies behind the WebView, such as the blind-box image.
        wv_explore_rule.setBackgroundColor(0);
        wv_explore_rule.getBackground().setAlpha(0);
        // A custom client keeps loads inside this WebView; its page callbacks add nothing beyond
        // the defaults.
        wv_explore_rule.setWebViewClient(new WebViewClient() {
            /**
             * 加载开始
             */
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            /**
             * 加载结束
             */
            @Override
            public void onPageFinished(WebView view, String url) {
            }

            /**
             * 拦截页面内的跳转
             */
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true consumes every link click, so the WebView stays on the rule page.
                // loadUrl calls made from code do not pass through this check.
                return true;
            }
        });
        // Any exception from the HTML info lookup or from loading is swallowed, which leaves the
        // WebView blank.
        try {

            if (fromType == 1) {
                // When the blind-box URL is null, nothing is loaded and the page stays empty.
                if(AppDataManager.getInstance().getHtmlInfo().getVoiceBlindBoxRule()!=null){

                    wv_explore_rule.loadUrl(AppDataManager.getInstance().getHtmlInfo().getVoiceBlindBoxRule());
                }

            } else {
                wv_explore_rule.loadUrl(KdApiConstants.SERVER + "/h5/common/explore_rule.html");
            }

        }catch (Exception e){
            e.getMessage();
        }

        return view;
    }

    /**
     * Set by the host. onClick calls it without a null check, so it must be assigned before the
     * back arrow can be tapped.
     */
    private OnIntentListener onIntentListener;

    public void setOnIntentListener(OnIntentListener onIntentListener) {
        this.onIntentListener = onIntentListener;
    }

    /**
     * Callback through which the host decides what happens when the back arrow is tapped.
     */
    public interface OnIntentListener {
        void onBack();
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.iv_rule_back) {
            onIntentListener.onBack();

        }
    }
}
