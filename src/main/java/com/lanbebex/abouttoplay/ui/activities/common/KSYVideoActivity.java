/*
 * Full-screen player for one video URL passed in the launching intent, driven through the shared
 * KSYPlayerManager singleton. onCreate releases any earlier playback, attaches the state listeners
 * and calls play(). A one-second ticker then copies the underlying KSYVideoPlayer position into
 * the seek bar and a remaining-time label. Network and phone-state broadcasts reach onActionEvent,
 * which records in videoType whether playback may continue, and onResume only resumes while that
 * value is TYPE_WIFI. Replay, seek and mobile-data confirm taps all go back through play(), while
 * onDestroy cancels the ticker, releases the player and unregisters the broadcast listener.
 */
package com.lanbebex.abouttoplay.ui.activities.common;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ksyun.media.player.IMediaPlayer;
import com.lanbebex.abouttoplay.MainApplication;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.business.player.KSYPlayerManager;
import com.lanbebex.abouttoplay.business.player.KSYVideoPlayer;
import com.lanbebex.tadpolelive.ui.receivers.PlayerBroadCastReceiver;
import com.lanbebex.abouttoplay.entity.listeners.OnPlayerStateListener;
import com.lanbebex.abouttoplay.ui.views.player.ksy.KSYVideoTextureView;
import com.lanbebex.abouttoplay.utils.LiveSettingUtil;
import com.lanbebex.abouttoplay.utils.StatusBarUtil;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class KSYVideoActivity extends Activity implements View.OnClickListener {
    private static final String TAG = "KSYVideoActivity";

    private KSYPlayerManager ksyVideoManager;
    private KSYVideoTextureView videoTextureView;
    private RelativeLayout rlLoading;
    private SeekBar seekbar;
    private TextView tvNetworkClose, tvNetworkOk;
    private TextView tvTime;
    private CountDownTimer countDownTimer;
    private String videoUrl;
    private RelativeLayout rlNetwork;
    private ImageView centerControlIv;

    /**
     * Info codes compared against the first int argument of onInfo; the buffering-start code shows
     * the loading overlay and the other three hide it.
     */
    private static final int MEDIA_INFO_BUFFERING_START = 701;
    private static final int MEDIA_INFO_BUFFERING_END = 702;
    private static final int MEDIA_INFO_VIDEO_RENDERING_START = 3;
    private static final int MEDIA_INFO_AUDIO_RENDERING_START = 10002;

    /**
     * Values for videoType: TYPE_WIFI means playback may run, which is also set on mobile data
     * once allowed; TYPE_NO_WIFI means paused while the mobile-data dialog waits; TYPE_NO_NETWORK
     * means stopped with no connection and no cached copy.
     */
    private final int TYPE_WIFI = 0;
    private final int TYPE_NO_WIFI = 1;
    private final int TYPE_NO_NETWORK = 2;
    /**
     * Written by the broadcast handling and the network-dialog click, and read by onResume, which
     * skips resuming unless it equals TYPE_WIFI.
     */
    private volatile int videoType = TYPE_WIFI;
    private int videoPlayerType = 1;

    /**
     * The url travels under the videoUrl extra that onCreate reads back; an empty or null url
     * makes the activity finish at once.
     */
    public static void startActivity(Context context, String url) {
        Intent intent = new Intent(context, KSYVideoActivity.class);
        intent.putExtra("videoUrl", url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_video_play);
        StatusBarUtil.immersive(this);

        videoUrl = getIntent().getExtras().getString("videoUrl");

        // onDestroy removes this listener, and onDestroy still runs after the early finish()
        // below, so registration and removal stay paired.
        PlayerBroadCastReceiver.addPlayerStateListener(mPlayerStateListener);

        initView();
        startLoading(findViewById(R.id.img_loading));

        // Releases whatever the shared manager was playing before this screen attaches its own
        // state listener to the same instance.
        KSYPlayerManager.getInstance().release();

        ksyVideoManager = KSYPlayerManager.getInstance();
        ksyVideoManager.setPlayerStateListener(onPlayerStateListener);

        // The ticker starts before the URL check; on the early exit onDestroy cancels it.
        startCountDown();

        if (TextUtils.isEmpty(videoUrl)) {
            Toast.makeText(this, "视频地址无效", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        play();
    }

    /**
     * Completion either reveals the replay button, when the manager reports the video as
     * completed, or starts the URL again through play().
     */
    private OnPlayerStateListener onPlayerStateListener = new OnPlayerStateListener() {
        @Override
        public void onCompletion(IMediaPlayer iMediaPlayer) {
            Log.i(TAG, "onCompletion");
            if (ksyVideoManager.isVideoCompleted()) {
                centerControlIv.setVisibility(View.VISIBLE);
            } else {
                play();

            }
        }

        @Override
        public boolean onInfo(IMediaPlayer iMediaPlayer, int i, int i1) {
            Log.i(TAG, "onInfo");
            switch (i) {
                case MEDIA_INFO_BUFFERING_START:
                    rlLoading.setVisibility(View.VISIBLE);
                    break;
                case MEDIA_INFO_BUFFERING_END:
                    rlLoading.setVisibility(View.GONE);
                    break;
                case MEDIA_INFO_VIDEO_RENDERING_START:
                    rlLoading.setVisibility(View.GONE);
                    break;
                case MEDIA_INFO_AUDIO_RENDERING_START:
                    rlLoading.setVisibility(View.GONE);
                    break;
            }
            return true;
        }

        @Override
        public void onPrepared(IMediaPlayer iMediaPlayer) {
            Log.i(TAG, "onPrepared");
            rlLoading.setVisibility(View.VISIBLE);
        }
    };


    @Override
    protected void onResume() {
        super.onResume();

        // Resumes only when no network rule is holding playback back; a finished video shows the
        // replay button instead of restarting.
        if ((ksyVideoManager != null) && (videoType == TYPE_WIFI)) {
            if (ksyVideoManager.isVideoCompleted()) {
                centerControlIv.setVisibility(View.VISIBLE);
            } else {
                ksyVideoManager.onResume();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (ksyVideoManager != null) {
            ksyVideoManager.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopCountDown();
        if (ksyVideoManager != null) {
            ksyVideoManager.release();
        }
        PlayerBroadCastReceiver.removePlayerStateListener(mPlayerStateListener);
    }

    private void initView() {
        videoTextureView = findViewById(R.id.video);
        rlLoading = findViewById(R.id.rl_loading);
        seekbar = findViewById(R.id.seekbar);
        findViewById(R.id.rl_seekbar).setVisibility(View.VISIBLE);
        tvTime = findViewById(R.id.tv_time);
        tvNetworkClose = findViewById(R.id.tv_network_close);
        tvNetworkOk = findViewById(R.id.tv_network_ok);
        rlNetwork = findViewById(R.id.rl_network);
        centerControlIv = findViewById(R.id.ib_center_video_control);
        findViewById(R.id.tv_video_notice).setVisibility(View.GONE);

        tvNetworkClose.setOnClickListener(this);
        tvNetworkOk.setOnClickListener(this);
        centerControlIv.setOnClickListener(this);
        findViewById(R.id.close_iv).setOnClickListener(this);
    }

    /**
     * 简单的加载动画
     */
    private void startLoading(View view) {
        ObjectAnimator imageLoadingAnim = ObjectAnimator.ofFloat(view, "rotation", 0f, 360f);
        imageLoadingAnim.setDuration(1000);
        imageLoadingAnim.setRepeatCount(ValueAnimator.INFINITE);
        imageLoadingAnim.setInterpolator(new LinearInterpolator());
        imageLoadingAnim.setRepeatMode(ValueAnimator.RESTART);
        imageLoadingAnim.start();
    }


    @Override
    public void onClick(View v) {
        // Closing the network dialog stops the player and leaves the screen.
        if (v == tvNetworkClose) {
            ksyVideoManager.stop(true);
            finish();
        } else if (v == tvNetworkOk) {
            rlNetwork.setVisibility(View.GONE);
            videoType = TYPE_WIFI;
            play();
            KSYPlayerManager.hasShowed = true;
        } else if (v.getId() == R.id.ib_center_video_control) {
            //如果播放完成
            refreshSurface();
            play();
            centerControlIv.setVisibility(View.GONE);

        } else if (v.getId() == R.id.close_iv) {
            finish();
        }
    }


    private void startCountDown() {
        // Cancels any earlier ticker so that only one runs, since onStopTrackingTouch calls this
        // method again after each seek.
        stopCountDown();
        // A Long.MAX_VALUE duration turns this into a one-second ticker that in practice never
        // reaches onFinish. Example: duration 185000 ms and position 60000 ms give f about 0.324,
        // progress 32, and left = 125 s, shown as 02:05.
        countDownTimer = new CountDownTimer(Long.MAX_VALUE, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                long total = KSYVideoPlayer.getInstance().getKSYMediaPlayer().getDuration();
                long current = KSYVideoPlayer.getInstance().getKSYMediaPlayer().getCurrentPosition();

                float f = (float) current / (float) total;
                seekbar.setProgress((int) (f * 100));

                long left = (total - current) / 1000;
                tvTime.setText(String.format("%02d:%02d", left / 60, left % 60));
            }

            @Override
            public void onFinish() {

            }
        };
        countDownTimer.start();

        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                long total = KSYVideoPlayer.getInstance().getKSYMediaPlayer().getDuration();
                // Only updates the label, not the player. With a max of 100, progress 50 of a
                // 185000 ms video gives current 92500 and 92 s left, shown as 01:32.
                float f = progress / (float) seekBar.getMax();
                long current =  (long) (total * f);


                long left = (total - current) / 1000;
                tvTime.setText(String.format("%02d:%02d", left / 60, left % 60));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Dragging stops playback and the ticker, so ticks cannot overwrite the thumb
                // position while it moves.
                ksyVideoManager.stop(true);
                centerControlIv.setVisibility(View.VISIBLE);
                stopCountDown();

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Playback restarts through play() and then jumps to the chosen fraction of the
                // duration; the ticker is restarted last so it reports from the new position.
                play();
                centerControlIv.setVisibility(View.GONE);
                long total = KSYVideoPlayer.getInstance().getKSYMediaPlayer().getDuration();

                float f = (float) seekBar.getProgress() / (float) seekBar.getMax();
                long current = (long) (total * f);
                KSYVideoPlayer.getInstance().getKSYMediaPlayer().seekTo(current);


                long left = (total - current) / 1000;
                tvTime.setText(String.format("%02d:%02d", left / 60, left % 60));
                startCountDown();
            }
        });
    }

    /**
     * URLs beginning with http, which includes https, go to the manager's play; every other value
     * goes to playLocal.
     */
    private void play() {
        if (videoUrl.startsWith("http") || videoUrl.startsWith("https")) {
            ksyVideoManager.play(videoUrl);

        } else {
            ksyVideoManager.playLocal(videoUrl);
        }
    }

    private void stopCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Receives broadcast actions; once the video has completed only the replay button is shown,
     * otherwise the network dialog is hidden and onActionEvent decides again whether it should
     * appear.
     */
    protected PlayerBroadCastReceiver.PlayerStateListener mPlayerStateListener = new PlayerBroadCastReceiver.PlayerStateListener() {

        @Override
        public void onPlayerState(String action) {
            if (ksyVideoManager.isVideoCompleted()) {
                centerControlIv.setVisibility(View.VISIBLE);
            } else {
                rlNetwork.setVisibility(View.GONE);
                onActionEvent(action);
            }
        }
    };

    public void onActionEvent(String action) {
        // Only connectivity and phone-state actions are handled; any other action string is
        // ignored.
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
            ConnectivityManager connectivityManager = (ConnectivityManager) MainApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if ((networkInfo != null) && networkInfo.isConnected()) {
                // Wi-Fi always allows playback and resumes the manager.
                if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    Log.i(TAG, "当前WiFi连接可用");
                    videoType = TYPE_WIFI;
                    if (ksyVideoManager != null) {
                        ksyVideoManager.onResume();
                    }
                } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    Log.i(TAG, "当前为3G/4G环境");
                    // On mobile data, playback pauses and the dialog appears only when the user
                    // has not confirmed before, the mobile-data setting is off and the proxy holds
                    // no cached copy of this URL; otherwise playback continues as on Wi-Fi.
                    if (!KSYPlayerManager.hasShowed && !LiveSettingUtil.getMobileNetworkUse() && !MainApplication.getProxy().isCached(videoUrl)) {
                        videoType = TYPE_NO_WIFI;
                        if (ksyVideoManager != null) {
                            ksyVideoManager.onPause();
                        }
                        rlNetwork.setVisibility(View.VISIBLE);
                    } else {
                        videoType = TYPE_WIFI;
                        if (ksyVideoManager != null) {
                            ksyVideoManager.onResume();
                        }
                    }
                }
            } else {
                Log.i(TAG, "当前网络连接不可用");
                // With no connection a cached video keeps playing; an uncached one is stopped and
                // marked TYPE_NO_NETWORK, so onResume will not restart it.
                if (!MainApplication.getProxy().isCached(videoUrl)) {
                    videoType = TYPE_NO_NETWORK;
                    if (ksyVideoManager != null) {
                        ksyVideoManager.stop(false);
                    }
                }
            }
        } else if (TelephonyManager.ACTION_PHONE_STATE_CHANGED.equals(action)) {
            TelephonyManager tm = (TelephonyManager) MainApplication.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
            // Ringing and an active call both stop playback; returning to idle resumes through the
            // manager whatever videoType holds.
            switch (tm.getCallState()) {
                case TelephonyManager.CALL_STATE_RINGING:
                    if (ksyVideoManager != null) {
                        Log.i(TAG, "停止播放");
                        ksyVideoManager.stop(false);
                    }
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    if (ksyVideoManager != null) {
                        Log.i(TAG, "停止播放");
                        ksyVideoManager.stop(false);
                    }
                    break;
                case TelephonyManager.CALL_STATE_IDLE:
                    if (ksyVideoManager != null) {
                        Log.i(TAG, "重新连接");
                        ksyVideoManager.onResume();
                    }
                    break;
            }
        }
    }


    public void refreshSurface() {
        // Points the underlying player at the texture view's current surface, used before a replay
        // so the restarted video renders into this view.
        KSYVideoPlayer.getInstance().getKSYMediaPlayer().setSurface(videoTextureView.getSurface());
        KSYVideoPlayer.getInstance().getKSYMediaPlayer().setVideoScalingMode(1);
    }
}
