/*
 * Renders one super red packet lottery, showing the sponsor, the gift needed to enter, the reward,
 * and a join button that counts down to the draw. The lottery arrives as a Parcelable bean under
 * the "detailBean" argument. Tapping the button opens a confirmation dialog; confirming either
 * sends a quick-join request or, for a guest, asks the host listener to show login. endTime and
 * joinStatus live in fields, so when the view is rebuilt the countdown continues toward the same
 * deadline and a join made earlier still shows. The timer is cancelled in onDestroyView.
 */
package com.lanbebex.tadpolelive.ui.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanbebex.tadpolelive.KDApplicationOptions;
import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.entity.LiveHome.SuperBagDetailBean;
import com.lanbebex.tadpolelive.network.ApiRequestManager;
import com.lanbebex.tadpolelive.network.ApiResponse;
import com.lanbebex.tadpolelive.network.ApiSubscriberObserver;
import com.lanbebex.tadpolelive.network.OnResponseListener;
import com.lanbebex.tadpolelive.utils.CommonUtil;
import com.lanbebex.tadpolelive.utils.DialogUtil;
import com.lanbebex.tadpolelive.utils.GlideUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.HashMap;
import java.util.Map;

public class SuperPagerItemFragment extends Fragment implements View.OnClickListener {

    private TextView tv_nickname;
    private ImageView iv_award;
    private TextView tv_award_name;
    private ImageView iv_join_gift;
    private TextView tv_join_condition;
    private TextView tv_one_key_join;
    private TextView tv_result_nickname;
    private ImageView iv_yellow_guan;
    private RoundedImageView riv_result_avatar;
    private TextView tv_result_title;
    private TextView tv_result_title2;
    private SuperBagDetailBean detailBean;
    /**
     * Made fresh on each initView run and cancelled when the view is destroyed.
     */
    private CountDownTimer timer;
    /**
     * Absolute deadline in SystemClock.elapsedRealtime milliseconds; 0 means it has not been
     * computed yet.
     */
    private long endTime;
    /**
     * Text shown before the countdown on the button; it is also checked to keep the joined state
     * across view rebuilds.
     */
    private String joinStatus;
    private IntentOnClickListener mListener;
    private Dialog dialog;

    @Override
    public void setArguments(@Nullable Bundle args) {
        super.setArguments(args);
        if (args != null) {
            detailBean = args.getParcelable("detailBean");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.kd_fragment_super_pager_item, container, false);
        tv_nickname = view.findViewById(R.id.tv_nickname);
        iv_award = view.findViewById(R.id.iv_award);
        tv_award_name = view.findViewById(R.id.tv_award_name);
        iv_join_gift = view.findViewById(R.id.iv_join_gift);
        tv_join_condition = view.findViewById(R.id.tv_join_condition);
        tv_one_key_join = view.findViewById(R.id.tv_one_key_join);
        tv_result_nickname = view.findViewById(R.id.tv_result_nickname);
        iv_yellow_guan = view.findViewById(R.id.iv_yellow_guan);
        riv_result_avatar = view.findViewById(R.id.riv_result_avatar);
        tv_result_title = view.findViewById(R.id.tv_result_title);
        tv_result_title2 = view.findViewById(R.id.tv_result_title2);
        tv_one_key_join.setOnClickListener(this);
        initView();
        return view;
    }

