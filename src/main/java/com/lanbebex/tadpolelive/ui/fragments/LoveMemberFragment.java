/*
 * Shows a fan-team panel for one program: the top two ranked fans, plus a footer whose content
 * depends on the viewer's role and membership. setArguments stores the program, team, cost and
 * membership values that initView then reads, so the arguments have to be set before the view is
 * built. initData requests the ranking and fills the two fan slots. Tapping the join text opens a
 * confirm dialog whose confirm button calls openLoveTeam. That method sends the join request and,
 * on success, rewrites the footer and calls the registered OnMemberClickListener.
 */
package com.lanbebex.tadpolelive.ui.fragments;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.lanbebex.tadpolelive.KDApplicationOptions;
import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.entity.LiveHome.LoveFansInfo;
import com.lanbebex.tadpolelive.entity.LiveHome.OpenLoveTeamInfo;
import com.lanbebex.tadpolelive.network.ApiRequestManager;
import com.lanbebex.tadpolelive.network.ApiResponse;
import com.lanbebex.tadpolelive.network.ApiSubscriberObserver;
import com.lanbebex.tadpolelive.network.OnResponseListener;
import com.lanbebex.tadpolelive.ui.activities.liveplayroom.KDLoveFansListActivity;
import com.lanbebex.tadpolelive.utils.CommonUtil;
import com.lanbebex.tadpolelive.utils.DialogUtil;
import com.lanbebex.tadpolelive.utils.GlideUtil;
import com.lanbebex.tadpolelive.utils.ToastUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoveMemberFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Sent as programId in both requests and passed to the fans list screen.
     */
    private int programId;
    /**
     * Chooses between the member stats and the join button in initView, and is set to true after a
     * successful or external join.
     */
    private boolean isJoin;
    private long myValue;
    private int myPosition;
    /**
     * Cost shown on the join button and in the confirm dialog.
     */
    private int openValue;
    /**
     * Sent as the days parameter of the join request.
     */
    private int openType;
    private int teamId;
    private int userIdentify;
    /**
     * Holds whichever popup was shown last, so each confirm handler can dismiss it from inside its
     * own click callback.
     */
    private Dialog dialog;

    private TextView tv_first_name;
    private RoundedImageView riv_first_avatar;
    private TextView tv_first_value;
    private TextView tv_first_level;
    private TextView tv_second_name;
    private RoundedImageView riv_second_avatar;
    private TextView tv_second_value;
    private TextView tv_second_level;
    private TextView tv_not_join;
    private TextView tv_my_love_value;
    private TextView tv_my_love_position;
    private View line3;
    private TextView tv_my_anchor_tip;


    @Override
    protected int getLayoutResourceId() {
        return R.layout.kd_layout_love_member;
    }

    @Override
    public void setArguments(@Nullable Bundle args) {
        super.setArguments(args);
        if (args != null) {
            programId = args.getInt("programId", 0);
            isJoin = args.getBoolean("isJoin", false);
            openValue = args.getInt("openValue", 5000);
            openType = args.getInt("openType", 30);
            teamId = args.getInt("teamId", 0);
            myValue = args.getLong("myValue", 0);
            myPosition = args.getInt("myPosition", 0);
            userIdentify = args.getInt("userIdentify", 0);
        }
    }

    @Override
    protected void initView() {
        super.initView();
        try {
            tv_first_name = rootContentView.findViewById(R.id.tv_first_name);
            riv_first_avatar = rootContentView.findViewById(R.id.riv_first_avatar);
            tv_first_value = rootContentView.findViewById(R.id.tv_first_value);
            tv_first_level = rootContentView.findViewById(R.id.tv_first_level);
            tv_second_name = rootContentView.findViewById(R.id.tv_second_name);
            riv_second_avatar = rootContentView.findViewById(R.id.riv_second_avatar);
            tv_second_value = rootContentView.findViewById(R.id.tv_second_value);
            tv_second_level = rootContentView.findViewById(R.id.tv_second_level);
            line3 = rootContentView.findViewById(R.id.line3);
            tv_not_join = rootContentView.findViewById(R.id.tv_not_join);
            tv_my_love_value = rootContentView.findViewById(R.id.tv_my_love_value);
            tv_my_love_position = rootContentView.findViewById(R.id.tv_my_love_position);
            tv_my_anchor_tip = rootContentView.findViewById(R.id.tv_my_anchor_tip);
            TextView tv_fans_list = rootContentView.findViewById(R.id.tv_fans_list);
            tv_fans_list.setOnClickListener(this);
            tv_not_join.setOnClickListener(this);

            // 10：真爱团团长（主播本人）
            if (userIdentify != 10) {
                // Members see their own score and rank, non-members see the join button, and the
                // team leader sees neither but gets the anchor tip.
                if (isJoin) {
                    tv_not_join.setVisibility(View.GONE);
                    SpannableString spannableString = new SpannableString("我的亲密值:" + CommonUtil.convertFormat(myValue, ","));
                    // Span 0 to 6 covers exactly the six-character label before the number, so
                    // only the label turns grey and the value keeps the default text color.
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), 0, 6, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    tv_my_love_value.setText(spannableString);
                    spannableString = new SpannableString("团内排名:" + myPosition);
                    // Same idea with a five-character label, so the span ends at 5.
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), 0, 5, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    tv_my_love_position.setText(spannableString);

                } else {
                    // With the default openValue of 5000 the text begins "5000K币".
                    tv_not_join.setText(openValue + "K币  加入真爱团");
                    tv_not_join.setVisibility(View.VISIBLE);
                    // The separator line is hidden together with the member stats row when the
                    // user has not joined.
                    line3.setVisibility(View.GONE);
                }
            } else {
                tv_not_join.setVisibility(View.GONE);
                line3.setVisibility(View.GONE);
                tv_my_anchor_tip.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initData() {
        getData();
    }

    /**
     * Requests page 1 with pageSize 2, so at most two fans come back, matching the two slots in
     * the layout.
     */
    private void getData() {
        Map<String, Object> maps = new HashMap();
        maps.put("action", "room/getLoveTeamFansRank");
        maps.put("page", 1);
        maps.put("pageSize", 2);
        maps.put("programId", programId);

        ApiRequestManager.doGetLoveFans(maps).subscribe(new ApiSubscriberObserver<>(new OnResponseListener<ApiResponse<LoveFansInfo>>() {

            @Override
            public void onSuccessResponse(ApiResponse<LoveFansInfo> response) {
                try {

                    // A null data object or list throws here; the catch below then leaves the
                    // slots untouched.
                    int total = response.getData().getList().size();
                    List<LoveFansInfo.ListBean> fansData = response.getData().getList();
                    // With zero fans both score texts are hidden, with one fan the second score is
                    // hidden, and with two or more only the first two entries are used.
                    if (total > 0) {
                        LoveFansInfo.ListBean firstFansData = fansData.get(0);
                        tv_first_name.setText(firstFansData.getNickname());
                        tv_first_value.setText("亲密值:" + firstFansData.getScore());
                        // The avatar URL is built from the fan's userId and lastUpdateTime, and is
                        // loaded with the application context rather than the fragment's.
                        GlideUtil.glidePrimary(KDApplicationOptions.getInstance().getApplicationContext(), CommonUtil.buildAvatarResourceUrl(firstFansData.getUserId(), firstFansData.getLastUpdateTime()), riv_first_avatar);
                        // The badge background comes from the love level with the "kd_love_level_"
                        // prefix, and the team name is drawn on top of it.
                        tv_first_level.setBackgroundResource(CommonUtil.getLevelResId("kd_love_level_", firstFansData.getLoveLevel(), 30));
                        tv_first_level.setText(response.getData().getTeamName());
                        if (total > 1) {
                            LoveFansInfo.ListBean secondFansData = fansData.get(1);
                            tv_second_name.setText(secondFansData.getNickname());
                            tv_second_value.setText("亲密值:" + secondFansData.getScore());
                            GlideUtil.glidePrimary(KDApplicationOptions.getInstance().getApplicationContext(), CommonUtil.buildAvatarResourceUrl(secondFansData.getUserId(), secondFansData.getLastUpdateTime()), riv_second_avatar);
                            tv_second_level.setBackgroundResource(CommonUtil.getLevelResId("kd_love_level_", secondFansData.getLoveLevel(), 30));
                            tv_second_level.setText(response.getData().getTeamName());
                        } else {
                            tv_second_value.setVisibility(View.GONE);
                        }
                    } else {
                        tv_first_value.setVisibility(View.GONE);
                        tv_second_value.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onMergeFailedResponse(int responseCode, String showMsg) {

            }
        }));
    }

    public interface OnMemberClickListener {
        void openLoveTeam();
    }

    /**
     * Set through setOnClickListener; openLoveTeam calls it after a successful join.
     */
    private OnMemberClickListener onMemberClickListener;

    /**
     * Only reached from the confirm button of the dialog shown in onClick, and only for users
     * whose userIdentify is not 10.
     */
    private void openLoveTeam() {
        Map<String, Object> maps = new HashMap();
        maps.put("action", "room/joinLoveTeam");
        maps.put("days", openType);
        maps.put("programId", programId);
        maps.put("teamId", teamId);
        // The current account's userId is read when the request is built.
        maps.put("userId", KDApplicationOptions.getInstance().getAccount().getUserId());

        ApiRequestManager.doOpenLoveTeam(maps).subscribe(new ApiSubscriberObserver<>(new OnResponseListener<ApiResponse<OpenLoveTeamInfo>>(false) {

            @Override
            public void onSuccessResponse(ApiResponse<OpenLoveTeamInfo> response) {
                try {
                    // The membership flag and footer are updated locally instead of calling
                    // getData again.
                    isJoin = true;
                    tv_not_join.setVisibility(View.GONE);
                    // The score shown comes from the response's intimacy value, not from the
                    // myValue argument.
                    SpannableString spannableString = new SpannableString("我的亲密值:" + CommonUtil.convertFormat(response.getData().getIntimacy(), ","));
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), 0, 6, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    tv_my_love_value.setText(spannableString);
                    // The new member's rank is not in the response, so "--" is shown instead of a
                    // number.
                    spannableString = new SpannableString("团内排名:--");
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), 0, 5, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    tv_my_love_position.setText(spannableString);
                    ToastUtil.showToast("开通成功");
                    // The host is told about the join only after the toast has been shown.
                    onMemberClickListener.openLoveTeam();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onMergeFailedResponse(int responseCode, String showMsg) {
                // -1211：余额不足
                if (responseCode == -1211){
                    // Offers recharge: the confirm button opens the recharge flow and then
                    // dismisses this dialog through the shared field.
                    dialog = DialogUtil.popupConfirmDialog(getActivity(), "温馨提示", "您的余额不足", "取消", "充值", null, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            KDApplicationOptions.getInstance().openBiBiRecharge();
                            dialog.dismiss();
                        }
                    }, true);
                    dialog.show();
                }else{
                    // Any other failure just shows the server's message.
                    ToastUtil.showToast(showMsg);
                }
            }
        }));
    }

    //用于在外部点击 立即开启真爱团
    protected void outsideOpenLoveTeam(){
        // Marks the user as joined, rebuilds the views so the footer shows the member stats from
        // the stored myValue and myPosition, and then reloads the ranking.
        isJoin = true;
        initView();
        getData();
    }

    /**
     * Registers the callback that openLoveTeam uses after a successful join.
     */
    public void setOnClickListener(OnMemberClickListener onMemberClickListener) {
        this.onMemberClickListener = onMemberClickListener;
    }

    @Override
    public void onClick(View v) {
        // Both tv_fans_list and tv_not_join get this fragment as their click listener in initView.
        switch (v.getId()) {
            case R.id.tv_fans_list:
                // Opens the full fan list for the same programId.
                KDLoveFansListActivity.startActivity(getContext(),programId);
                break;
            case R.id.tv_not_join:
                // The team leader can still tap this view, so the role is checked again here.
                if (userIdentify != 10) {
                    // The confirm dialog states the cost from openValue; its confirm handler sends
                    // the join request and then closes the dialog.
                    dialog = DialogUtil.popupConfirmDialog(getActivity(), "温馨提示", "确定花费" + openValue + "K币开通真爱团吗?", "", "", null, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openLoveTeam();
                            dialog.dismiss();
                        }
                    }, true);
                    dialog.show();
                } else {
                    // The team leader gets an information dialog with no action in place of the
                    // join confirmation.
                    DialogUtil.popupPrivacyConfirmDialog(getActivity(),"温馨提示","您是真爱团团长，不需要加入自己的真爱团哦～","","确定",null,null,true).show();
                }
                break;
        }
    }
}
