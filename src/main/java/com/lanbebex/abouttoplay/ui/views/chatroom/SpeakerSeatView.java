/*
 * A speaker seat in a voice room. Taps on the avatar, its border or the nickname go to one outside
 * listener, with the seat itself as the clicked view. showEmotion loads an image and hides it
 * three seconds after the latest call. showTalkingAnimation starts a Lottie animation that stops
 * three seconds after it starts. Both timers share one Handler created lazily, and release removes
 * their pending tasks.
 */
package com.lanbebex.abouttoplay.ui.views.chatroom;

import android.content.Context;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.lanbebex.abouttoplay.MainApplication;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.utils.GlideUtil;

public class SpeakerSeatView extends ConstraintLayout {
    private Handler mHandler;
    /**
     * A single hide task is reused so that removeCallbacks can cancel an earlier pending hide.
     */
    private Runnable mRunnable = () -> {

        hideEmotionView();

    };
    private Runnable mTalkingRunnable;
    private ImageView emotionIv;
    private LottieAnimationView talkingIv;

    /**
     * Field initializers such as myselfListener run before this body, so initView can attach them.
     */
    public SpeakerSeatView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_voice_chat_room_speaker, null);
        view.findViewById(R.id.avatar_iv).setOnClickListener(myselfListener);
        view.findViewById(R.id.avatar_border_iv).setOnClickListener(myselfListener);
        view.findViewById(R.id.nick_name_tv).setOnClickListener(myselfListener);
        emotionIv=view.findViewById(R.id.emotion_iv);
        talkingIv=view.findViewById(R.id.talking_iv);
        addView(view);
    }

    public void showEmotion(Integer id){
        if (mHandler == null) {
            // A Handler built with no arguments uses the calling thread's Looper, so the first
            // call must come from the UI thread.
            mHandler = new Handler();
        }
        // Cancelling before reposting restarts the window: calls at 0 s and 2 s hide the image at
        // 5 s.
        mHandler.removeCallbacks(mRunnable);

        if (emotionIv.getVisibility()!=VISIBLE){
            emotionIv.setVisibility(VISIBLE);
        }

        // If loading fails, the error is printed, the view stays visible and the hide is still
        // scheduled.
        try {
            GlideUtil.glideDrawable(MainApplication.getInstance(), id, emotionIv);
        } catch (Exception e) {
            e.printStackTrace();
        }

        //3秒后隐藏
        mHandler.postDelayed(mRunnable, 3000);
    }

    public void release(){
        if (mHandler != null) {
            if (mRunnable != null)
                mHandler.removeCallbacks(mRunnable);
            if (mTalkingRunnable != null)
                mHandler.removeCallbacks(mTalkingRunnable);
        }
    }

    public void showTalkingAnimation(boolean show){
        boolean playing=talkingIv.isAnimating();
        if (show){
            // While the animation plays, only visibility is restored. The stop timer is not
            // restarted, so it still ends three seconds after it first started.
            if (playing){
                if (talkingIv.getVisibility()!=VISIBLE){
                    talkingIv.setVisibility(VISIBLE);
                }
                return;
            }
            talkingIv.setVisibility(VISIBLE);
            talkingIv.playAnimation();
            //延迟3秒停止播放
            delayStopTalkingAnimation();
        }else {
            // A pending stop task may remain, but it does nothing once the view is invisible.
            if (playing){
                talkingIv.cancelAnimation();
                talkingIv.setVisibility(INVISIBLE);
                return;
            }
            if (talkingIv.getVisibility()==VISIBLE) {
                talkingIv.setVisibility(INVISIBLE);
            }
        }

    }

    /**
     * The timed task also calls this, so removing its own callback there has no effect.
     */
    public void hideEmotionView(){
        emotionIv.setVisibility(GONE);
        if (mHandler!=null&&mRunnable!=null){
            mHandler.removeCallbacks(mRunnable);
        }
    }

    private OnClickListener mListener;

    public void setListener(OnClickListener listener) {
        mListener = listener;
    }

    /**
     * Every tap target reports this seat, not the inner view that was tapped.
     */
    OnClickListener myselfListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mListener != null) {
                mListener.onClick(SpeakerSeatView.this);
            }
        }
    };


    //3秒后停止说话动画
    private void delayStopTalkingAnimation(){
        // This shares the handler with showEmotion.
        if (mHandler==null){
            mHandler=new Handler();
        }
        if (mTalkingRunnable==null){
            mTalkingRunnable= () -> {
                // The animation view is looked up again by id rather than through talkingIv.
                LottieAnimationView view=findViewById(R.id.talking_iv);
                if (view.getVisibility() == VISIBLE) {
                    view.cancelAnimation();
                    view.setVisibility(INVISIBLE);
                }
            };
        }
        // Removing the task first keeps at most one stop pending.
        mHandler.removeCallbacks(mTalkingRunnable);
        mHandler.postDelayed(mTalkingRunnable,3000);
    }
}
