/*
 * Shows a program's weekly contribution ranking. One request asks rank/roomRank for up to 10
 * "week" entries. The response handler sums all entry values into a total header, fills the first
 * three podium slots with avatar, nickname, level icon and amount, and moves entries four onward
 * into the RecyclerView. listData is shared with the adapter, and the handler writes into views
 * bound in initView, so those views must exist before the reply arrives.
 */
package com.lanbebex.tadpolelive.ui.fragments;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanbebex.tadpolelive.KDApplicationOptions;
import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.entity.LiveHome.RoomRankInfo;
import com.lanbebex.tadpolelive.network.ApiRequestManager;
import com.lanbebex.tadpolelive.network.ApiResponse;
import com.lanbebex.tadpolelive.network.ApiSubscriberObserver;
import com.lanbebex.tadpolelive.network.OnResponseListener;
import com.lanbebex.tadpolelive.ui.adapters.ContributeListAdapter;
import com.lanbebex.tadpolelive.utils.CommonUtil;
import com.lanbebex.tadpolelive.utils.GlideUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WeekListFragment extends BaseFragment {

    private TextView tv_week_all_money;
    private RoundedImageView first_riv;
    private RoundedImageView second_riv;
    private RoundedImageView third_riv;

    private TextView tv_first_nickname;
    private ImageView iv_first_level_image;
    private TextView tv_first_money;

    private TextView tv_second_nickname;
    private ImageView iv_second_level_image;
    private TextView tv_second_money;

    private TextView tv_third_nickname;
    private ImageView iv_third_level_image;
    private TextView tv_third_money;

    private RecyclerView rv_week;
    private TextView rv_empty_tv;
    private ContributeListAdapter contributeAdapter;
    /**
     * Passed to the adapter. The handler clears and refills this same list, then calls
     * notifyDataSetChanged.
     */
    private List<RoomRankInfo.ListBean> listData = new ArrayList<>();

    private int programId;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.kd_fragment_week_list;
    }

    @Override
    public void setArguments(@Nullable Bundle args) {
        super.setArguments(args);
        if (args != null) {
            // Defaults to 0 when absent, and that 0 is then sent as the programId request
            // parameter.
            programId = args.getInt("programId", 0);
        }
    }

    @Override
    protected void initView() {
        super.initView();
        tv_week_all_money = (TextView) rootContentView.findViewById(R.id.tv_all_money);

        first_riv = (RoundedImageView) rootContentView.findViewById(R.id.riv_first);
        second_riv = (RoundedImageView) rootContentView.findViewById(R.id.riv_second);
        third_riv = (RoundedImageView) rootContentView.findViewById(R.id.riv_third);

        tv_first_nickname = (TextView) rootContentView.findViewById(R.id.tv_first_nickname);
        iv_first_level_image = (ImageView) rootContentView.findViewById(R.id.iv_first_level_image);
        tv_first_money = (TextView) rootContentView.findViewById(R.id.tv_first_money);

        tv_second_nickname = (TextView) rootContentView.findViewById(R.id.tv_second_nickname);
        iv_second_level_image = (ImageView) rootContentView.findViewById(R.id.iv_second_level_image);
        tv_second_money = (TextView) rootContentView.findViewById(R.id.tv_second_money);

        tv_third_nickname = (TextView) rootContentView.findViewById(R.id.tv_third_nickname);
        iv_third_level_image = (ImageView) rootContentView.findViewById(R.id.iv_third_level_image);
        tv_third_money = (TextView) rootContentView.findViewById(R.id.tv_third_money);

        rv_week = (RecyclerView) rootContentView.findViewById(R.id.rv_list);
        rv_empty_tv = (TextView) rootContentView.findViewById(R.id.tv_rv_empty);

        // Built with the application context, not the fragment's activity.
        rv_week.setLayoutManager(new LinearLayoutManager(KDApplicationOptions.getInstance().getApplicationContext()));
        contributeAdapter = new ContributeListAdapter(listData);
        rv_week.setAdapter(contributeAdapter);
    }

    @Override
    protected void initData() {
        super.initData();
        Map<String, Object> params = new HashMap<>();
        params.put("action", "rank/roomRank");
        params.put("programId", programId);
        params.put("rankType", "week");
        // Asks for at most 10 entries. With 10 entries, three go to the podium and seven to the
        // list.
        params.put("showNums", 10);
        ApiRequestManager.doGetLiveHomeRank(params)
                .subscribe(new ApiSubscriberObserver(new OnResponseListener<ApiResponse<RoomRankInfo>>() {
                    @Override
                    public void onSuccessResponse(ApiResponse<RoomRankInfo> response) {
                        super.onSuccessResponse(response);
                        ArrayList<RoomRankInfo.ListBean> beans = (ArrayList<RoomRankInfo.ListBean>) response.getData().getList();
                        // Every returned entry, podium ones included, counts toward the weekly
                        // total, which is summed into a long.
                        long all = 0;
                        for (RoomRankInfo.ListBean listBean : beans) {
                            all += listBean.getValue();
                        }
                        // Cleared before refilling, so a repeated load does not append duplicates.
                        listData.clear();
                        SpannableString ss = new SpannableString("本周总贡献" + CommonUtil.getConvertWanUnit(all, "0.0"));
                        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#ffffff"));
                        // Indices 0 to 5 cover exactly the five-character label before the amount.
                        // Only the label turns white, and the converted amount keeps the view's
                        // own color.
                        ss.setSpan(span, 0, 5, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        tv_week_all_money.setText(ss);
                        int size = beans.size();
                        int forNum;
                        // forNum is the smaller of size and 3. With two entries only the first and
                        // second slots are filled, and the third keeps its layout defaults.
                        if (size > 3) {
                            forNum = 3;
                        } else {
                            forNum = size;
                        }
                        for (int i = 0; i < forNum; i++) {
                            RoomRankInfo.ListBean listBean = beans.get(i);
                            Context context = KDApplicationOptions.getInstance().getApplicationContext();
                            if (i == 0) {
                                GlideUtil.glidePrimary(KDApplicationOptions.getInstance().getApplicationContext(), listBean.getAvatar(), first_riv);
                                tv_first_nickname.setText(listBean.getNickname());
                                tv_first_money.setText(CommonUtil.getConvertWanUnit(listBean.getValue(), "0.0"));
                                int resourceid = -1;
                                // The level drawable is found by name, "kd_user_level_" plus the
                                // result of checkLevel(level, 38). getIdentifier returns 0 when no
                                // drawable has that name, so the -1 set above is always
                                // overwritten.
                                resourceid = context.getResources().getIdentifier("kd_user_level_" + (CommonUtil.checkLevel(listBean.getLevel(), 38)), "drawable", context.getPackageName());
                                iv_first_level_image.setImageResource(resourceid);
                            } else if (i == 1) {
                                listBean = beans.get(1);
                                GlideUtil.glidePrimary(KDApplicationOptions.getInstance().getApplicationContext(), listBean.getAvatar(), second_riv);
                                tv_second_nickname.setText(listBean.getNickname());
                                int resourceid = -1;
                                resourceid = context.getResources().getIdentifier("kd_user_level_" + CommonUtil.checkLevel(listBean.getLevel(), 38), "drawable", context.getPackageName());
                                iv_second_level_image.setImageResource(resourceid);
                                tv_second_money.setText(CommonUtil.getConvertWanUnit(listBean.getValue(), "0.0"));
                            } else {
                                listBean = beans.get(2);
                                GlideUtil.glidePrimary(KDApplicationOptions.getInstance().getApplicationContext(), listBean.getAvatar(), third_riv);
                                tv_third_nickname.setText(listBean.getNickname());
                                int resourceid = -1;
                                resourceid = context.getResources().getIdentifier("kd_user_level_" + (CommonUtil.checkLevel(listBean.getLevel(), 38)), "drawable", context.getPackageName());
                                iv_third_level_image.setImageResource(resourceid);
                                tv_third_money.setText(CommonUtil.getConvertWanUnit(listBean.getValue(), "0.0"));
                            }
                        }
                        // Entries past the third (ranks 4 and on) fill the list and hide the empty
                        // text. With three or fewer entries, the empty text is shown instead.
                        if (beans.size() > 3) {
                            listData.addAll(beans.subList(3, beans.size()));
                            contributeAdapter.notifyDataSetChanged();
                            if (rv_empty_tv.getVisibility() == View.VISIBLE) {
                                rv_empty_tv.setVisibility(View.GONE);
                            }
                        } else {
                            if (rv_empty_tv.getVisibility() == View.GONE) {
                                rv_empty_tv.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    @Override
                    public void onMergeFailedResponse(int status, String msg) {
                        // Failure handling is left to the base listener. No view here is changed,
                        // so any earlier content stays.
                        super.onMergeFailedResponse(status, msg);
                    }
                }));
    }
}
