/*
 * A row that shows a voice introduction's length and a volume icon. setDurationTime stores the
 * full length, and refreshTime updates the counter during playback, showing the full length for
 * values of zero or below. continuePlay, stop and playOrStopAudioIntroduce switch the icon between
 * an animation and a still image.
 */
package com.lanbebex.abouttoplay.ui.views;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanbebex.abouttoplay.R;

/**
 * 技能语音介绍控件
 */

public class CareerAudioIntroduceView extends LinearLayout {
    private int durationTime;//录音总时长
    /**
     * Holds the latest value from refreshTime and is reset to 0 by stop.
     */
    private int timer;
    private Context context;
    private ImageView audioVolumeIv;
    private TextView durationTv;

    /**
     * Only constructors that take attributes exist, so the view is built from layout XML or with
     * explicit attrs.
     */
    public CareerAudioIntroduceView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CareerAudioIntroduceView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.view_career_audio_introduce, null);
        audioVolumeIv = view.findViewById(R.id.audio_volume_iv);
        durationTv = view.findViewById(R.id.duration_tv);
        addView(view);
    }

    /**
     * 设置录音时间
     */
    public void setDurationTime(int time) {
        durationTime = time;
        durationTv.setText(time + "’");
    }

    /**
     * 继续播放
     */
    public void continuePlay() {
        // A counter of zero or more, including the 0 left by stop, is shown and the animation
        // restarts; a negative counter shows the full length and leaves the icon alone.
        if(timer>=0){
            durationTv.setText(timer + "’");
            playOrStopAudioIntroduce(true);
        }else {
            durationTv.setText(durationTime + "’");
        }
    }

    /**
     * 刷新时间
     *
     * @param time
     */
    public void refreshTime(int time) {
        timer = time;
        // With a length of 30, refreshTime(12) shows 12’ and refreshTime(0) shows 30’.
        durationTv.setText((time <= 0 ? durationTime : time) + "’");
    }

    public ImageView getAudioVolumeIv() {
        return audioVolumeIv;
    }

    /**
     * 停止播放录音
     */
    public void stop() {
        durationTv.setText(durationTime + "’");
        timer = 0;
        playOrStopAudioIntroduce(false);
    }

    /**
     * 播放 或者 停止 播放录音逻辑
     * @param isPlay
     */
    public void playOrStopAudioIntroduce(boolean isPlay){
        ImageView imageView = getAudioVolumeIv();
        if(isPlay){
            // The cast succeeds only if anim_audio_introduce_green is an animation drawable.
            imageView.setImageDrawable(getResources().getDrawable(R.drawable.anim_audio_introduce_green));
            AnimationDrawable animationDrawable = (AnimationDrawable)imageView.getDrawable();
            if(!animationDrawable.isRunning()){
                animationDrawable.start();
            }
        }else{
            // The instanceof check avoids a failed cast when the still icon is already showing.
            if(imageView.getDrawable() instanceof AnimationDrawable){
                AnimationDrawable animationDrawable = (AnimationDrawable)imageView.getDrawable();
                if(animationDrawable.isRunning()){
                    animationDrawable.stop();
                }
            }
            imageView.setImageResource(R.drawable.icon_audio_introduce_green4);
        }
    }

}
