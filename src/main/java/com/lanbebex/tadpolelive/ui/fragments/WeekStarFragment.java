/*
 * Shows a weekly ranking with a this-week/last-week toggle, a pull-to-refresh list and a rule
 * dialog. initView binds the views and hooks the refresh gesture, initData loads the ranking for
 * the stored week, and the tab clicks restyle both tabs and reload with 0 or 1. getData sends the
 * rank request and, on success, rebuilds the list container with one WeekStartLayout per index;
 * both success and failure stop the refresh animation. The week field is the shared state that
 * lets a pull-to-refresh reload whichever tab was picked last.
 */
package com.lanbebex.tadpolelive.ui.fragments;

import android.app.Dialog;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanbebex.tadpolelive.KDApplicationOptions;
import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.business.manager.AppDataManager;
import com.lanbebex.tadpolelive.entity.LiveHome.WeekStartInfo;
import com.lanbebex.tadpolelive.network.ApiRequestManager;
import com.lanbebex.tadpolelive.network.ApiResponse;
import com.lanbebex.tadpolelive.network.ApiSubscriberObserver;
import com.lanbebex.tadpolelive.network.OnResponseListener;
import com.lanbebex.tadpolelive.ui.views.WeekStartLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;

public class WeekStarFragment extends BaseFragment implements View.OnClickListener {

    private TextView tv_this_week;// 本周
    private TextView tv_before_week;// 上周
    private LinearLayout ll_week_start_list;// 榜单列表
    private SmartRefreshLayout srl_week_start;// 刷新

