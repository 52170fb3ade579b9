/*
 * Shows a live room's love-team panel: it loads team info for the current program and user,
 * renders membership state, three duration/price options and feature icons, and lets a viewer pay
 * to join or renew. setArguments supplies programId and userIdentify, initView binds views and
 * click handlers, and initData calls getData, whose response fills good, isJoin, teamId and
 * teamName. Duration clicks then copy a price and day count from good into openType and openDay,
 * and the join button confirms and sends them through openLoveTeam. A successful join updates the
 * panel locally and notifies the registered OnPowerClickListener, while a user whose identity is
 * 10 gets an informational dialog instead of any price or join action.
 */
package com.lanbebex.tadpolelive.ui.fragments;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanbebex.tadpolelive.KDApplicationOptions;
import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.entity.LiveHome.LoveTeamInfo;
import com.lanbebex.tadpolelive.entity.LiveHome.OpenLoveTeamInfo;
import com.lanbebex.tadpolelive.network.ApiRequestManager;
import com.lanbebex.tadpolelive.network.ApiResponse;
import com.lanbebex.tadpolelive.network.ApiSubscriberObserver;
import com.lanbebex.tadpolelive.network.OnResponseListener;
import com.lanbebex.tadpolelive.utils.CommonUtil;
import com.lanbebex.tadpolelive.utils.DialogUtil;
import com.lanbebex.tadpolelive.utils.GlideUtil;
import com.lanbebex.tadpolelive.utils.LogUtil;
import com.lanbebex.tadpolelive.utils.ToastUtil;

import java.util.HashMap;
import java.util.List;

