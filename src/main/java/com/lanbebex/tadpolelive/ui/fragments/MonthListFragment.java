/*
 * Fills in the monthly contribution ranking for one program by requesting up to 10 entries with
 * "rank/roomRank" and rankType "month". It shows the sum of their values as the month's total,
 * puts the first three entries into fixed podium slots, and hands the rest to a
 * ContributeListAdapter. initView binds the views and builds the adapter around listData. initData
 * then sends the request, and the response handler changes listData and notifies the adapter.
 */
package com.lanbebex.tadpolelive.ui.fragments;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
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

public class MonthListFragment extends BaseFragment {
    /**
     * Shared with contributeAdapter, and holds only ranks four and below.
     */
    private List<RoomRankInfo.ListBean> listData = new ArrayList<>();
    private RecyclerView rv_month;
    private TextView rv_empty_tv;
    private TextView tv_month_all_money;
    private RoundedImageView first_riv;
    private TextView tv_first_nickname;
    private ImageView iv_first_level_image;
    private TextView tv_first_money;
    private RoundedImageView second_riv;
    private TextView tv_second_nickname;
    private ImageView iv_second_level_image;
    private TextView tv_second_money;
    private RoundedImageView third_riv;
    private TextView tv_third_nickname;
    private ImageView iv_third_level_image;
    private TextView tv_third_money;
    /**
     * It is 0 when the arguments omit "programId".
     */
    private int programId;
    private ContributeListAdapter contributeAdapter;

    @Override
    protected int getLayoutResourceId() {
        // Inflates kd_fragment_week_list, whose view ids initView looks up.
        return R.layout.kd_fragment_week_list;
    }

    @Override
    public void setArguments(@Nullable Bundle args) {
        super.setArguments(args);
        if (args != null){
            programId = args.getInt("programId", 0);
        }
    }

    @Override
    protected void initView() {
        super.initView();
        tv_month_all_money = rootContentView.findViewById(R.id.tv_all_money);
        first_riv = rootContentView.findViewById(R.id.riv_first);
        second_riv = rootContentView.findViewById(R.id.riv_second);
        third_riv = rootContentView.findViewById(R.id.riv_third);
        tv_first_nickname = rootContentView.findViewById(R.id.tv_first_nickname);
        iv_first_level_image = rootContentView.findViewById(R.id.iv_first_level_image);
        tv_first_money = rootContentView.findViewById(R.id.tv_first_money);
        tv_second_nickname = rootContentView.findViewById(R.id.tv_second_nickname);
        iv_second_level_image = rootContentView.findViewById(R.id.iv_second_level_image);
        tv_second_money = rootContentView.findViewById(R.id.tv_second_money);
        tv_third_nickname = rootContentView.findViewById(R.id.tv_third_nickname);
        iv_third_level_image = rootContentView.findViewById(R.id.iv_third_level_image);
        tv_third_money = rootContentView.findViewById(R.id.tv_third_money);
        rv_month = rootContentView.findViewById(R.id.rv_list);
        rv_empty_tv = rootContentView.findViewById(R.id.tv_rv_empty);
        rv_month.setLayoutManager(new LinearLayoutManager(KDApplicationOptions.getInstance().getApplicationContext()));
        // The adapter is given this same listData object, so later changes to it show after
        // notifyDataSetChanged.
        contributeAdapter = new ContributeListAdapter(listData);
        rv_month.setAdapter(contributeAdapter);
    }

