/*
 * A press-to-talk voice recording dialog built on the NIM AudioRecorder. A touch down (or long
 * press) on the speaker icon starts recording, and the recorder callbacks then drive the UI: a
 * CountDownTimer fills the progress ring and shows elapsed seconds. Lifting the finger inside the
 * dialog finishes the recording; lifting outside it, or a cancelled gesture, ends it and resets
 * the UI. On success the dialog shows a completed state, passes the file to
 * OnRecordCompleteListener and dismisses itself after two seconds. The isRecording, isTouched and
 * isCanceled flags are shared by the touch handler, the callbacks and reset(), and the owner calls
 * release() to destroy the recorder.
 */
package com.lanbebex.abouttoplay.ui.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.ui.views.CircleProgressBarView;
import com.lanbebex.abouttoplay.utils.CommonUtil;
import com.lanbebex.abouttoplay.utils.LoggerUtil;
import com.netease.nimlib.sdk.media.record.AudioRecorder;
import com.netease.nimlib.sdk.media.record.IAudioRecordCallback;
import com.netease.nimlib.sdk.media.record.RecordType;

import java.io.File;

/**
 * Acts as its own IAudioRecordCallback, so the recorder reports ready, start, success, fail,
 * cancel and max-time events straight back into this dialog.
 */
public class VoiceRecordDialog extends Dialog implements IAudioRecordCallback {

    private View rootView;
    private ImageView speakerIv;
    private TextView descTextTv;
    private CircleProgressBarView progressBarView;
    private TextView operationTextTv;
    private CountDownTimer mTimer;
    /**
     * Set true only when the recorder reports a start, and cleared by stopAudioRecord and reset;
     * it gates a new start on ACTION_DOWN and the back key.
     */
    private boolean isRecording = false;
    /**
     * True while a finger is down; setOperationText shows nothing when it is false.
     */
    private boolean isTouched = false;
    protected AudioRecorder audioMessageHelper;
    /**
     * Countdown length in milliseconds; with the 100 ms interval below this gives 300 ticks for a
     * full recording.
     */
    private final static int TOTAL_TIME = 30 * 1000;
    private final static int TIME_INTERVAL = 100;
    private Context context;
    private OnRecordCompleteListener mListener;
    /**
     * Runs the delayed dismiss after a success; startAudioRecord clears it so a pending dismiss
     * cannot close a new recording.
     */
    private final Handler mHandler = new Handler();

    public VoiceRecordDialog(@NonNull Context context) {
        super(context);
        this.context = context;
        // The back key cannot cancel the dialog, but touching outside can while it is idle; start
        // and stop of recording toggle the outside-touch setting.
        setCancelable(false);
        setCanceledOnTouchOutside(true);
        initView();
    }

    /**
     * The listener may be null, and the first constructor never sets one; in that case success
     * only updates the UI.
     */
    public VoiceRecordDialog(@NonNull Context context, int themeResId, OnRecordCompleteListener mListener) {
        super(context, themeResId);
        this.context = context;
        this.mListener = mListener;
        setCancelable(false);
        setCanceledOnTouchOutside(true);
        initView();
    }