public class LovePowerFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Sent with both the info request and the join request; stays 0 when the arguments bundle
     * lacks the key.
     */
    private int programId;

    private TextView tv_my_love_value;
    private TextView tv_love_level;
    private TextView tv_my_love_level;
    private TextView tv_love_90_day;
    private TextView tv_love_180_day;
    private TextView tv_love_30_day;
    private TextView tv_not_join;
    /**
     * Picks between the renew and join wording in the button text and toasts; overwritten by each
     * server response and set to true after a successful join.
     */
    private boolean isJoin = false;
    /**
     * Holds the coin price of the selected option, shown in the confirm dialog; the 5000 default
     * applies only until getData's response replaces it.
     */
    private int openType = 5000;
    /**
     * Holds the selected option's type value, which openLoveTeam sends as the days parameter; 30
     * until data loads.
     */
    private int openDay = 30;
    /**
     * Comes from the info response and is sent back unchanged when joining.
     */
    private int teamId;
    private int userIdentify;

    private LinearLayout ll_love_power_content;
    private String teamName;

    /**
     * Duration options from the server; indexes 0, 1 and 2 back the 30, 90 and 180 day buttons in
     * that order.
     */
    private List<LoveTeamInfo.GoodsListBean> good;
    /**
     * Shared by the join-confirm and recharge dialogs so each click handler can dismiss the dialog
     * that is currently shown.
     */
    private Dialog dialog;
    private OnPowerClickListener onPowerClickListener;

    /**
     * Reads the ids as soon as arguments are attached, so both fields are set before initData
     * builds any request.
     */
    @Override
    public void setArguments(@Nullable Bundle args) {
        super.setArguments(args);
        if (args != null) {
            programId = args.getInt("programId", 0);
            userIdentify = args.getInt("userIdentify", 0);
        }
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.kd_layout_love_power;
    }

    @Override
    protected void initView() {
        super.initView();
        tv_my_love_value = rootContentView.findViewById(R.id.tv_my_love_value);
        tv_love_level = rootContentView.findViewById(R.id.tv_love_level);
        tv_my_love_level = rootContentView.findViewById(R.id.tv_my_love_level);
        tv_love_90_day = rootContentView.findViewById(R.id.tv_love_90_day);
        tv_love_180_day = rootContentView.findViewById(R.id.tv_love_180_day);
        tv_love_30_day = rootContentView.findViewById(R.id.tv_love_30_day);
        ll_love_power_content = rootContentView.findViewById(R.id.ll_love_power_content);
        tv_not_join = rootContentView.findViewById(R.id.tv_not_join);

        tv_love_30_day.setOnClickListener(this);
        tv_love_90_day.setOnClickListener(this);
        tv_love_180_day.setOnClickListener(this);
        tv_not_join.setOnClickListener(this);
        // The first option starts highlighted, matching the default openType and openDay.
        changeTextStroke(tv_love_30_day, tv_love_90_day, tv_love_180_day);
    }

    @Override
    public void onClick(View view) {
        // Every branch except the join button reads a fixed index of good; if good is still null
        // or too short, the exception is caught and printed, and nothing changes because the
        // assignment throws before the highlight or text update.
        int i = view.getId();
        // identity 10 is the team owner (anchor), who cannot join their own team
        if (i == R.id.tv_love_30_day) {
            try {
                if (userIdentify != 10) {
                    openType = good.get(0).getCoin();
                    changeTextStroke(tv_love_30_day, tv_love_90_day, tv_love_180_day);
                    tv_not_join.setText(good.get(0).getCoin() + "K币  " + (isJoin ? "续费" : "加入真爱团"));
                    openDay = good.get(0).getType();
                } else {
                    anchorOpenDialog();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }


        } else if (i == R.id.tv_love_90_day) {
            try {
                if (userIdentify != 10) {
                    openType = good.get(1).getCoin();
                    // The first argument is the button to highlight; the other two are reset, so
                    // argument order decides the selection.
                    changeTextStroke(tv_love_90_day, tv_love_30_day, tv_love_180_day);
                    tv_not_join.setText(good.get(1).getCoin() + "K币  " + (isJoin ? "续费" : "加入真爱团"));
                    openDay = good.get(1).getType();
                } else {
                    anchorOpenDialog();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        } else if (i == R.id.tv_love_180_day) {

            try {
                if (userIdentify != 10) {
                    openType = good.get(2).getCoin();

                    changeTextStroke(tv_love_180_day, tv_love_90_day, tv_love_30_day);
                    tv_not_join.setText(good.get(2).getCoin() + "K币  " + (isJoin ? "续费" : "加入真爱团"));
                    openDay = good.get(2).getType();
                } else {
                    anchorOpenDialog();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        } else if (i == R.id.tv_not_join) {
            // The confirm dialog only builds text; the request is sent from its positive button,
            // using whatever openType and openDay the last duration click left.
            if (userIdentify != 10) {
                dialog = DialogUtil.popupConfirmDialog(getActivity(), "温馨提示", "确定花费" + openType + "K币" + (isJoin ? "续费" : "开通") + "真爱团吗?", "", "", null,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                openLoveTeam();
                                dialog.dismiss();
                            }
                        }, true);
                dialog.show();
            } else {
                anchorOpenDialog();
            }
        }
    }

    @Override
    protected void initData() {
        getData();
    }


    /**
     * Requests team info for this program and user, then rebuilds the whole panel from the
     * response; run on first load and again from outsideOpenLoveTeam.
     */
    private void getData() {
        HashMap<String, Object> param = new HashMap<>();
        param.put("action", "room/getLoveTeamInfo");
        param.put("programId", programId);
        param.put("userId", KDApplicationOptions.getInstance().getAccount().getUserId());

        ApiRequestManager.doGetLoveInfo(param).subscribe(new ApiSubscriberObserver(new OnResponseListener<ApiResponse<LoveTeamInfo>>() {
            @Override
            public void onSuccessResponse(ApiResponse<LoveTeamInfo> result) {
                super.onSuccessResponse(result);

                try {
                    LoveTeamInfo data = result.getData();
                    // good must be assigned before the branches below, since both read good.get(0)
                    // for the button text.
                    good = data.getGoodsList();
                    isJoin = data.isIsJoin();
                    teamId = result.getData().getTeamId();
                    teamName = data.getTeamName();

                    if (data.isIsJoin()) {

                        SpannableString spannableString = new SpannableString("我的亲密值:" + CommonUtil.convertFormat(data.getIntimacy(), ","));
                        // Colors only the first six characters, the label and colon, in gray; the
                        // formatted intimacy value keeps the view's own color.
                        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), 0, 6, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        tv_my_love_value.setText(spannableString);
                        // The background resource is looked up from the prefix and the server
                        // level; the level name text is the team name, not the level number.
                        tv_love_level.setBackgroundResource(CommonUtil.getLevelResId("kd_love_level_", data.getLevel(), 30));
                        tv_love_level.setText(data.getTeamName());
                        // Each view is re-shown only if hidden, undoing the GONE set by an earlier
                        // non-member response.
                        if (tv_my_love_value.getVisibility() == View.GONE) tv_my_love_value.setVisibility(View.VISIBLE);
                        if (tv_love_level.getVisibility() == View.GONE) tv_love_level.setVisibility(View.VISIBLE);
                        if (tv_my_love_level.getVisibility() == View.GONE) tv_my_love_level.setVisibility(View.VISIBLE);
                        tv_not_join.setText(good.get(0).getCoin() + "K币  " + "续费");
                    } else {
                        tv_my_love_value.setVisibility(View.GONE);
                        tv_love_level.setVisibility(View.GONE);
                        tv_my_love_level.setVisibility(View.GONE);
                        tv_not_join.setText(good.get(0).getCoin() + "K币  " + "加入真爱团");
                    }

                    // A reload resets the price, openDay and the highlighted button to the first
                    // option.
                    openType = good.get(0).getCoin();
                    openDay = good.get(0).getType();
                    changeTextStroke(tv_love_30_day, tv_love_90_day, tv_love_180_day);
                    tv_love_30_day.setText(good.get(0).getType() + "天");
                    // These lines assume at least three options; with fewer, the exception is
                    // caught after the earlier fields were set, leaving the remaining labels and
                    // feature icons not updated.
                    tv_love_90_day.setText(good.get(1).getType() + "天");
                    tv_love_180_day.setText(good.get(2).getType() + "天");

                    // Clears icons from any earlier load so a reload does not append duplicates.
                    ll_love_power_content.removeAllViews();
                    for (LoveTeamInfo.FeaturesBean item : data.getFeatures()) {
                        // Views are built with the application context rather than the activity.
                        Context context = KDApplicationOptions.getInstance().getApplicationContext();
                        ImageView imageView = new ImageView(context);
                        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        GlideUtil.glidePrimary(context, item.getIcon(), imageView);
                        // Equal weight with WRAP_CONTENT spreads the icons evenly across the row's
                        // remaining width.
                        mParams.weight = 1;
                        imageView.setLayoutParams(mParams);
                        ll_love_power_content.addView(imageView);
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onMergeFailedResponse(int code, String msg) {
                ToastUtil.showCustomToast(CommonUtil.getMessageFromCode(code, msg));
                LogUtil.e("FailedResponse", "LoveTeamDialogFragment " + "API_ACTION_GET_LOVE_INFO");
            }
        }));
    }


    /**
     * Sends the selected days with the team and program ids; success or failure is handled in the
     * callbacks below, not returned.
     */
    private void openLoveTeam() {
        HashMap<String, Object> param = new HashMap<>();
        param.put("action", "room/joinLoveTeam");
        param.put("days", openDay);
        param.put("programId", programId);
        param.put("teamId", teamId);
        param.put("userId", KDApplicationOptions.getInstance().getAccount().getUserId());

        ApiRequestManager.doOpenLoveTeam(param).subscribe(new ApiSubscriberObserver(new OnResponseListener<ApiResponse<OpenLoveTeamInfo>>(false) {
            @Override
            public void onSuccessResponse(ApiResponse<OpenLoveTeamInfo> result) {
                try {

                    // isJoin still holds the state from before this join, so the toast tells a
                    // renewal apart from a first join.
                    ToastUtil.showToast(isJoin ? "续费成功" : "开通成功");

                    SpannableString spannableString = new SpannableString("我的亲密值:" + CommonUtil.convertFormat(result.getData().getIntimacy(), ","));
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), 0, 6, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    tv_my_love_value.setText(spannableString);
                    tv_love_level.setBackgroundResource(CommonUtil.getLevelResId("kd_love_level_", result.getData().getLevel(), 30));
                    tv_love_level.setText(teamName);
                    // After joining, the button reverts to the first option's price with the renew
                    // label, though the highlight and openType keep the last selection.
                    tv_not_join.setText(good.get(0).getCoin() + "K币  " + "续费");

                    tv_my_love_value.setVisibility(View.VISIBLE);
                    tv_love_level.setVisibility(View.VISIBLE);
                    tv_my_love_level.setVisibility(View.VISIBLE);

                    // Set only after the views update, so if an exception is thrown above, isJoin
                    // stays false and the listener is not called.
                    isJoin = true;
                    onPowerClickListener.openLoveTeam();

                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }

            @Override
            public void onMergeFailedResponse(int code, String msg) {
                // -1211: insufficient balance, offer recharge
                if (code == -1211) {
                    // Reuses the shared dialog field; the recharge button opens the recharge flow
                    // and closes this dialog.
                    dialog = DialogUtil.popupConfirmDialog(getActivity(), "温馨提示", "您的余额不足", "取消", "充值", null,
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    KDApplicationOptions.getInstance().openBiBiRecharge();
                                    dialog.dismiss();
                                }
                            }, true);
                    dialog.show();
                } else {
                    ToastUtil.showToast(msg);
                }
            }
        }));
    }

    /**
     * Shown in place of any price change or join when userIdentify is 10; it has no click
     * handlers, so it only informs.
     */
    private void anchorOpenDialog() {
        Dialog dialog2 = DialogUtil.popupPrivacyConfirmDialog(getActivity(), "温馨提示", "您是真爱团团长，不需要加入自己的真爱团哦～",
                "", "确定", null, null, true);
        dialog2.show();
    }

    /**
     * Gives the selected button one background and the other two a shared unselected background.
     */
    private void changeTextStroke(TextView valueTV, TextView unSelectTV1, TextView unSelectTV2) {
        valueTV.setBackgroundResource(R.drawable.kd_bg_open_type);
        unSelectTV1.setBackgroundResource(R.drawable.kd_bg_6dp_f0);
        unSelectTV2.setBackgroundResource(R.drawable.kd_bg_6dp_f0);
    }

    /**
     * Re-runs initView to rebind views and listeners and reset the highlight, then reloads; the
     * response's isJoin value then replaces the true set here.
     */
    protected void outsideOpenLoveTeam() {
        isJoin = true;
        initView();
        getData();
    }


    /**
     * Called after a successful join so the host can react.
     */
    public interface OnPowerClickListener {
        void openLoveTeam();
    }

    /**
     * Registers the single callback used after joining; a later call replaces the earlier
     * listener.
     */
    public void setOnClickListener(OnPowerClickListener onPowerClickListener) {
        this.onPowerClickListener = onPowerClickListener;
    }

}