    /**
     * Everything runs inside one try block, so an exception, such as Integer.valueOf failing on a
     * non-numeric picture id, skips the rest of the setup and is only printed.
     */
    private void initView() {
        try {
            // An OFFICIAL sponsor shows fixed text in place of the sponsor nickname.
            if (TextUtils.equals("OFFICIAL", detailBean.getObjType())) {
                tv_nickname.setText("蝌蚪官方");
            } else {
                tv_nickname.setText(detailBean.getObjNickname());
            }
            GlideUtil.glidePrimary(KDApplicationOptions.getInstance().getApplicationContext(), CommonUtil.buildGift144ResourceUrl(Integer.valueOf(detailBean.getParticipateGoodsPicId()), "jpg"), iv_join_gift);
            // The entry condition is shown as gift name, "*", then count, for example "Rose*10".
            tv_join_condition.setText(detailBean.getParticipateGoodsName() + "*" + detailBean.getParticipateGoodsNum());
            // COIN shows the amount with a currency suffix and a local icon, and GIFT loads the
            // reward picture. Any other reward type leaves both views as the layout defines them.
            if (TextUtils.equals("COIN", detailBean.getRewardType())) {
                tv_award_name.setText(detailBean.getRewardNum() + "K币");
                iv_award.setImageResource(R.drawable.kd_ic_big_frog_money);
            } else if (TextUtils.equals("GIFT", detailBean.getRewardType())) {
                tv_award_name.setText(detailBean.getGoodsName() + "*" + detailBean.getRewardNum());
                GlideUtil.glidePrimary(KDApplicationOptions.getInstance().getApplicationContext(), CommonUtil.buildGift144ResourceUrl(detailBean.getRewardGoodsPicId(), "jpg"), iv_award);
            }
            // The button counts as joined if the bean says so or a join succeeded earlier in this
            // fragment, so a rebuilt view stays disabled even though the bean still says not
            // joined.
            if (detailBean.isHaveJoin() || TextUtils.equals("已参与", joinStatus)) {
                joinStatus = "已参与";
                tv_one_key_join.setBackgroundResource(R.drawable.kd_bg_6dp_f5a9aa);
                tv_one_key_join.setEnabled(false);
            } else {
                joinStatus = "一键参与";
                tv_one_key_join.setBackgroundResource(R.drawable.kd_bg_6dp_ffee68);
                tv_one_key_join.setEnabled(true);
            }

            // The deadline is fixed only once, on the clock that ignores wall-clock changes. For
            // example, 90 remaining seconds at elapsed time 1,000,000 ms gives endTime 1,090,000.
            if (endTime == 0) {
                endTime = SystemClock.elapsedRealtime() + detailBean.getRemainingSeconds() * 1000L;
            }
            long remainingMillis = endTime - SystemClock.elapsedRealtime();
            // With 500 ms or less left, the button is hidden. Otherwise the countdown runs one
            // second short: with 90,000 ms left, the timer lasts 89,000 ms and ticks once per
            // second.
            if (remainingMillis > 500) {
                timer = new CountDownTimer(remainingMillis - 1000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (tv_one_key_join != null) {
                            tv_one_key_join.setText(joinStatus + CommonUtil.formatDateSeconds2(millisUntilFinished));
                        }
                    }

                    @Override
                    public void onFinish() {
                        tv_one_key_join.setBackgroundResource(R.drawable.kd_bg_6dp_f5a9aa);
                        tv_one_key_join.setEnabled(false);
                    }
                }.start();
            } else {
                tv_one_key_join.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_one_key_join:
                // Only the bean flag is checked here; a join that succeeds during this session is
                // blocked by the button being disabled instead.
                if (detailBean.isHaveJoin()) {
                    return;
                }
                dialog = DialogUtil.popupConfirmDialog(getActivity(), "温馨提示", "确定送出 " + detailBean.getParticipateGoodsName() + "x" + detailBean.getParticipateGoodsNum() + "参与超级红包吗", "取消", "一键参与", null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Guests are sent to login through the listener set by
                        // SuperBagShowFragment; the request is sent only for a logged-in account.
                        if (KDApplicationOptions.getInstance().isLogined()){
                            quickJoinRedPacket();
                        }else{
                            mListener.showLogin();
                        }
                        // The confirmation closes in both branches.
                        dialog.dismiss();
                    }
                }, false);
                dialog.show();
                break;
        }
    }

    /**
     * Sends the entry gift to the target as the join action, tagged with the lottery id and
     * program id, from the current account.
     */
    private void quickJoinRedPacket() {
        Map<String, Object> params = new HashMap<>();
        params.put("action", "lottery/quickJoin");
        params.put("fromUserId", KDApplicationOptions.getInstance().getAccount().getUserId());
        params.put("giftId", detailBean.getParticipateGoodsId());
        params.put("giftNum", detailBean.getParticipateGoodsNum());
        params.put("giftType", "common");
        params.put("lotteryId", detailBean.getLotteryId());
        params.put("programId", detailBean.getProgramId());
        params.put("runwayShowContent", "");
        params.put("runwayShowMark", 0);
        params.put("targetId", detailBean.getObjId());
        params.put("targetType", "anchor");
        ApiRequestManager.doQuickSendGift(params).subscribe(new ApiSubscriberObserver<>(new OnResponseListener<ApiResponse<Object>>() {
            @Override
            public void onSuccessResponse(ApiResponse<Object> response) {
                try {
                    // Updating joinStatus makes the next tick, and any rebuilt view, show the
                    // joined state.
                    joinStatus = "已参与";
                    tv_one_key_join.setBackgroundResource(R.drawable.kd_bg_6dp_f5a9aa);
                    tv_one_key_join.setEnabled(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onMergeFailedResponse(int code, String msg) {
                super.onMergeFailedResponse(code, msg);
            }
        }));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling stops ticks from writing into a view that has been torn down.
        if (timer != null) {
            timer.cancel();
        }
    }

    public interface IntentOnClickListener {
        void showLogin();
    }

    public void setOnIntentListener(IntentOnClickListener mListener) {
        this.mListener = mListener;
    }
}
