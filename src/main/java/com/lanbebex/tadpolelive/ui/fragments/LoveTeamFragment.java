/*
 * Shows a monthly love-team ranking as a list of rows, for either the current or the previous
 * month. Every load goes through getData, whether it comes from the first data init, a
 * pull-to-refresh or a month tab click. getData requests the ranking for the chosen cycle, trims
 * or pads the result to between 10 and 30 entries, and hands it to setView, which inflates one row
 * per entry into ll_love_team_list. The month field remembers the selected tab, so a
 * pull-to-refresh reloads that same month.
 */
package com.lanbebex.tadpolelive.ui.fragments;

import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanbebex.tadpolelive.KDApplicationOptions;
import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.entity.server.profile.RankInfo;
import com.lanbebex.tadpolelive.network.ApiRequestManager;
import com.lanbebex.tadpolelive.network.ApiResponse;
import com.lanbebex.tadpolelive.network.ApiSubscriberObserver;
import com.lanbebex.tadpolelive.network.OnResponseListener;
import com.lanbebex.tadpolelive.utils.CommonUtil;
import com.lanbebex.tadpolelive.utils.GlideUtil;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 真爱团Fragment
 */
public class LoveTeamFragment extends BaseFragment implements View.OnClickListener {

    private TextView tv_this_month, tv_last_month;
    private LinearLayout ll_love_team_list;
    /**
     * Reused buffer for the rows of the latest response; it is cleared at the start of every
     * successful load, so rows from two months never mix.
     */
    private ArrayList<RankInfo.RankListBean> listData = new ArrayList<>();
    private ImageView iv_head_img;
    /**
     * Cycle of the selected tab: 0 for this month and 1 for last month, as set by onClick;
     * initData and pull-to-refresh both read it again.
     */
    private int month = 0;
    private SmartRefreshLayout srl_love_team;