    /**
     * Sent as the preCycle request value; the refresh listener reads it, so it has to follow the
     * selected tab.
     */
    private int week = 0;// 0本周 1上周
    private ImageView iv_head_img;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.kd_fragment_week_start;
    }

    @Override
    protected void initView() {
        tv_this_week = rootContentView.findViewById(R.id.tv_this_week);
        tv_before_week = rootContentView.findViewById(R.id.tv_before_week);
        ll_week_start_list = rootContentView.findViewById(R.id.ll_week_start_list);
        srl_week_start = rootContentView.findViewById(R.id.srl_week_start);
        iv_head_img = rootContentView.findViewById(R.id.iv_head_img);
        tv_this_week.setOnClickListener(this);
        tv_before_week.setOnClickListener(this);
        rootContentView.findViewById(R.id.tv_week_start_rule).setOnClickListener(this);

        // Load more is turned off, so the only gesture left is pull-down, which reloads the stored
        // week; any setup exception is printed and the bound views stay usable.
        try {
            srl_week_start.setEnableLoadMore(false);
            srl_week_start.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                    getData(week);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                // The chosen tab gets the choice background and white bold text, the other gets
                // the not-choice background, the pink-toned color and normal weight.
                case R.id.tv_this_week:// 本周
                    tv_this_week.setBackgroundResource(R.drawable.kd_bg_list_choice);
                    tv_this_week.setTextColor(getResources().getColor(R.color.white));
                    tv_this_week.setTypeface(Typeface.DEFAULT_BOLD);
                    tv_before_week.setTextColor(getResources().getColor(R.color.color_ffa79d));
                    tv_before_week.setBackgroundResource(R.drawable.kd_bg_list_not_choice);
                    tv_before_week.setTypeface(Typeface.DEFAULT);

                    // The request takes the literal 0, and the field is set right after so a later
                    // pull-to-refresh also asks for this week.
                    getData(0);
                    week = 0;
                    break;
                case R.id.tv_before_week:// 上周
                    tv_before_week.setBackgroundResource(R.drawable.kd_bg_list_choice);
                    tv_before_week.setTextColor(getResources().getColor(R.color.white));
                    tv_before_week.setTypeface(Typeface.DEFAULT_BOLD);
                    tv_this_week.setTextColor(getResources().getColor(R.color.color_ffa79d));
                    tv_this_week.setBackgroundResource(R.drawable.kd_bg_list_not_choice);
                    tv_this_week.setTypeface(Typeface.DEFAULT);

                    // Mirrors the this-week branch with roles swapped: last week is requested with
                    // 1 and the field becomes 1.
                    getData(1);
                    week = 1;
                    break;
                case R.id.tv_week_start_rule:// 规则
                    showRule();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initData() {
        getData(week);
    }

    /**
     * The parameter shadows the field, so one call can ask for a week other than the stored tab
     * until the caller updates the field.
     */
    private void getData(int week) {
        HashMap hashMap = new HashMap();
        // Request map: the action path, preCycle taken from the argument, and showNums fixed at 3.
        hashMap.put("action", "rank/getWeekRank");
        hashMap.put("preCycle", week);
        hashMap.put("showNums", 3);
        ApiRequestManager.doQueryWeekStartList(hashMap).subscribe(new ApiSubscriberObserver<>(new OnResponseListener<ApiResponse<WeekStartInfo>>() {
            @Override
            public void onSuccessResponse(ApiResponse<WeekStartInfo> weekStartInfoApiResponse) {
                super.onSuccessResponse(weekStartInfoApiResponse);
                try {
                    WeekStartInfo weekStartInfo = weekStartInfoApiResponse.getData();
                    // Stopping the refresh before building rows means the spinner ends even if the
                    // row loop throws.
                    srl_week_start.finishRefresh();
                    // Old rows are cleared first, so each response replaces the list and switching
                    // tabs never stacks two rankings.
                    ll_week_start_list.removeAllViews();
                    // Row i pairs anchor entry i with richer entry i, and the row count follows
                    // the anchor list; any exception while building rows is caught and printed.
                    for (int i = 0; i < weekStartInfo.getAnchor().size(); i++) {
                        // Rows are built with the application context from KDApplicationOptions
                        // rather than the fragment's own context.
                        WeekStartLayout weekStartLayout = new WeekStartLayout(KDApplicationOptions.getInstance().
                                getApplicationContext(), weekStartInfo.getAnchor().get(i), weekStartInfo.getRicher().get(i));
                        ll_week_start_list.addView(weekStartLayout);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onMergeFailedResponse(int s, String message) {
                super.onMergeFailedResponse(s, message);
                // On failure only the refresh animation is stopped; rows from the last successful
                // load stay on screen.
                srl_week_start.finishRefresh();
            }
        }));
    }

    /**
     * A new dialog with a fresh WebView is built on each call, so every tap on the rule text opens
     * its own dialog.
     */
    private void showRule() {
        Dialog weekStartRule = new Dialog(getActivity(), R.style.Theme_CustomDialog);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.kd_layout_week_start_rule, null, false);
        TextView tv_start_rule_now = view.findViewById(R.id.tv_start_rule_now);
        WebView wv_start_rule = view.findViewById(R.id.wv_start_rule);


        WebSettings settings = wv_start_rule.getSettings();
        settings.setDefaultTextEncodingName("utf-8");
        // Content-provider access and geolocation are turned off for the rule page.
        settings.setAllowContentAccess(false);
        settings.setGeolocationEnabled(false);
        // With a WebViewClient attached, links clicked in the rule page load inside this WebView.
        wv_start_rule.setWebViewClient(new WebViewClient());
        // The rule URL comes from the app-wide HTML info; when it is null the dialog opens with an
        // empty WebView.
        if (AppDataManager.getInstance().getHtmlInfo().getVoiceStarRule() != null){
            wv_start_rule.loadUrl(AppDataManager.getInstance().getHtmlInfo().getVoiceStarRule());
        }

        // The confirm text only dismisses the dialog.
        tv_start_rule_now.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                weekStartRule.dismiss();
            }
        });
        weekStartRule.setContentView(view);
        weekStartRule.show();
    }

    /**
     * The null checks let these run before initView has bound iv_head_img, in which case they do
     * nothing.
     */
    public void showHeadImg(){
        if (iv_head_img != null) {
            iv_head_img.setVisibility(View.VISIBLE);
        }
    }
    public void hideHeadImg(){
        if (iv_head_img != null) {
            iv_head_img.setVisibility(View.GONE);
        }
    }
}