    @Override
    protected void initData() {
        super.initData();
        final HashMap<String, Object> params = new HashMap<>();
        params.put("action", "rank/roomRank");
        params.put("programId", programId);
        params.put("rankType", "month");
        // Caps the response at 10 entries, which means up to 3 on the podium and up to 7 in the
        // list.
        params.put("showNums", 10);
        ApiRequestManager.doGetLiveHomeRank(params).subscribe(new ApiSubscriberObserver<>(new OnResponseListener<ApiResponse<RoomRankInfo>>() {
            @Override
            public void onSuccessResponse(ApiResponse<RoomRankInfo> result) {
                super.onSuccessResponse(result);
                List<RoomRankInfo.ListBean> list = result.getData().getList();
                // The total covers every returned entry, podium included; values 500, 300 and 200
                // give 1000 before unit conversion.
                long total_value = 0;
                for (RoomRankInfo.ListBean i:list){
                    total_value += i.getValue();
                }
                // Clears the previous rows before the new response is split between the podium and
                // the list.
                listData.clear();
                SpannableString spannableString = new SpannableString("本月总贡献" + CommonUtil.getConvertWanUnit(total_value, "0.0"));
                // Colours the five-character label white, while the converted amount after it
                // keeps the TextView's own colour.
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ffffff")), 0, 5, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                tv_month_all_money.setText(spannableString);
                // The podium count is the smaller of 3 and the list size, and slots beyond it keep
                // whatever they showed before.
                int mtop = list.size() > 3 ? 3 : list.size();
                for (int i = 0; i < mtop; i++){
                    RoomRankInfo.ListBean listBean = list.get(i);
                    Context mContext = KDApplicationOptions.getInstance().getApplicationContext();
                    if (i == 0){
                        GlideUtil.glidePrimary(KDApplicationOptions.getInstance().getApplicationContext(), listBean.getAvatar(), first_riv);
                        tv_first_nickname.setText(listBean.getNickname());
                        tv_first_money.setText(CommonUtil.getConvertWanUnit(listBean.getValue(), "0.0"));
                        // The level drawable name is "kd_user_level_" followed by the value
                        // CommonUtil.checkLevel returns for this level and 38.
                        int imageLevel = mContext.getResources().getIdentifier("kd_user_level_" + CommonUtil.checkLevel(listBean.getLevel(), 38), "drawable", mContext.getPackageName());
                        iv_first_level_image.setImageResource(imageLevel);
                    }else if (i == 1){
                        RoomRankInfo.ListBean listBean1 = list.get(1);
                        GlideUtil.glidePrimary(KDApplicationOptions.getInstance().getApplicationContext(), listBean1.getAvatar(), second_riv);
                        tv_second_nickname.setText(listBean1.getNickname());
                        tv_second_money.setText(CommonUtil.getConvertWanUnit(listBean1.getValue(), "0.0"));
                        int imageLevel = mContext.getResources().getIdentifier("kd_user_level_" + CommonUtil.checkLevel(listBean1.getLevel(), 38), "drawable", mContext.getPackageName());
                        iv_second_level_image.setImageResource(imageLevel);
                    }else {
                        RoomRankInfo.ListBean listBean1 = list.get(2);
                        GlideUtil.glidePrimary(KDApplicationOptions.getInstance().getApplicationContext(), listBean1.getAvatar(), third_riv);
                        tv_third_nickname.setText(listBean1.getNickname());
                        tv_third_money.setText(CommonUtil.getConvertWanUnit(listBean1.getValue(), "0.0"));
                        int imageLevel = mContext.getResources().getIdentifier("kd_user_level_" + CommonUtil.checkLevel(listBean1.getLevel(), 38), "drawable", mContext.getPackageName());
                        iv_third_level_image.setImageResource(imageLevel);
                    }
                }
                // Entries from index 3 onward go to the list; with 7 entries, indices 3 to 6
                // become four rows and the empty hint is hidden.
                if (list.size() > 3){
                    listData.addAll(list.subList(3, list.size()));
                    contributeAdapter.notifyDataSetChanged();
                    if (rv_empty_tv.getVisibility() == View.VISIBLE){
                        rv_empty_tv.setVisibility(View.GONE);
                    }
                }else {
                    // With three or fewer entries the list part has nothing, so the empty hint is
                    // shown instead.
                    if (rv_empty_tv.getVisibility() == View.GONE){
                        rv_empty_tv.setVisibility(View.VISIBLE);
                    }
                }
            }

            // Failures are ignored, and the previous ranking stays on screen.
            @Override
            public void onMergeFailedResponse(int errorCode, String errorMsg) {

            }
        }));
    }
}
