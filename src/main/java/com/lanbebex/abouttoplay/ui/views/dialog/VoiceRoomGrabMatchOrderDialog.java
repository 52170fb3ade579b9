/*
 * Shows a popup card for an incoming matched dispatch order with the channel cover and name, the
 * career and gender condition, the price range and the requirement. Building the dialog starts a
 * six-second timer that closes it, but the caller must call show(). The action button sends an
 * accept request with the dispatch id through ApiManager. On success it opens the voice room of
 * the order's channel and then closes; on failure it only closes; both paths stop the timer.
 * getMatchId exposes the dispatch id so callers can tell which order the card shows.
 */
package com.lanbebex.abouttoplay.ui.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.api.ApiManager;
import com.lanbebex.abouttoplay.api.util.ApiResponse;
import com.lanbebex.abouttoplay.api.util.ApiSubscriberObserver;
import com.lanbebex.abouttoplay.entity.vo.chatroom.VoiceRoomDispatchMatchOrderInfo;
import com.lanbebex.abouttoplay.mvp.OnResponseListener;
import com.lanbebex.abouttoplay.ui.activities.chatroom.VoiceChatRoomActivity;
import com.lanbebex.abouttoplay.utils.CommonUtil;
import com.lanbebex.abouttoplay.utils.GlideUtil;
import com.lanbebex.abouttoplay.utils.sys.ScreenUtil;

import java.util.HashMap;

public class VoiceRoomGrabMatchOrderDialog extends Dialog {
    private Context context;
    private View rootView;

    /**
     * Read throughout without a null check except in getMatchId, so the constructor needs a
     * non-null value.
     */
    private VoiceRoomDispatchMatchOrderInfo mMatchOrderInfo;
    private CountDownTimer mTimer;

    /**
     * Sets the cancel behavior before building views, then fills the data, which also starts the
     * auto-dismiss timer.
     */
    public VoiceRoomGrabMatchOrderDialog(@NonNull Context context, VoiceRoomDispatchMatchOrderInfo matchOrderInfo) {
        super(context, R.style.Theme_CustomDialog);
        this.context = context;
        this.mMatchOrderInfo = matchOrderInfo;
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        initView();
        initData();
    }

    private void initView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.view_match_grab_order_item, null);
        // The shared item layout has a date field that this card hides.
        rootView.findViewById(R.id.date_tv).setVisibility(View.GONE);
        rootView.findViewById(R.id.action_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                grabMatchOrder();
            }
        });
        // Width is the screen width minus 20dp and height is a fixed 279dp.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ScreenUtil.getScreenWidth(context) - CommonUtil.dp2px(context, 20f), CommonUtil.dp2px(context, 279f));
        addContentView(rootView, layoutParams);
    }

    private void initData() {
        // The cover is loaded only when the URL is non-empty; otherwise the image view keeps
        // whatever the layout gives it.
        if (!TextUtils.isEmpty(mMatchOrderInfo.getChannelCover())) {
            GlideUtil.glideBibiPrimary(context, mMatchOrderInfo.getChannelCover(), (ImageView) rootView.findViewById(R.id.avatar_iv));
        }
        ((TextView) rootView.findViewById(R.id.nick_name_tv)).setText(mMatchOrderInfo.getChannelName());

        String matchRuleText = "";
        String priceRangeText = "";
        // A null condition leaves the rule and price texts empty and shows "无" as the requirement.
        VoiceRoomDispatchMatchOrderInfo.ConditionBean conditionBean = mMatchOrderInfo.getCondition();
        if (conditionBean != null) {
            String gender = CommonUtil.isFemale(conditionBean.getSex()) ? "女" : CommonUtil.isMale(conditionBean.getSex()) ? "男" : "不限";
            matchRuleText = conditionBean.getCareerName() + ", " + gender;
            // Integer division by 100 drops the remainder; for example, 2000 and 9999 show as
            // "¥20~99".
            priceRangeText = "¥" + conditionBean.getMinPrice() / 100 + "~" + conditionBean.getMaxPrice() / 100;
        }
        ((TextView) rootView.findViewById(R.id.match_rule_text_tv)).setText(matchRuleText);
        ((TextView) rootView.findViewById(R.id.fee_tv)).setText(priceRangeText);
        ((TextView) rootView.findViewById(R.id.require_tv)).setText(conditionBean != null && !TextUtils.isEmpty(conditionBean.getRequirement()) ? conditionBean.getRequirement() : "无");
        ((TextView) rootView.findViewById(R.id.action_tv)).setText("去跳单");
        ((TextView) rootView.findViewById(R.id.action_tv)).setTextColor(Color.parseColor("#333333"));
        rootView.findViewById(R.id.action_tv).setBackgroundResource(R.drawable.shape_match_grab_order_bg);
        startTimer();
    }

    /**
     * Returns 0 when no order info is held.
     */
    public long getMatchId() {
        return mMatchOrderInfo != null ? mMatchOrderInfo.getDispatchId() : 0;
    }

    private void startTimer() {
        // Cancels any earlier timer first, so a restart never leaves two timers running.
        stopTimer();
        // auto-dismiss after 6 seconds
        mTimer = new CountDownTimer(6000, 1000) {
            public void onTick(long millisUntilFinished) {

            }

            // The card closes itself after six seconds unless it was closed earlier.
            public void onFinish() {
                stopTimer();
                dismiss();
            }

        };
        mTimer.start();
    }

    private void stopTimer() {
        if (mTimer != null) {
            mTimer.cancel();
        }
    }

    /**
     * Sends only the dispatch id; the room opens only in the success callback.
     */
    private void grabMatchOrder() {
        HashMap<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("dispatchId", mMatchOrderInfo.getDispatchId());

        ApiManager.doVoiceDispatchOrderAccept(paramsMap).subscribe(new ApiSubscriberObserver(new OnResponseListener() {
            @Override
            public void onSuccessResponse(Object object) {
                handleGrabResult((ApiResponse<String>) object);
            }

            public void handleGrabResult(ApiResponse<String> response) {
                // Opens the channel's room before dismissing, using the dialog's context.
                VoiceChatRoomActivity.startActivity(context, mMatchOrderInfo.getChannelId());
                stopTimer();
                dismiss();
            }

            @Override
            public void onMergeFailedResponse(int code, String errorMsg) {
                stopTimer();
                dismiss();
            }
        }));
    }
}