    private void initView() {
        // Inflated without a parent and added with a fixed 258x262 dp size centred in a
        // RelativeLayout.
        rootView = LayoutInflater.from(context).inflate(R.layout.dialog_voice_record, null);
        speakerIv = (ImageView) rootView.findViewById(R.id.speaker_iv);
        descTextTv = (TextView) rootView.findViewById(R.id.desc_text_tv);
        progressBarView = (CircleProgressBarView) rootView.findViewById(R.id.progress_ring);
        operationTextTv = (TextView) rootView.findViewById(R.id.operation_text_tv);
        RelativeLayout.LayoutParams wlp = new RelativeLayout.LayoutParams(CommonUtil.dp2px(context, 258), CommonUtil.dp2px(context, 262));
        wlp.addRule(RelativeLayout.CENTER_IN_PARENT);
        addContentView(rootView, wlp);

        speakerIv.setOnLongClickListener(mOnLongClickListener);
        speakerIv.setOnTouchListener(mOnTouchListener);
        // Any dismissal, including the timed one after success, returns the views and flags to
        // idle.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                reset();
            }
        });
    }

    @Override
    public void onRecordReady() {
        speakerIv.setImageResource(R.drawable.icon_speaker);
    }

    @Override
    public void onRecordStart(File audioFile, RecordType recordType) {
        // The flag, the operation text and the countdown start only once the recorder confirms it
        // has started, not at touch time.
        isRecording = true;
        setOperationText(true);
        startTimer();
    }

    @Override
    public void onRecordSuccess(File audioFile, long audioLength, RecordType recordType) {
        // The UI switches to the done state first, which schedules the dismiss; then the timer
        // stops and the listener gets the file, its length and its type.
        voiceRecordComplete();
        stopTimer();
        if (mListener != null) {
            mListener.onComplete(audioFile, audioLength, recordType);
        }
    }

    @Override
    public void onRecordFail() {
        reset();
        Toast.makeText(context, R.string.recording_error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRecordCancel() {
        reset();
    }

    @Override
    public void onRecordReachedMaxTime(int maxTime) {
        // Forwards the limit event to the recorder's own end handling, with true and the reported
        // time.
        if (audioMessageHelper != null) {
            audioMessageHelper.handleEndRecord(true, maxTime);
        }
    }

    private void initAudioRecord() {
        if (audioMessageHelper == null) {
            // Created on first use and then reused; 30 matches the 30 seconds of TOTAL_TIME.
            audioMessageHelper = new AudioRecorder(context, RecordType.AAC, 30, this);
        }
    }

    /**
     * Nothing in this class calls this, so the owner must call it to free the recorder.
     */
    public void release() {
        if (audioMessageHelper != null) {
            audioMessageHelper.destroyAudioRecorder();
        }
    }

    /**
     * ***************************** 录制声音  *****************************
     */
    private void startAudioRecord() {
        // While recording, touching outside must not dismiss the dialog, and any delayed dismiss
        // from an earlier success is dropped.
        setCanceledOnTouchOutside(false);
        mHandler.removeCallbacksAndMessages(null);
        initAudioRecord();
        audioMessageHelper.startRecord();
        isTouched = true;
        isCanceled = false;
    }

    private void stopAudioRecord(boolean end) {
        isRecording = false;
        setCanceledOnTouchOutside(true);
        stopTimer();
        if (audioMessageHelper != null) {
            // Passes the flag straight to completeRecord; the touch handler sends true when the
            // finger leaves the dialog and false when it lifts inside.
            audioMessageHelper.completeRecord(end);
        }
    }


    boolean isCanceled = false;

    private void cancelAudioRecord(boolean cancel) {
        if (!isRecording) {
            return;
        }
        if (isCanceled == cancel) {
            return;
        }
        isCanceled = cancel;
    }

    private View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // A second ACTION_DOWN during an active recording does not start another one.
                    if (!isRecording) {
                        startAudioRecord();
                    }
                    LoggerUtil.d("ACTION--ACTION_DOWN");
                    break;
                case MotionEvent.ACTION_MOVE:
                    isTouched = true;
                    // True while the finger is inside rootView, and that choice picks which hint
                    // text setOperationText shows.
                    boolean cancel = isValidArea2(event);
                    setOperationText(cancel);
                    break;
                case MotionEvent.ACTION_UP:
                    isTouched = false;
                    // Inside the dialog this calls completeRecord(false) and waits for
                    // onRecordSuccess; outside it calls completeRecord(true) and resets the UI at
                    // once.
                    boolean up = isValidArea2(event);
                    stopAudioRecord(!up);
                    if (!up) {
                        reset();
                    }
                    LoggerUtil.d("ACTION--ACTION_UP " + event.getY());
                    break;
                case MotionEvent.ACTION_CANCEL:
                    isTouched = false;
                    stopAudioRecord(true);
                    reset();
                    LoggerUtil.d("ACTION--ACTION_CANCEL " + event.getY());
                    // The gesture ends the recording as if lifted outside, and false is returned
                    // only for this action.
                    return false;
                default:
                    break;
            }
            return true;
        }
    };

    private boolean isValidArea(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        int width = CommonUtil.dp2px(context, 258);
        int height = CommonUtil.dp2px(context, 262);
        LoggerUtil.d("ACTION--ACTION_MOVE " + x + " " + y + " " + width + " " + height);
        // Checks view-local coordinates against the fixed dialog size in dp, edges included.
        if (y < 0 || y > height || x < 0 || x > width) {
            LoggerUtil.d("ACTION_MOVE false");
            return false;

        } else {
            return true;
        }
    }

    private boolean isValidArea2(MotionEvent event) {
        int[] location = new int[2];
        rootView.getLocationOnScreen(location);
        // Compares screen coordinates with rootView's on-screen rectangle, edges inclusive; with
        // the view at (100,200) and 400 px wide, rawX 500 is inside and 501 is outside.
        boolean cancel = event.getRawX() < location[0] || event.getRawX() > location[0] + rootView.getWidth() || event.getRawY() < location[1] || event.getRawY() > location[1] + rootView.getHeight() ? false : true;
        LoggerUtil.d("ACTION--ACTION_MOVE " + event.getRawX() + " " + event.getRawY() + " " + location[0] + " " + location[1] + " " + cancel);
        return cancel;
    }

    private View.OnLongClickListener mOnLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            startAudioRecord();
            return true;
        }
    };


    private void startTimer() {
        // Cancelling first keeps only one countdown running.
        stopTimer();
        mTimer = new CountDownTimer(TOTAL_TIME, TIME_INTERVAL) {
            @Override
            public void onTick(long millisUntilFinished) {
                voiceRecordProgress(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                // After the full 30 s the recording is completed with false, the same path as
                // lifting inside the dialog.
                stopAudioRecord(false);
            }
        }.start();
    }

    @Override
    public void onBackPressed() {
        // The back key does nothing while recording.
        if (!isRecording) {
            dismiss();
            reset();
        }
    }

    private void stopTimer() {
        if (mTimer != null) {
            mTimer.cancel();
        }
    }

    private void voiceRecordProgress(long leftTimeMills) {
        int leftTime = 0;
        // Converts remaining time into elapsed ticks: with 12000 ms left, 300 - 120 = 180 ticks,
        // so progress = 180/300*100 = 60.
        leftTime = TOTAL_TIME / TIME_INTERVAL - (int) leftTimeMills / TIME_INTERVAL;
        int progress = (int) (leftTime / (float) (TOTAL_TIME / TIME_INTERVAL) * 100);

        LoggerUtil.d("voiceRecordProgress:" + progress);

        progressBarView.setVisibility(View.VISIBLE);
        progressBarView.setTargetPercent(progress);

        // Elapsed whole seconds, 10 ticks each; 180 ticks gives 18, and during the first second 0
        // selects the prompt text instead.
        int time = leftTime / (1000 / TIME_INTERVAL);
        String desc = time == 0 ? "按住说话" : "录音" + time + "s";
        descTextTv.setText(desc);
    }

    private void reset() {
        // Restores the idle state; it is called from dismiss, failure, cancel and the touch
        // handler, so it must stay free of recorder calls.
        stopTimer();
        isRecording = false;
        isTouched = false;
        isCanceled = false;
        speakerIv.setVisibility(View.VISIBLE);
        speakerIv.setImageResource(R.drawable.icon_voice_record_normal);
        descTextTv.setText("按住录音");
        operationTextTv.setVisibility(View.GONE);
        progressBarView.setTargetPercent(0);
        progressBarView.setVisibility(View.GONE);
    }

    private void voiceRecordComplete() {
        speakerIv.setImageResource(R.drawable.icon_action_ok);
        speakerIv.setVisibility(View.VISIBLE);
        descTextTv.setText("录制完成");
        progressBarView.setVisibility(View.GONE);
        progressBarView.setTargetPercent(0);
        operationTextTv.setVisibility(View.GONE);
        operationTextTv.setText("");
        // The 2000 ms wait lets the completed state stay visible; dismiss also triggers reset
        // through the dismiss listener.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
                reset();
            }
        }, 2000);
    }

    private void setOperationText(boolean cancel) {
        // The hint appears only while a finger is down, so callbacks after lifting do not show it.
        if (!isTouched) {
            return;
        }
        operationTextTv.setVisibility(View.VISIBLE);
        // True, meaning the finger is inside the dialog, picks the first text; false picks the
        // second.
        String desc = cancel ? "松开手指发送录音" : "松开手指取消录音";
        operationTextTv.setText(desc);
    }


    //录音回调的接口
    public interface OnRecordCompleteListener {
        /**
         * Called only from onRecordSuccess, with the values the recorder passed there.
         */
        void onComplete(File file, long length, RecordType type);
    }
}