    @Override
    protected void initView() {
        try {
            //真爱团List和按钮
            tv_this_month = (TextView) rootContentView.findViewById(R.id.tv_this_month);
            tv_last_month = (TextView) rootContentView.findViewById(R.id.tv_last_month);
            ll_love_team_list = (LinearLayout) rootContentView.findViewById(R.id.ll_love_team_list);
            srl_love_team = (SmartRefreshLayout) rootContentView.findViewById(R.id.srl_love_team);
            //头部图片
            iv_head_img = (ImageView) rootContentView.findViewById(R.id.iv_head_img);
            tv_this_month.setOnClickListener(this);
            tv_last_month.setOnClickListener(this);
            // Only pull-down refresh is used; the whole ranking comes in one response, so
            // load-more stays off.
            srl_love_team.setEnableLoadMore(false);
            srl_love_team.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                    // Uses the stored month so the refreshed list matches the highlighted tab.
                    getData(month);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initData() {
        getData(month);
    }

    /**
     * 获取数据
     *
     * @param preCycle month:0：当月；
     */
    private void getData(int preCycle) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("action", "rank/getRank");
        params.put("dateType", "month");
        // 0 asks for the current month and 1 for the previous one, matching the two tabs.
        params.put("preCycle", preCycle);
        params.put("rankType", "loveTeam");
        ApiRequestManager.doGetRank(params).subscribe(new ApiSubscriberObserver<>(new OnResponseListener<ApiResponse<RankInfo>>() {
            @Override
            public void onSuccessResponse(ApiResponse<RankInfo> response) {
                super.onSuccessResponse(response);
                try {
                    // Called in both the success and the failure callbacks so the refresh header
                    // always stops.
                    srl_love_team.finishRefresh();
                    listData.clear();
                    List<RankInfo.RankListBean> listBeans = response.getData().getRankList();
                    int size = listBeans.size();
                    // Normalises the count: more than 30 entries are cut to the first 30, 10 to 30
                    // are kept as they are, and fewer than 10 are padded up to 10. For example, 4
                    // entries gain 6 placeholders, and 45 entries keep indexes 0 to 29.
                    if (size >= 10) {
                        if (size > 30) {
                            listData.addAll(listBeans.subList(0, 30));
                        } else {
                            listData.addAll(listBeans);
                        }
                    } else {
                        listData.addAll(listBeans);
                        for (int i = 0; i < (10 - size); i++) {
                            // Placeholder with userId 0, which setView draws as an empty seat
                            // instead of a ranked user.
                            RankInfo.RankListBean rankListBean = new RankInfo.RankListBean();
                            rankListBean.setAvatar("");
                            rankListBean.setNickname("");
                            rankListBean.setUserId(0);
                            rankListBean.setGender(1);
                            rankListBean.setLevel(0);
                            listData.add(rankListBean);
                        }
                    }
                    // Removes the rows of the previous load; setView only appends, so without this
                    // a refresh would stack a second list below the first.
                    ll_love_team_list.removeAllViews();
                    setView(listData);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onMergeFailedResponse(int errorCode, String errorMessage) {
                super.onMergeFailedResponse(errorCode, errorMessage);
                srl_love_team.finishRefresh();
            }
        }));
    }

    /**
     * Builds one row per entry in list order, so each rank number is just the position plus one. A
     * failure in one row is caught inside the loop, so the remaining rows are still added.
     */
    private void setView(ArrayList<RankInfo.RankListBean> listBeans) {
        for (int i = 0; i < listBeans.size(); i++) {
            try {
                View view = LayoutInflater.from(KDApplicationOptions.getInstance().getApplicationContext()).inflate(R.layout.kd_item_love_team, null);
                RoundedImageView riv_avatar = (RoundedImageView) view.findViewById(R.id.riv_anchor_avatar);
                TextView tv_list_number = (TextView) view.findViewById(R.id.tv_list_number);
                ImageView iv_list_number = (ImageView) view.findViewById(R.id.iv_list_number);
                ImageView iv_anchor_level = (ImageView) view.findViewById(R.id.iv_anchor_level);
                TextView tv_anchor_name = (TextView) view.findViewById(R.id.tv_anchor_name);
                TextView tv_love_num = (TextView) view.findViewById(R.id.tv_love_num);
                TextView tv_team_name = (TextView) view.findViewById(R.id.tv_team_name);
                // Positions 0 to 2 get medal images; from the fourth row on, the image is hidden
                // and only the number text remains.
                if (i == 0) {
                    iv_list_number.setImageResource(R.drawable.kd_ic_start_one);
                } else if (i == 1) {
                    iv_list_number.setImageResource(R.drawable.kd_ic_start_two);
                } else if (i == 2) {
                    iv_list_number.setImageResource(R.drawable.kd_ic_start_three);
                } else {
                    iv_list_number.setVisibility(View.GONE);
                }
                tv_list_number.setText(String.valueOf(i + 1));
                RankInfo.RankListBean listBean = listBeans.get(i);
                // A positive userId marks a real ranked entry; the padded placeholders carry 0 and
                // take the else branch.
                if (listBean.getUserId() > 0) {
                    GlideUtil.glidePrimary(KDApplicationOptions.getInstance().getApplicationContext(), listBean.getAvatar(), riv_avatar);
                    tv_anchor_name.setText(listBean.getNickname());
                    iv_anchor_level.setImageResource(CommonUtil.getLevelResId("kd_anchor_level_", listBean.getLevel(), 39));
                    // The value is shown followed by the intimacy unit text.
                    tv_love_num.setText(listBean.getValue() + "亲密值");
                    tv_team_name.setText(listBean.getTeamName());
                } else {
                    // Empty seat: a default avatar, the waiting text as the name, level and value
                    // hidden, and the team name shown as a grey dash with no background.
                    riv_avatar.setImageResource(R.drawable.kd_ic_default_avatar);
                    tv_anchor_name.setText("虚位以待");
                    iv_anchor_level.setVisibility(View.GONE);
                    tv_love_num.setVisibility(View.GONE);
                    tv_team_name.setBackgroundResource(0);
                    tv_team_name.setTextColor(KDApplicationOptions.getInstance().getResources().getColor(R.color.color_99));
                    tv_team_name.setText("--");
                }
                ll_love_team_list.addView(view);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    protected int getLayoutResourceId() {
        return R.layout.kd_fragment_love_team;
    }

    //展示顶部图片
    public void showHeadImg() {
        // The image view is only assigned in initView, so a call made before then does nothing.
        if (iv_head_img != null) {
            iv_head_img.setVisibility(View.VISIBLE);
        }
    }

    //隐藏顶部图片
    public void hideHeadImg() {
        // Same null guard as showHeadImg, for calls made before initView.
        if (iv_head_img != null) {
            iv_head_img.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        try {
            // Serves both month tabs. The tapped tab gets the selected background and white bold
            // text, and the other tab gets the unselected background and plain text. The matching
            // cycle is then requested and remembered.
            int id = v.getId();
            if (id == R.id.tv_this_month) {
                tv_this_month.setBackgroundResource(R.drawable.kd_bg_list_choice);
                tv_this_month.setTextColor(getResources().getColor(R.color.white));
                tv_this_month.setTypeface(Typeface.DEFAULT_BOLD);
                tv_last_month.setTextColor(getResources().getColor(R.color.color_ffa79d));
                tv_last_month.setBackgroundResource(R.drawable.kd_bg_list_not_choice);
                tv_last_month.setTypeface(Typeface.DEFAULT);
                // getData takes the cycle as an argument, so storing month after the call does not
                // affect this request; the stored value only matters for later refreshes.
                getData(0);
                month = 0;
            } else if (id == R.id.tv_last_month) {
                tv_last_month.setBackgroundResource(R.drawable.kd_bg_list_choice);
                tv_last_month.setTextColor(getResources().getColor(R.color.white));
                tv_last_month.setTypeface(Typeface.DEFAULT_BOLD);
                tv_this_month.setTextColor(getResources().getColor(R.color.color_ffa79d));
                tv_this_month.setBackgroundResource(R.drawable.kd_bg_list_not_choice);
                tv_this_month.setTypeface(Typeface.DEFAULT);
                getData(1);
                month = 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
