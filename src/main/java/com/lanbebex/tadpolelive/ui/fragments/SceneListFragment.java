/*
 * Loads the daily contribution ranking for one live program and shows it in two parts. The top
 * three entries go into fixed podium views (avatar, nickname, amount and level badge), and the
 * rest go into a RecyclerView. programId comes from the arguments bundle, and initData sends a
 * single rank request using it. The success handler first sums every entry into a total banner. It
 * then fills the podium slots in order, then hands entries from the fourth onward to the adapter,
 * toggling an empty-state label when there are no more than three.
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

/**
 * 日榜贡献排行榜
 */
public class SceneListFragment extends BaseFragment {

    /**
     * Stays 0 unless arguments supplied through setArguments contain "programId".
     */
    private int programId;

    private ContributeListAdapter contributeAdapter;
    /**
     * The adapter holds this same list instance, so it is cleared and refilled in place rather
     * than replaced.
     */
    private List<RoomRankInfo.ListBean> listData = new ArrayList<>();

    //根组件
    private TextView scene_all_money;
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
    private RecyclerView rv_scene;
    private TextView rv_empty_tv;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.kd_fragment_week_list;
    }

    @Override
    protected void initView() {
        super.initView();
        scene_all_money = rootContentView.findViewById(R.id.tv_all_money);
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
        rv_scene = rootContentView.findViewById(R.id.rv_list);
        rv_empty_tv = rootContentView.findViewById(R.id.tv_rv_empty);

        // Uses the application context from KDApplicationOptions rather than the fragment's own
        // context.
        rv_scene.setLayoutManager(new LinearLayoutManager(KDApplicationOptions.getInstance().getApplicationContext()));
        contributeAdapter = new ContributeListAdapter(listData);
        rv_scene.setAdapter(contributeAdapter);
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
    }

    @Override
    public void setArguments(@Nullable Bundle args) {
        super.setArguments(args);
        if (args != null) {
            // Reading in setArguments means the id is captured whenever the host supplies a
            // bundle; a missing key yields 0.
            programId = args.getInt("programId", 0);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // Requests the room ranking of type "day" for programId, limited to 10 entries.
        HashMap<String, Object> params = new HashMap<>();
        params.put("action", "rank/roomRank");
        params.put("programId", programId);
        params.put("rankType", "day");
        params.put("showNums", 10);

        ApiRequestManager.doGetLiveHomeRank(params).subscribe(new ApiSubscriberObserver<>(new OnResponseListener<ApiResponse<RoomRankInfo>>() {
            @Override
            public void onSuccessResponse(ApiResponse<RoomRankInfo> apiResponse) {
                super.onSuccessResponse(apiResponse);
                List<RoomRankInfo.ListBean> initList = apiResponse.getData().getList();
                long all_contribute = 0;
                // The total covers every returned entry, including the top three; for values 500,
                // 300 and 200 it is 1000 before unit conversion.
                for (RoomRankInfo.ListBean bean : initList) {
                    all_contribute += bean.getValue();
                }
                SpannableString spannableString = new SpannableString("本场总贡献" + CommonUtil.getConvertWanUnit(all_contribute, "0.0"));
                // Colours only the first 5 characters, the "本场总贡献" label, white, leaving the
                // amount in the view's default colour.
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ffffff")), 0, 5, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                scene_all_money.setText(spannableString);
                listData.clear();

                // Caps podium filling at the list size, so with 2 entries only the first and
                // second slots are set and the third keeps its previous content.
                int maxForInit = initList.size() > 3 ? 3 : initList.size();
                for (int i = 0; i < maxForInit; i++) {
                    RoomRankInfo.ListBean initBean = initList.get(i);
                    Context context = KDApplicationOptions.getInstance().getApplicationContext();
                    if (i == 0) {
                        GlideUtil.glidePrimary(KDApplicationOptions.getInstance().getApplicationContext(), initBean.getAvatar(), first_riv);
                        tv_first_nickname.setText(initBean.getNickname());
                        tv_first_money.setText(CommonUtil.getConvertWanUnit(initBean.getValue(), "0.0"));
                        // The level badge is looked up by name at runtime, "kd_user_level_" plus
                        // the checked level, in this app's drawable resources.
                        int image_resource_id = context.getResources().getIdentifier("kd_user_level_" + CommonUtil.checkLevel(initBean.getLevel(), 38), "drawable", context.getPackageName());
                        iv_first_level_image.setImageResource(image_resource_id);
                    } else if (i == 1) {
                        RoomRankInfo.ListBean bean = initList.get(1);
                        GlideUtil.glidePrimary(KDApplicationOptions.getInstance().getApplicationContext(), bean.getAvatar(), second_riv);
                        tv_second_nickname.setText(bean.getNickname());
                        tv_second_money.setText(CommonUtil.getConvertWanUnit(bean.getValue(), "0.0"));
                        int image_resource_id = context.getResources().getIdentifier("kd_user_level_" + CommonUtil.checkLevel(bean.getLevel(), 38), "drawable", context.getPackageName());
                        iv_second_level_image.setImageResource(image_resource_id);
                    } else {
                        RoomRankInfo.ListBean bean = initList.get(2);
                        GlideUtil.glidePrimary(KDApplicationOptions.getInstance().getApplicationContext(), bean.getAvatar(), third_riv);
                        tv_third_nickname.setText(bean.getNickname());
                        tv_third_money.setText(CommonUtil.getConvertWanUnit(bean.getValue(), "0.0"));
                        int image_resource_id = context.getResources().getIdentifier("kd_user_level_" + CommonUtil.checkLevel(bean.getLevel(), 38), "drawable", context.getPackageName());
                        iv_third_level_image.setImageResource(image_resource_id);
                    }
                }

                // Entries from index 3 onward go to the list; with 10 returned, indices 3 to 9
                // give 7 rows.
                if (initList.size() > 3) {
                    listData.addAll(initList.subList(3, initList.size()));
                    contributeAdapter.notifyDataSetChanged();
                    // The empty label is shown only when there are at most three entries, that is,
                    // when everything fits on the podium.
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
            public void onMergeFailedResponse(int code, String errorMessage) {
                super.onMergeFailedResponse(code, errorMessage);
            }
        }));
    }
}
