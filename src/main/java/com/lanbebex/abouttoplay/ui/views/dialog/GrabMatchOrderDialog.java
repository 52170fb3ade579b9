/*
 * Shows one dispatched match order as a popup card that the user can grab before a short countdown
 * closes it. The constructor inflates the card, fills it from the DispatchMatchOrderInfo and
 * starts a ten-second timer that rewrites the remaining time every second and dismisses the dialog
 * when it runs out. Tapping the action text sends an accept request for the match id. Success and
 * failure both post EventBus events keyed by that id, stop the timer and dismiss the dialog, and
 * success also opens a chat with the order's user.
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
import com.lanbebex.abouttoplay.entity.MoneyType;
import com.lanbebex.abouttoplay.entity.events.ChangeMatchOrderEvent;
import com.lanbebex.abouttoplay.entity.events.MatchGrabVoiceOrderEvent;
import com.lanbebex.abouttoplay.entity.vo.career.DispatchMatchOrderInfo;
import com.lanbebex.abouttoplay.mvp.OnResponseListener;
import com.lanbebex.abouttoplay.ui.activities.message.P2PMessageActivity;
import com.lanbebex.abouttoplay.utils.CommonUtil;
import com.lanbebex.abouttoplay.utils.GlideUtil;
import com.lanbebex.abouttoplay.utils.sys.ScreenUtil;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class GrabMatchOrderDialog extends Dialog {

    private Context context;
    private View rootView;

    /**
     * Order shared by the fill-in, the countdown and the grab request; the detail object's
     * leftTime is rewritten in place, first by initData and then on every timer tick.
     */
    private DispatchMatchOrderInfo mMatchOrderInfo;


    /**
     * Countdown that closes the dialog on its own; stopTimer cancels it before a new one is
     * created and before the dialog is dismissed after a grab.
     */
    private CountDownTimer mTimer;

    public GrabMatchOrderDialog(@NonNull Context context, DispatchMatchOrderInfo matchOrderInfo) {
        super(context, R.style.Theme_CustomDialog);
        this.context = context;
        this.mMatchOrderInfo = matchOrderInfo;
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        // initView has to run first, because initData finds every widget through rootView, which
        // stays null until the layout is inflated.
        initView();
        initData();
    }

    private void initView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.view_match_grab_order_item,null);
        // The order layout's date line is not shown in this popup.
        rootView.findViewById(R.id.date_tv).setVisibility(View.GONE);
        rootView.findViewById(R.id.action_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                grabMatchOrder();
            }
        });
        // The card width is the screen width less 20dp converted to pixels, so it leaves a margin
        // at the sides; the height is fixed at 279dp.
        LinearLayout.LayoutParams layoutParams  = new LinearLayout.LayoutParams(ScreenUtil.getScreenWidth(context)- CommonUtil.dp2px(context,20), CommonUtil.dp2px(context,279));
        this.addContentView(rootView,layoutParams);
    }

    private void initData(){
        DispatchMatchOrderInfo.DispatchMatchOrderDetailInfo detailInfo = mMatchOrderInfo.getData();
        if(!TextUtils.isEmpty(detailInfo.getAvatar())){
            GlideUtil.glidePrimary(context,detailInfo.getAvatar(),(ImageView) rootView.findViewById(R.id.avatar_iv));
        }
        ((TextView)rootView.findViewById(R.id.nick_name_tv)).setText(detailInfo.getNickname());

        // The remaining time is reduced by the seconds elapsed since the order was sent. For
        // example, a leftTime of 60 sent 15 seconds ago becomes 45. The stored value is clamped at
        // 0, while the shown text is built from the unclamped difference.
        long sendDiffTime = CommonUtil.diffSeconds2(detailInfo.getSendTime());
        int leftTime = detailInfo.getLeftTime() - (int)sendDiffTime;
        detailInfo.setLeftTime(leftTime<0 ? 0 : leftTime);
        String leftTimeStr = CommonUtil.convertDuration(leftTime);
        // The suffix text is shown only when the formatted duration is non-empty; otherwise the
        // description stays blank.
        String suffixStr = TextUtils.isEmpty(leftTimeStr)?"":"后自动取消";
        ((TextView)rootView.findViewById(R.id.time_tv)).setText(leftTimeStr);
        ((TextView)rootView.findViewById(R.id.desc_tv)).setText(suffixStr);

        String orderContent = "";
        String feeStr = "";
        if(detailInfo.getCondition()!=null){
            DispatchMatchOrderInfo.DispatchMatchOrderDetailInfo.ConditionBean bean = detailInfo.getCondition();
            String sex = CommonUtil.isFemale(bean.getSex())?"女":CommonUtil.isMale(bean.getSex())?"男":"不限";
            // BALANCE amounts are divided by 100 and other asset types by 1000, so a balance
            // amount of 2500 shows as "¥25".
            feeStr += TextUtils.equals(bean.getPayAssetType(), MoneyType.BALANCE.getValue())?"¥"+(bean.getPayAssetNum()/100):"¥"+(bean.getPayAssetNum()/1000);
            // Keeps only the text after the last slash, so a unit "per/hour" becomes "hour"; a
            // unit with no slash, or an empty one, is used as it is.
            String feeUnit = !TextUtils.isEmpty(bean.getUnit()) && bean.getUnit().contains("/")
                    ? bean.getUnit().substring(bean.getUnit().lastIndexOf("/")+1) : bean.getUnit();
            orderContent  = bean.getCareerName()+", "+sex+", "+bean.getNumber()+feeUnit;
        }

        ((TextView)rootView.findViewById(R.id.match_rule_text_tv)).setText(orderContent);
        ((TextView)rootView.findViewById(R.id.fee_tv)).setText(feeStr);
        // The placeholder stays when there is no condition or its requirement is empty.
        String requireStr = "无";
        if(detailInfo.getCondition()!=null && !TextUtils.isEmpty(detailInfo.getCondition().getRequirement())){
            requireStr = detailInfo.getCondition().getRequirement();
        }
        ((TextView)rootView.findViewById(R.id.require_tv)).setText(requireStr);

        ((TextView)rootView.findViewById(R.id.action_tv)).setText("立即抢单");
        ((TextView)rootView.findViewById(R.id.action_tv)).setTextColor(Color.parseColor("#333333"));
        rootView.findViewById(R.id.action_tv).setBackgroundResource(R.drawable.shape_match_grab_order_bg);
        // The timer starts only after every field is filled, so the first tick overwrites an
        // already populated time_tv.
        startTimer();

    }

    /**
     * Returns 0 when no order info was passed to the constructor.
     */
    public long getMatchId(){
        return mMatchOrderInfo!=null?mMatchOrderInfo.getData().getMatchId():0;
    }

    private void startTimer() {
        stopTimer();
        // The timer runs for ten seconds whatever leftTime holds, ticking once a second, so the
        // dialog closes after about ten seconds even when the order has more time left.
        mTimer = new CountDownTimer(10 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (mMatchOrderInfo != null && mMatchOrderInfo.getData() != null) {
                    int timeTemp = mMatchOrderInfo.getData().getLeftTime();
                    // The decrement stops at 0, so the shown duration never goes below zero.
                    if (timeTemp > 0)
                        timeTemp--;
                    mMatchOrderInfo.getData().setLeftTime(timeTemp);
                    String timeContent = CommonUtil.convertDuration(timeTemp);
                    ((TextView)rootView.findViewById(R.id.time_tv)).setText(timeContent);
                }
            }

            @Override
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

    private void grabMatchOrder(){
        HashMap<String,Object> paramMap = new HashMap<>();
        // The request body carries only the match id.
        paramMap.put("matchId",mMatchOrderInfo.getData().getMatchId());
        ApiManager.doAcceptMatchOrder(paramMap).subscribe(new ApiSubscriberObserver(new OnResponseListener() {
            @Override
            public void onSuccessResponse(Object result) {
                onGrabSuccess((ApiResponse<String>)result);
            }

            public void onGrabSuccess(ApiResponse<String> result) {
                /* 修改排单类型为接单*/
                EventBus.getDefault().post(new ChangeMatchOrderEvent(mMatchOrderInfo.getData().getMatchId(), "ACCEPT",0L));
                /*转到会话界面 */
                String ytImId = "online_"+mMatchOrderInfo.getData().getUserId();
                // The chat peer id is "online_" followed by the order's user id, for example
                // "online_42" for user 42.
                P2PMessageActivity.startActivity(context,ytImId,null);
                /* 取消语音抢单 */
                EventBus.getDefault().post(new MatchGrabVoiceOrderEvent(mMatchOrderInfo.getData().getMatchId(),false));

                // Cancelling first stops any remaining ticks from rewriting time_tv and stops
                // onFinish from dismissing again later.
                stopTimer();
                dismiss();
            }

            @Override
            public void onMergeFailedResponse(int status, String message) {
                // Falls back to a fixed message when the server sends none.
                CommonUtil.showToast(TextUtils.isEmpty(message)?"订单已失效":message);
                // Status 101072 marks the order as ROBBED; every other failure status marks it as
                // CANCEL.
                String operate = status==101072?"ROBBED":"CANCEL";
                /* 修改排单类型为取消*/
                EventBus.getDefault().post(new ChangeMatchOrderEvent(mMatchOrderInfo.getData().getMatchId(), operate,0L));
                // Posts the same voice-order event as the success path, so listeners get it
                // whatever the outcome.
                EventBus.getDefault().post(new MatchGrabVoiceOrderEvent(mMatchOrderInfo.getData().getMatchId(),false));

                stopTimer();
                dismiss();


            }
        }));
    }
}
