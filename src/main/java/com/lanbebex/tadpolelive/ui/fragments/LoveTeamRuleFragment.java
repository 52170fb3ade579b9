/*
 * Shows one of two rule pages in a WebView inside a rounded panel, chosen by the fromType
 * argument, which sets both the title text and the URL. The URL is read from AppDataManager's HTML
 * info when the view is created; if that info or the chosen URL is null, the WebView stays empty.
 * The back icon only forwards to the host through OnIntentListener.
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

/**
 * 真爱团规则
 */
public class LoveTeamRuleFragment extends Fragment implements View.OnClickListener {
    //0:真爱团规则，1:红包规则
    private int fromType = 0;

    /**
     * Host callback for the back icon. It is not null-checked, so it must be set before the icon
     * can be tapped.
     */
    private OnIntentListener onIntentListener;

    @Override
    public void setArguments(@Nullable Bundle args) {
        super.setArguments(args);
        if (args != null) {
            // Read when the arguments are set, so they must be supplied before onCreateView; a
            // missing key falls back to the love-team rule.
            fromType = args.getInt("fromType", 0);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.kd_layout_explore_rule, container, false);
        RelativeLayout rl_rule_root = (RelativeLayout) rootView.findViewById(R.id.rl_rule_root);
        WebView wv_explore_rule = (WebView) rootView.findViewById(R.id.wv_explore_rule);
        ImageView backView = (ImageView) rootView.findViewById(R.id.iv_rule_back);
        TextView tv_rule_title = (TextView) rootView.findViewById(R.id.tv_rule_title);
        View v_line = rootView.findViewById(R.id.v_line);
        backView.setOnClickListener(this);
        // Any other fromType keeps the title from the layout and loads no page below it.
        if (fromType == 0) {
            tv_rule_title.setText("真爱团规则");
        } else if (fromType == 1) {
            tv_rule_title.setText("红包规则");
        }
        tv_rule_title.setTextColor(KDApplicationOptions.getInstance().getResources().getColor(R.color.black));
        v_line.setBackgroundColor(KDApplicationOptions.getInstance().getResources().getColor(R.color.login_line_f0));
        // The panel is styled in code: black title, light divider line, rounded background and a
        // black back icon.
        rl_rule_root.setBackgroundResource(R.drawable.kd_bg_love_team_radius);
        backView.setImageResource(R.drawable.kd_icon_black_back);
        WebSettings webSettings = wv_explore_rule.getSettings();
        // Applies to pages that do not declare their own charset.
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setAllowContentAccess(false);
        webSettings.setGeolocationEnabled(false);
        wv_explore_rule.setBackgroundColor(0); // 设置背景色
        wv_explore_rule.getBackground().setAlpha(0); // 设置填充透明度 范围：0-255
        // The two page callbacks add nothing. Returning true from shouldOverrideUrlLoading keeps
        // the WebView on the rule page, because tapped links are neither loaded here nor handled
        // elsewhere.
        wv_explore_rule.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return true;
            }
        });
        if (fromType == 0) {
            // The HTML info is fetched again for each check and for the load itself.
            if (AppDataManager.getInstance().getHtmlInfo() != null
                    && AppDataManager.getInstance().getHtmlInfo().getVoiceLoveTeamRule() != null) {
                wv_explore_rule.loadUrl(AppDataManager.getInstance().getHtmlInfo().getVoiceLoveTeamRule());
            }
        } else if (fromType == 1) {
            if (AppDataManager.getInstance().getHtmlInfo() != null
                    && AppDataManager.getInstance().getHtmlInfo().getRedPacketRule() != null) {
                wv_explore_rule.loadUrl(AppDataManager.getInstance().getHtmlInfo().getRedPacketRule());
            }
        }
        return rootView;
    }

    public interface OnIntentListener {
        void onBack();
    }

    public void setOnIntentListener(OnIntentListener listener) {
        this.onIntentListener = listener;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_rule_back) {
            onIntentListener.onBack();
        }
    }
}
