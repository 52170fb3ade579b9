/*
 * Shows one leaderboard whose kind comes from the fragment argument "type", for a period picked
 * with five tabs. initView wires the tabs and pull-to-refresh, and initData makes the first
 * request for the day list. getData posts dateType, preCycle and rankType, then trims or pads the
 * reply into listData, which setView turns into inflated rows. The fields dayType and week hold
 * the last period requested, so a pull-to-refresh repeats it. changeTitle only restyles the tabs
 * and takes no part in loading.
 */
package com.lanbebex.tadpolelive.ui.fragments;

import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.text.TextUtils;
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
import java.util.Map;

public class CommonListFragment extends BaseFragment implements View.OnClickListener {

    private SmartRefreshLayout srl_common_list;
    private LinearLayout ll_list;
    private TextView tv_last_week_list, tv_day_list, tv_week_list, tv_last_month_list, tv_month_list, tv_list_bottom;
    /**
     * Reused row buffer, cleared on every successful reply before the new entries are added, so it
     * only ever holds the rows of the latest response.
     */
    private ArrayList<RankInfo.RankListBean> listData = new ArrayList<>();
    /**
     * Last requested dateType ("day", "week" or "month"); it stays null until initData runs, which
     * makes the refresh listener do nothing before then.
     */
    private String dayType;
    /**
     * Sent as preCycle: 0 means the current period and 1 the previous one, for both weeks and
     * months.
     */
    private int week;
    private ImageView iv_head_img;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.kd_fragment_common_list;
    }

    @Override
    protected void initView() {
        try {
            srl_common_list = (SmartRefreshLayout) rootContentView.findViewById(R.id.srl_common_list);
            ll_list = (LinearLayout) rootContentView.findViewById(R.id.ll_list);
            tv_last_week_list = (TextView) rootContentView.findViewById(R.id.tv_last_week_list);
            tv_day_list = (TextView) rootContentView.findViewById(R.id.tv_day_list);
            tv_week_list = (TextView) rootContentView.findViewById(R.id.tv_week_list);
            tv_last_month_list = (TextView) rootContentView.findViewById(R.id.tv_last_month_list);
            tv_month_list = (TextView) rootContentView.findViewById(R.id.tv_month_list);
            tv_list_bottom = (TextView) rootContentView.findViewById(R.id.tv_list_bottom);
            iv_head_img = (ImageView) rootContentView.findViewById(R.id.iv_head_img);
            tv_day_list.setOnClickListener(this);
            tv_week_list.setOnClickListener(this);
            tv_last_week_list.setOnClickListener(this);
            tv_month_list.setOnClickListener(this);
            tv_last_month_list.setOnClickListener(this);
            // Load-more is turned off because one response carries the whole list; only
            // pull-to-refresh is used.
            srl_common_list.setEnableLoadMore(false);
            srl_common_list.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                    // Repeats the last tab's request with the stored period, so a refresh on the
                    // last-week tab asks again for week with preCycle 1.
                    if(!TextUtils.isEmpty(dayType)) {
                        getData(dayType, week);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // The stored state must match the request below, or a later pull-to-refresh would fetch a
        // different period than the one shown.
        dayType = "day";
        week = 0;
        getData("day", 0);
    }

    /**
     * Highlights the first argument with the chosen background, bold type and white text, and
     * resets the other four to the plain style. Callers must pass all five tabs with the selected
     * one first, or a tab can keep an old highlight.
     */
    private void changeTitle(TextView text, TextView text1, TextView text2, TextView text3, TextView text4) {
        text.setBackgroundResource(R.drawable.kd_bg_list_choice);
        text.setTypeface(Typeface.DEFAULT_BOLD);
        text.setTextColor(KDApplicationOptions.getInstance().getResources().getColor(R.color.white));
        text1.setBackgroundResource(R.drawable.kd_bg_list_not_choice);
        text1.setTypeface(Typeface.DEFAULT);
        text1.setTextColor(KDApplicationOptions.getInstance().getResources().getColor(R.color.color_ffa79d));
        text2.setBackgroundResource(R.drawable.kd_bg_list_not_choice);
        text2.setTypeface(Typeface.DEFAULT);
        text2.setTextColor(KDApplicationOptions.getInstance().getResources().getColor(R.color.color_ffa79d));
        text3.setBackgroundResource(R.drawable.kd_bg_list_not_choice);
        text3.setTypeface(Typeface.DEFAULT);
        text3.setTextColor(KDApplicationOptions.getInstance().getResources().getColor(R.color.color_ffa79d));
        text4.setBackgroundResource(R.drawable.kd_bg_list_not_choice);
        text4.setTypeface(Typeface.DEFAULT);
        text4.setTextColor(KDApplicationOptions.getInstance().getResources().getColor(R.color.color_ffa79d));
    }

    private void getData(String day, int preCycle) {
        // rankType is read from the fragment arguments on every call, so mArgs must hold "type"
        // before any request is made.
        String type = mArgs.getString("type");
        Map reqBody = new HashMap();
        reqBody.put("action", "rank/getRank");
        reqBody.put("dateType", day);
        reqBody.put("preCycle", preCycle);
        reqBody.put("rankType", type);

        ApiRequestManager.doGetRank(reqBody)
                .subscribe(
                        new ApiSubscriberObserver(
                                new OnResponseListener<ApiResponse<RankInfo>>() {
                                    @Override
                                    public void onSuccessResponse(ApiResponse<RankInfo> rankList) {
                                        super.onSuccessResponse(rankList);
                                        try {
                                            // The refresh spinner is stopped on both success and
                                            // failure, so it never stays spinning after a reply.
                                            srl_common_list.finishRefresh();
                                            listData.clear();
                                            List<RankInfo.RankListBean> list = rankList.getData().getRankList();
                                            int size = list.size();
                                            // Keeps at most 25 entries and at least 10 rows. With
                                            // 30 entries only the first 25 are kept; with 12 all
                                            // 12 are kept; with 4 the 4 are followed by 6 blank
                                            // entries, for 10 rows in all.
                                            if (size >= 10) {
                                                if (size > 25) {
                                                    listData.addAll(list.subList(0, 25));
                                                } else {
                                                    listData.addAll(list);
                                                }
                                            } else {
                                                listData.addAll(list);
                                                for (int i = 0; i < 10 - size; i++) {
                                                    RankInfo.RankListBean listBean = new RankInfo.RankListBean();
                                                    listBean.setAvatar("");
                                                    listBean.setNickname("");
                                                    // A userId of 0 is what marks a blank entry; setView
                                                    // checks userId > 0 to tell real entries from these.
                                                    listBean.setUserId(0);
                                                    listBean.setGender(1);
                                                    listBean.setLevel(0);
                                                    listData.add(listBean);
                                                }
                                            }
                                            tv_list_bottom.setText(rankList.getData().getAwardTxt());
                                            // setView only appends rows, so the old rows must be
                                            // removed first or each tab switch would add to the
                                            // list.
                                            ll_list.removeAllViews();
                                            setView(listData);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    @Override
                                    public void onMergeFailedResponse(int errorCode, String errorMessage) {
                                        super.onMergeFailedResponse(errorCode, errorMessage);
                                        srl_common_list.finishRefresh();
                                    }
                                }));
    }

    /**
     * Inflates one row per entry and adds it to ll_list. Index i is shown as rank i + 1; the first
     * three rows get their own badge image, and the badge is hidden for every row after that.
     */
    private void setView(ArrayList<RankInfo.RankListBean> arrayList) {
        for (int i = 0; i < arrayList.size(); i++) {
            View view = LayoutInflater.from(KDApplicationOptions.getInstance().getApplicationContext()).inflate(R.layout.kd_item_common_list, null);
            RoundedImageView riv_anchor_avatar = (RoundedImageView) view.findViewById(R.id.riv_anchor_avatar);
            TextView tv_list_number = (TextView) view.findViewById(R.id.tv_list_number);
            ImageView iv_list_number = (ImageView) view.findViewById(R.id.iv_list_number);
            ImageView iv_anchor_level = (ImageView) view.findViewById(R.id.iv_anchor_level);
            TextView tv_anchor_name = (TextView) view.findViewById(R.id.tv_anchor_name);
            TextView tv_right_content = (TextView) view.findViewById(R.id.tv_right_content);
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
            RankInfo.RankListBean listBean = arrayList.get(i);
            // Real entry: avatar, nickname, value and level icon. Blank entry (userId 0 or below):
            // default avatar, fixed placeholder name, hidden level icon and "--".
            if (listBean.getUserId() > 0) {
                GlideUtil.glidePrimary(KDApplicationOptions.getInstance().getApplicationContext(), listBean.getAvatar(), riv_anchor_avatar);
                tv_anchor_name.setText(listBean.getNickname());
                // The rank type picks the unit text after the value and the level icon. "hot" and
                // "star" use the anchor level with the "kd_anchor_level_" prefix and 39, while
                // "rich" uses the royal level with "kd_noble_" and 8. For any other type, the
                // value text and the level icon keep their layout defaults.
                String type = mArgs.getString("type");
                if (TextUtils.equals("hot", type)) {
                    tv_right_content.setText(((listBean.getValue()) + "\u5c0F\u8377\u53F6"));
                    iv_anchor_level.setImageResource(CommonUtil.getLevelResId("kd_anchor_level_", listBean.getLevel(), 39));
                }
                if (TextUtils.equals("star", type)) {
                    tv_right_content.setText(((listBean.getValue()) + "\u7ECF\u9A8C\u503C"));
                    iv_anchor_level.setImageResource(CommonUtil.getLevelResId("kd_anchor_level_", listBean.getLevel(), 39));
                }
                if (TextUtils.equals("rich", type)) {
                    tv_right_content.setText(((listBean.getValue()) + "\u8D21\u732E\u503C"));
                    iv_anchor_level.setImageResource(CommonUtil.getLevelResId("kd_noble_", listBean.getRoyalLevel(), 8));
                }

            } else {
                riv_anchor_avatar.setImageResource(R.drawable.kd_ic_default_avatar);
                tv_anchor_name.setText("\u865A\u4F4D\u4EE5\u5F85");
                iv_anchor_level.setVisibility(View.GONE);
                tv_right_content.setText("--");
            }
            ll_list.addView(view);
        }
    }

    public void showHeadImg() {
        // The null check allows this to be called before initView has found the view; in that case
        // the call does nothing.
        if (iv_head_img != null) {
            iv_head_img.setVisibility(View.VISIBLE);
        }
    }

    public void hideHeadImg() {
        // Same guard as showHeadImg: nothing happens until initView has run.
        if (iv_head_img != null) {
            iv_head_img.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        try {
            // Each tab stores dayType and week before requesting, so a later pull-to-refresh asks
            // for the same period, and then restyles the tabs with the clicked one passed first.
            int id = view.getId();
            if (id == R.id.tv_day_list) {
                // 日榜
                dayType = "day";
                week = 0;
                getData("day", 0);
                changeTitle(tv_day_list, tv_last_week_list, tv_week_list, tv_last_month_list, tv_month_list);
            } else if (id == R.id.tv_week_list) {
                // 周榜
                dayType = "week";
                week = 0;
                getData("week", 0);
                changeTitle(tv_week_list, tv_day_list, tv_last_week_list, tv_last_month_list, tv_month_list);
            } else if (id == R.id.tv_last_week_list) {
                // 上周榜
                dayType = "week";
                week = 1;
                getData("week", 1);
                changeTitle(tv_last_week_list, tv_day_list, tv_week_list, tv_last_month_list, tv_month_list);
            } else if (id == R.id.tv_month_list) {
                // 月榜
                dayType = "month";
                week = 0;
                getData("month", 0);
                changeTitle(tv_month_list, tv_day_list, tv_week_list, tv_last_month_list, tv_last_week_list);
            } else if (id == R.id.tv_last_month_list) {
                // 上月榜
                dayType = "month";
                week = 1;
                getData("month", 1);
                changeTitle(tv_last_month_list, tv_day_list, tv_week_list, tv_last_week_list, tv_month_list);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
