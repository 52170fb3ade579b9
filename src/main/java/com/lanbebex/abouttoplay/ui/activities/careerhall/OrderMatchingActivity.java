/*
 * Runs the screen that waits for someone to take an order, shown in one of three states: 0
 * waiting, 1 matched, 2 no one took the order. The presenter is built from the "matchId" extra and
 * queried in initData. The screen gets its state through the showOrderMatchResult and refreshTimer
 * view callbacks. initOrderView shows or hides every view for a state and starts or cancels the
 * single countdown in mTimer, and the countdown moves the screen to state 2 when it runs out.
 * Back, retry and the close event all end in close(), then go to MatchingActivity or MainActivity
 * depending on the presenter's match status.
 */
package com.lanbebex.abouttoplay.ui.activities.careerhall;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aries.ui.view.radius.RadiusLinearLayout;
import com.aries.ui.view.radius.RadiusRelativeLayout;
import com.aries.ui.view.radius.RadiusTextView;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.entity.MoneyType;
import com.lanbebex.abouttoplay.entity.events.ChangeMatchOrderEvent;
import com.lanbebex.abouttoplay.entity.events.CloseMatchWaitingEvent;
import com.lanbebex.abouttoplay.entity.vo.message.OrderMatchSuccessMessage;
import com.lanbebex.abouttoplay.mvp.presenter.OrderMatchingPresenter;
import com.lanbebex.abouttoplay.mvp.view.IOrderMatchingView;
import com.lanbebex.abouttoplay.ui.activities.common.BaseActivity;
import com.lanbebex.abouttoplay.ui.activities.common.MainActivity;
import com.lanbebex.abouttoplay.ui.activities.message.MatchingActivity;
import com.lanbebex.abouttoplay.ui.activities.message.P2PMessageActivity;
import com.lanbebex.abouttoplay.ui.activities.profile.MyProfileActivity;
import com.lanbebex.abouttoplay.utils.CommonUtil;
import com.lanbebex.abouttoplay.utils.GlideUtil;
import com.lanbebex.abouttoplay.utils.StatusBarUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderMatchingActivity extends BaseActivity<OrderMatchingPresenter> implements IOrderMatchingView {
    @BindView(R.id.order_matching_status_tv)
    TextView orderMatchingStatusTv;
    @BindView(R.id.order_timer_tv)
    TextView orderTimerTv;
    @BindView(R.id.order_matching_anim_iv)
    ImageView orderMatchingAnimIv;
    @BindView(R.id.cover_iv)
    ImageView coverIv;
    @BindView(R.id.nick_name_tv)
    TextView nickNameTv;
    @BindView(R.id.audio_introduce_iv)
    ImageView audioIntroduceIv;
    @BindView(R.id.audio_introduce_lly)
    RadiusLinearLayout audioIntroduceLly;
    @BindView(R.id.match_failed_iv)
    ImageView matchFailedIv;
    @BindView(R.id.order_retry_tv)
    TextView orderRetryTv;
    @BindView(R.id.order_times_tv)
    TextView orderTimesTv;
    @BindView(R.id.order_score_tv)
    TextView orderScoreTv;
    @BindView(R.id.order_match_playmate_rtly)
    RadiusRelativeLayout orderMatchPlaymateRtly;
    @BindView(R.id.order_playmate_will_call_tv)
    TextView orderPlaymateWillCallTv;
    @BindView(R.id.order_cancel_tv)
    RadiusTextView orderCancelTv;
    @BindView(R.id.call_ta_tv)
    TextView callTaTv;

    /**
     * The only countdown on screen; setupTimer cancels any existing one before replacing it, so no
     * more than one runs at a time.
     */
    private CountDownTimer mTimer;

    public static void startActivity(Context context, long matchId) {
        Intent intent = new Intent(context, OrderMatchingActivity.class);
        intent.putExtra("matchId", matchId);
        context.startActivity(intent);
    }

    @Override
    public void initPresenter() {
        super.initPresenter();
        // The id travels as a long but is narrowed to int, so values outside the int range lose
        // their high bits; a missing extra gives 0.
        mPresenter = new OrderMatchingPresenter(this, (int) getIntent().getLongExtra("matchId", 0));
    }

    @Override
    public void initView() {
        super.initView();
        StatusBarUtil.immersive(this);
        StatusBarUtil.setPaddingSmart(this, findViewById(R.id.root_lly));
        // Starts in the waiting state, which also starts a countdown from whatever expire time the
        // presenter holds at this point; refreshTimer restarts it later from a newer value.
        initOrderView(0);
    }

    @Override
    public void initData() {
        super.initData();
        mPresenter.doQueryOrderMatchSituation();
    }

    @Override
    public void onBackPressed() {
        // System back follows the same routing as the close icon rather than just finishing this
        // screen.
        back();
    }

    @OnClick({R.id.call_ta_tv, R.id.order_cancel_tv, R.id.order_retry_tv, R.id.order_match_playmate_rtly, R.id.audio_introduce_lly, R.id.iv_cancel, R.id.match_record_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_cancel:
                back();
                break;
            case R.id.audio_introduce_lly:
                mPresenter.playAudioIntroduce();
                break;
            case R.id.order_match_playmate_rtly:
                // The playmate card is only visible in state 1, when initOrderView has already
                // read the match order from the presenter.
                MyProfileActivity.startActivity(this, mPresenter.getMatchOrder().getGrabUserId());
                break;
            case R.id.order_retry_tv:
                // Cancels the countdown before leaving; with setup false the result argument is
                // ignored.
                setupTimer(false, 2);
                openMatchOrderActivity();
                break;
            case R.id.call_ta_tv:
                // The chat target is the taker's user id with "online_" in front, e.g. id 42 gives
                // "online_42".
                P2PMessageActivity.startActivity(this, "online_" + mPresenter.getMatchOrder().getGrabUserId(), null);
                break;
            case R.id.order_cancel_tv:
                mPresenter.doCancelOrderMatching();
                break;
            case R.id.match_record_tv:
                MatchRecordActivity.startActivity(this);
                break;
            default:
                break;
        }
    }

    @Override
    public void openMatchOrderActivity() {
        // CLEAR_TOP with SINGLE_TOP makes an existing MatchingActivity in the task come forward
        // and finishes the activities above it, instead of stacking a new instance.
        close();
        //返回MatchingActivity
        Intent intent = new Intent(this, MatchingActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    @Override
    public void showAudioIntroduceAnimation(boolean isShow) {
        if (isShow) {
            // Sets a fresh animation drawable on every call, so the cast below always sees an
            // AnimationDrawable.
            audioIntroduceIv.setImageDrawable(getResources().getDrawable(R.drawable.anim_audio_introduce_black));
            AnimationDrawable drawable = (AnimationDrawable) audioIntroduceIv.getDrawable();
            if (!drawable.isRunning()) {
                drawable.start();
            }
        } else {
            // The check is needed because after a stop the view holds the static icon, which is
            // not an AnimationDrawable.
            if (audioIntroduceIv.getDrawable() instanceof AnimationDrawable) {
                AnimationDrawable drawable = (AnimationDrawable) audioIntroduceIv.getDrawable();
                if (drawable.isRunning()) {
                    drawable.stop();
                }
            }
            audioIntroduceIv.setImageResource(R.drawable.icon_audio_introduce_black4);
        }
    }

    @Override
    public void showOrderMatchResult(int result) {
        initOrderView(result);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops both the icon animation and the audio when the screen leaves the foreground, so
        // they stay in step when it returns.
        showAudioIntroduceAnimation(false);
        mPresenter.stopPlay();
    }

    @Override
    protected void onDestroy() {
        // The countdown is cancelled first, so no tick or onFinish touches the views during or
        // after teardown.
        setupTimer(false, 0);
        super.onDestroy();
        mPresenter.release();
        mPresenter.unRegisterOrderReceiveMessage();
    }

    @Override
    public void refreshTimer() {
        // Restarts the countdown in the waiting state, so the remaining time is read again from
        // the presenter's expire time.
        setupTimer(true, 0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedChangeMatchOrderEvent(ChangeMatchOrderEvent event) {
        mPresenter.changeMatchOrder(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedPreCloseMatchEvent(CloseMatchWaitingEvent event) {
        close();
    }

    // matchOrderResult: 0 waiting, 1 matched, 2 no one took the order
    private void initOrderView(int matchOrderResult) {
        // Any value other than 0 or 1 falls through to the no-taker text.
        orderMatchingStatusTv.setText(matchOrderResult == 0 ? "等待玩伴接单中～" : matchOrderResult == 1 ? "找到玩伴啦！" : "没有玩伴接单~");
        // Only the waiting state keeps a countdown running; moving to state 1 or 2 cancels it.
        setupTimer(matchOrderResult == 0, matchOrderResult);
        // The timer text view is reused in state 2 to show the full-refund notice instead of a
        // time.
        orderTimerTv.setVisibility(matchOrderResult == 1 ? View.GONE : View.VISIBLE);
        if (matchOrderResult == 2) {
            orderTimerTv.setText("全额退款至账户中");
        }
        orderMatchingAnimIv.setVisibility(matchOrderResult == 0 ? View.VISIBLE : View.GONE);
        if (matchOrderResult == 0) {
            GlideUtil.glideDrawable(this, R.drawable.gif_order_matching, orderMatchingAnimIv);
        }
        orderCancelTv.setVisibility(matchOrderResult == 0 ? View.VISIBLE : View.GONE);
        orderMatchPlaymateRtly.setVisibility(matchOrderResult == 1 ? View.VISIBLE : View.GONE);
        if (matchOrderResult == 1) {
            // The match order is read only in state 1, when the presenter has a matched taker.
            OrderMatchSuccessMessage matchSuccessMessage = mPresenter.getMatchOrder();
            GlideUtil.glideCirclePrimary(this, matchSuccessMessage.getShowImage(), coverIv, true, 5);
            nickNameTv.setText(matchSuccessMessage.getNickName());
            // TextUtils.isEmpty covers both null and "", so the voice row is hidden when either
            // one comes in.
            audioIntroduceLly.setVisibility(!TextUtils.isEmpty(matchSuccessMessage.getVoiceIntroduce()) ? View.VISIBLE : View.GONE);
            // The count is turned into text by concatenation, e.g. a service number of 12 gives
            // "订单:12单".
            orderTimesTv.setText(String.format("订单:%1$s单", "" + matchSuccessMessage.getServiceNum()));
            orderScoreTv.setText(String.format("评价:%1$s星", "" + matchSuccessMessage.getServiceScore()));
        }
        orderPlaymateWillCallTv.setVisibility(matchOrderResult == 1 ? View.VISIBLE : View.GONE);
        callTaTv.setVisibility(matchOrderResult == 1 ? View.VISIBLE : View.GONE);
        matchFailedIv.setVisibility(matchOrderResult == 2 ? View.VISIBLE : View.GONE);
        orderRetryTv.setVisibility(matchOrderResult == 2 ? View.VISIBLE : View.GONE);
    }

    private void back() {
        // Match status 1 or 2 returns to MatchingActivity through openMatchOrderActivity; any
        // other status jumps to MainActivity.
        if (mPresenter.getMatchStatus() == 2 || mPresenter.getMatchStatus() == 1) {
            openMatchOrderActivity();
        } else {
            MainActivity.jump(this);
        }
    }

    /**
     * Always cancels and clears the old countdown; only when setup is true does it build a new one
     * that lasts the expire time in seconds and ticks once a second.
     */
    private void setupTimer(boolean setup, int matchOrderResult) {
        if (mTimer != null) {
            mTimer.cancel();
        }
        mTimer = null;
        if (setup) {
            mTimer = new CountDownTimer(mPresenter.getExpireTime() * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (matchOrderResult == 2) {
                        orderTimerTv.setText("全额退款至账户中");
                    } else {
                        // Remaining milliseconds are cut down to whole seconds, e.g. an expire
                        // time of 300 starts with about 300 seconds and counts down to 0.
                        String time = CommonUtil.convertDuration(millisUntilFinished / 1000);
                        // The first line is the formatted time and the rest is the refund notice;
                        // the spans below cover only the time part.
                        SpannableString matchFailedTime = new SpannableString(time + "\n后未接单全额退款至"+ MoneyType.DIAMOND.getName() +"余额账户中，可继续使用！");
                        // The range 0 to time.length() makes the time 1.8 times larger and red,
                        // and leaves the notice text as it is.
                        matchFailedTime.setSpan(new RelativeSizeSpan(1.8f), 0, time.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        matchFailedTime.setSpan(new ForegroundColorSpan(Color.parseColor("#F84444")), 0, time.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        orderTimerTv.setText(matchFailedTime);
                    }
                }

                @Override
                public void onFinish() {
                    // On expiry the screen moves to state 2; that call passes setup false, so this
                    // timer is cancelled and mTimer is cleared.
                    initOrderView(2);
                }
            };
            mTimer.start();
        }
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_order_matching;
    }
}
