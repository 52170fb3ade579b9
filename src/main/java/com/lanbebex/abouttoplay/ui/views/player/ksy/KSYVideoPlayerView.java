/*
 * Wraps a per-view KSY media player in a FrameLayout that shows a cover or thumbnail, a loading
 * spinner, a mobile-network prompt and play/pause controls over a texture view. Construction
 * inflates the layout and builds the player and its business manager. setVideoInfo or setVideoUrl
 * must then supply the URL before play, startPlay or the auto-play countdown can start playback.
 * startPlay checks canAutoPlay and either plays or stops and shows the network prompt. The shared
 * listener onPlayerStateListener and the click handler route every player event and tap back
 * through setVideoControlStatus, which hides or shows the cover and centre button. The host
 * lifecycle calls (onHostResume, onHostPause, onHostDestroy) keep the player, surface and timers
 * in step with the screen.
 */
package com.lanbebex.abouttoplay.ui.views.player.ksy;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ksyun.media.player.IMediaPlayer;
import com.ksyun.media.player.KSYMediaPlayer;
import com.lanbebex.abouttoplay.MainApplication;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.business.player.KSYPlayerBusinessManager;
import com.lanbebex.abouttoplay.business.player.KSYVideoPlayer;
import com.lanbebex.abouttoplay.entity.listeners.OnPlayerStateListener;
import com.lanbebex.abouttoplay.ui.adapters.MyShowInfoAdapter;
import com.lanbebex.abouttoplay.ui.views.TextureVideoViewOutlineProvider;
import com.lanbebex.abouttoplay.utils.AppUtil;
import com.lanbebex.abouttoplay.utils.CommonUtil;
import com.lanbebex.abouttoplay.utils.GlideUtil;
import com.lanbebex.abouttoplay.utils.LiveSettingUtil;
import com.lanbebex.abouttoplay.utils.VideoThumbnailLoaderUtil;
import com.makeramen.roundedimageview.RoundedImageView;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class KSYVideoPlayerView extends FrameLayout {
    private static final String TAG = KSYVideoPlayerView.class.getSimpleName();
    private Context context;
    /**
     * Rendering target; play(String) binds its surface to the player once that surface exists.
     */
    private KSYVideoTextureView videoTextureView;
    /**
     * Created in initData around mKSYVideoPlayer; most player calls in this view go through it and
     * are null-guarded.
     */
    private KSYPlayerBusinessManager ksyVideoManager;
    private KSYMediaPlayer mKSYVideoPlayer;
    private TextView tvNetworkClose;
    private TextView tvNetworkOk;
    private RelativeLayout rlVideoControl;
    private ImageButton ibVideoControl;
    private ImageView imgLoading;
    private ProgressBar seekbar;
    private RelativeLayout rlNetwork;
    private RelativeLayout rlLoading;
    private ImageView ivBackground;
    private ImageView ibCenterVideoControl;
    private RoundedImageView rvUserHeader;
    private TextView tvVideoNotice;
    private String videoUrl;
    private String coverUrl;
    /**
     * Five-second auto-play countdown started by setVideoUrl when showPlayProgress is passed as
     * true; cancelled by stopTimer.
     */
    private CountDownTimer countDownTimer;
    /**
     * Repeating one-second timer that drives the seekbar while playing; only started from play()
     * when the showPlayProgress field is true.
     */
    private CountDownTimer playTimeTimer;
    /**
     * Infinite spinner rotation, kept so it can be cancelled on detach and restarted on re-attach.
     */
    private ObjectAnimator mAnimator;
    private int videoPlayerType = 1;//为1时开始播放后隐藏占位图
    /**
     * Set to true by setVideoInfo; while false, setVideoControlStatus and setVideoUrl never show
     * the centre play button.
     */
    private boolean isShowCenterControl = false;
    private MyShowInfoAdapter.OnSelectedItem onSelectedItem;
    /**
     * Together with isFirst, lets startPlay skip one play when firstCanPlay is false on the first
     * call.
     */
    private boolean firstCanPlay = true;
    private boolean isFirst = true;
    /**
     * Field set by setShowPlayProgress; distinct from the parameter of the same name passed to
     * setVideoUrl.
     */
    private boolean showPlayProgress = false;
    private static final int MEDIA_INFO_VIDEO_RENDERING_START = 3;// 视频开始渲染
    private static final int MEDIA_INFO_BUFFERING_START = 701;// MediaPlayer暂时不播放，以缓冲更多的数据
    private static final int MEDIA_INFO_BUFFERING_END = 702;// 填充缓冲区后，MediaPlayer恢复播放/暂停
    private static final int MEDIA_INFO_AUDIO_RENDERING_START = 10002; // 音频开始渲染

    public KSYVideoPlayerView(@NonNull Context context) {
        super(context);
        this.context = context;
        init();
        initData();
    }

    public KSYVideoPlayerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
        initData();
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    //加载状态
    private void startLoading(View view) {
        // Rotates the given view a full turn each second, forever, with a linear interpolator so
        // the speed stays even; replaces any earlier animator reference.
        mAnimator = ObjectAnimator.ofFloat(view, "rotation", 0f, 360f);
        mAnimator.setDuration(1000);
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.setRepeatMode(ValueAnimator.RESTART);
        mAnimator.start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // onDetachedFromWindow cancels the animator, so re-attaching must restart it or the
        // spinner would stay still.
        if (mAnimator != null && !mAnimator.isStarted()) {
            mAnimator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }

    /**
     * 请求布局时立即按当前尺寸重新测量和布局
     */
    @Override
    public void requestLayout() {
        super.requestLayout();
        reLayout();
    }

    public void reLayout() {
        // Skipped until the view has a non-zero size, so a requestLayout before the first layout
        // only runs the framework's pass.
        if (getWidth() > 0 && getHeight() > 0) {
            int measuredWidth = View.MeasureSpec.makeMeasureSpec(getWidth(), View.MeasureSpec.EXACTLY);
            int measuredHeight = View.MeasureSpec.makeMeasureSpec(getHeight(), View.MeasureSpec.EXACTLY);
            measure(measuredWidth, measuredHeight);
            int l = getLeft() + getPaddingLeft();
            int t = getTop() + getPaddingTop();
            int r = getLeft() + getWidth() + getPaddingLeft();
            int b = getTop() + getHeight() + getPaddingTop();
            layout(l, t, r, b);
        }
    }

    private void init() {
        // Inflated with a null root, so the layout root's own layout params are dropped and
        // addView gives it FrameLayout defaults.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_daily_video, null);
        videoTextureView = view.findViewById(R.id.video);
        videoTextureView.setVideoScaleMode(2);
        tvVideoNotice = view.findViewById(R.id.tv_video_notice);
        tvNetworkClose = view.findViewById(R.id.tv_network_close);
        tvNetworkOk = view.findViewById(R.id.tv_network_ok);
        rlVideoControl = view.findViewById(R.id.rl_video_control);
        ibVideoControl = view.findViewById(R.id.ib_video_control);
        rlNetwork = view.findViewById(R.id.rl_network);
        rlLoading = view.findViewById(R.id.rl_loading);
        seekbar = view.findViewById(R.id.seekbar);
        imgLoading = view.findViewById(R.id.img_loading);
        ivBackground = view.findViewById(R.id.iv_background);
        ibCenterVideoControl = view.findViewById(R.id.ib_center_video_control);
        // Clears any children first so the view holds only this one inflated tree.
        removeAllViews();
        addView(view);
        setBackgroundColor(Color.parseColor("#FFFFFF"));
    }

    private void initData() {
        // Hiding is posted so it runs on the view's queue after construction finishes, not inline.
        rlNetwork.post(() -> rlNetwork.setVisibility(GONE));
        rlLoading.post(() -> rlLoading.setVisibility(GONE));
        // The spinner starts rotating at construction even though its overlay is hidden; the
        // overlay's visibility alone decides when it is seen.
        startLoading(imgLoading);
        //KsyPlay
        mKSYVideoPlayer = new KSYMediaPlayer.Builder(MainApplication.getInstance()).build();
        ksyVideoManager = new KSYPlayerBusinessManager(mKSYVideoPlayer);
        videoTextureView.setKSYMediaPlayer(mKSYVideoPlayer);
        ksyVideoManager.setPlayerStateListener(onPlayerStateListener);
    }

    public KSYPlayerBusinessManager getKsyVideoManager() {
        return ksyVideoManager;
    }

    //播放状态按钮状态
    public void setVideoControlStatus(boolean isPlaying) {
        // Logs the manager's state, while the branches below act only on the argument passed in.
        Log.i(TAG, "isPlaying:" + ksyVideoManager.isPlaying());
        if (isPlaying) {
            // videoPlayerType starts at 1, so by default the first play hides the cover.
            if (ivBackground.getVisibility() == VISIBLE && videoPlayerType == 1) { //默认显示占位图
                ivBackground.setVisibility(GONE);
            }
            if (isShowCenterControl) {//播放隐藏中间视频按钮
                ibCenterVideoControl.setVisibility(GONE);
            }
        } else {
            if (isShowCenterControl) {//暂停显示中间视频按钮
                ibCenterVideoControl.setVisibility(VISIBLE);
            }
        }
    }

    public void stopTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    public void refreshSurface() {
        if (videoTextureView == null) {
            return;
        }
        // Binds the player held by the KSYVideoPlayer singleton, not mKSYVideoPlayer, to this
        // view's surface and sets scaling mode 2 on it.
        KSYVideoPlayer.getInstance().getKSYMediaPlayer().setSurface(videoTextureView.getSurface());
        KSYVideoPlayer.getInstance().getKSYMediaPlayer().setVideoScalingMode(2);

    }

    private void startTimer() {
        // Cancels any running countdown first so two timers never both call startPlay.
        stopTimer();
        countDownTimer = new CountDownTimer(5 * 1000, 1000) {
            @Override
            public void onTick(long l) {
                // Rounds the remaining seconds up, e.g. 4999 ms gives 4 + 1 = 5, so the text reads
                // 5 down to 1.
                int count = (int) (l / 1000 + 1);
                tvVideoNotice.setText(String.format("%ds后自动播放", count));
            }

            @Override
            public void onFinish() {
                startPlay();
            }
        };
        countDownTimer.start();
    }

    private void startPlayTimer() {
        stopPlayTimer();
        // A Long.MAX_VALUE duration makes the timer tick once a second until stopPlayTimer cancels
        // it.
        playTimeTimer = new CountDownTimer(Long.MAX_VALUE, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                long playPostion = 0;
                if (ksyVideoManager != null) {
                    playPostion = ksyVideoManager.getProgress();
                }
                // The bar stays hidden until the manager reports a position above zero.
                seekbar.setVisibility(playPostion > 0 ? View.VISIBLE : View.GONE);
                seekbar.setProgress((int) playPostion);
            }

            @Override
            public void onFinish() {

            }
        };
        playTimeTimer.start();
    }

    private void stopPlayTimer() {
        if (playTimeTimer != null) {
            playTimeTimer.cancel();
            playTimeTimer = null;
        }
    }

    public void startPlay() {
        tvVideoNotice.setVisibility(GONE);
        // Only when firstCanPlay is false on the first call: both flags are reset, so this skip
        // happens once, and the view shows the paused state instead of playing.
        if (!firstCanPlay && isFirst) {
            firstCanPlay = true;
            isFirst = false;
            setVideoControlStatus(false);
            return;
        }
        boolean isPlayFlowVideo = canAutoPlay();
        if (isPlayFlowVideo) {
            play();
        } else {
            // Without permission to play on this network, playback is stopped with clearing and
            // the prompt lets the user choose.
            stop(true);
            showNetWorkView(true);
            stopPlayTimer();
        }

    }

    /**
     * True without checking the network when the user has already accepted mobile data
     * (hasShowed), mobile playback is enabled in settings, or the proxy's isCached check passes for
     * videoUrl. Otherwise only a connected Wi-Fi network allows playback; no active network
     * returns false, so startPlay shows the network prompt.
     */
    private boolean canAutoPlay() {
        if (KSYPlayerBusinessManager.hasShowed || LiveSettingUtil.getMobileNetworkUse() || MainApplication.getProxy().isCached(videoUrl)) {
            return true;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) MainApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo infos = connectivityManager.getActiveNetworkInfo();
        if (infos != null && infos.isConnected()) {
            if (infos.getType() == ConnectivityManager.TYPE_WIFI) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void setVideoInfo(String videoUrl, boolean showPlayProgress, String coverUrl, String videoId) {
        // Must be set before setVideoUrl, which reads it to decide whether the centre button
        // shows.
        isShowCenterControl = true;
        this.coverUrl = coverUrl;
        if (TextUtils.isEmpty(this.coverUrl)) {
            // With no cover URL the background stays invisible until a thumbnail arrives from
            // setVideoThumbnailImage.
            ivBackground.setVisibility(INVISIBLE);
            setVideoThumbnailImage(videoUrl);
        } else {
            GlideUtil.glidePrimary(context, this.coverUrl, ivBackground);
            ivBackground.setVisibility(VISIBLE);
        }
        setVideoUrl(videoUrl, showPlayProgress);
    }

    public void setVideoThumbnailImage(String videoUrl) {
        if (!TextUtils.isEmpty(videoUrl)) {
            VideoThumbnailLoaderUtil videoThumbnailLoaderUtil = new VideoThumbnailLoaderUtil();
            View v = (View) getParent();
            // Sizes the thumbnail from the parent's measured size, falling back to 1280 by 720
            // when there is no parent or it is not yet measured.
            int width = v != null ? v.getMeasuredWidth() : 0;
            int height = v != null ? v.getMeasuredHeight() : 0;
            if (width == 0 || height == 0) {
                width = 1280;
                height = 720;
            }
            videoThumbnailLoaderUtil.display(videoUrl, ivBackground, width, height,
                    new VideoThumbnailLoaderUtil.ThumbnailListener() {
                        @Override
                        public void onThumbnailLoadCompleted(String uri, ImageView imageView, Bitmap loadedImage) {
                            if (loadedImage != null) {
                                if (imageView != null) {
                                    // A late thumbnail makes the background visible only while the
                                    // video is not playing, so it does not cover running playback.
                                    if (imageView.getVisibility() != VISIBLE && (ksyVideoManager != null && !ksyVideoManager.isPlaying())) {
                                        imageView.setVisibility(View.VISIBLE);
                                    }
                                    imageView.setImageBitmap(loadedImage);
                                }
                            }
                        }
                    });
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void setVideoUrl(String videoUrl, boolean showPlayProgress) {
        this.videoUrl = videoUrl;
        // A true argument starts the auto-play countdown, and the centre button below is then
        // hidden while it runs.
        if (showPlayProgress) {
            startTimer();
        }

        // For example, setVideoInfo with showPlayProgress false gives VISIBLE, while true gives
        // GONE.
        ibCenterVideoControl.setVisibility(!showPlayProgress && this.isShowCenterControl ? VISIBLE : GONE);
        AppUtil.setViewAlpha(ibCenterVideoControl, 0.7f);
        ibCenterVideoControl.setOnClickListener(mOnClickListener);
        videoTextureView.setOnClickListener(mOnClickListener);
        // Click listeners are reassigned on every call, replacing the earlier ones.
        tvNetworkClose.setOnClickListener(v -> {
            rlNetwork.setVisibility(GONE);
            stop(true);
            stopPlayTimer();
        });
        tvNetworkOk.setOnClickListener(v -> {
            // hasShowed is a static field on KSYPlayerBusinessManager, so once the user accepts,
            // canAutoPlay returns true without a network check anywhere it is read.
            KSYPlayerBusinessManager.hasShowed = true;
            rlNetwork.setVisibility(GONE);
            play();
        });
    }

    public void resume() {
        if (ksyVideoManager != null) {
            ksyVideoManager.onResume();
            setVideoControlStatus(ksyVideoManager.isPlaying());
        }
    }

    public boolean isPlaying() {
        if (ksyVideoManager != null) {
            return ksyVideoManager.isPlaying();
        }
        return false;
    }

    public void play() {
        play(videoUrl);
        // Uses the field, not the argument given to setVideoUrl, to decide on the progress timer.
        if (showPlayProgress) {
            startPlayTimer();
        }
    }

    public void play(String url) {
        // When the texture has no surface yet, the bind is retried once after 100 ms on a new
        // Handler; playback starts right away either way.
        if (videoTextureView.getSurface() != null) {
            refreshSurface();
        } else {
            new Handler().postDelayed((Runnable) () -> refreshSurface(), 100);
        }
        if (ksyVideoManager != null) {
            // Re-registers this view's listener before each play so player events reach these
            // overlays.
            ksyVideoManager.setPlayerStateListener(onPlayerStateListener);
            this.videoUrl = url;
            ksyVideoManager.play(url);
            // Updates the controls from the request, before the player confirms playback; onInfo
            // later resyncs from the real state.
            setVideoControlStatus(true);
        }
    }

    public void stop(boolean isNeedClear) {
        if (ksyVideoManager != null) {
            // isNeedClear is passed straight to the manager; every caller in this view passes
            // true.
            ksyVideoManager.stop(isNeedClear);
            setVideoControlStatus(false);
        }
    }


    public void release() {
        if (ksyVideoManager != null) {
            // Releases the player and both timers, then always shows the background so the
            // released view shows its cover again.
            ksyVideoManager.release();
            stopTimer();
            stopPlayTimer();
            tvVideoNotice.setVisibility(GONE);
            setVideoControlStatus(false);
        }
        ivBackground.setVisibility(VISIBLE);

    }

    public void onDropViewInstance() {
        Log.i(TAG, "onDropViewInstance");
        // Same cleanup as release without UI updates; any exception is only printed so teardown
        // does not throw.
        try {
            if (ksyVideoManager != null) {
                ksyVideoManager.release();
            }
            stopTimer();
            stopPlayTimer();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void setMute(boolean isMute) {
        if (ksyVideoManager != null) {
            ksyVideoManager.setMute(isMute);
        }
    }

    public void setShowPlayProgress(boolean showPlayProgress) {
        this.showPlayProgress = showPlayProgress;
        if (this.showPlayProgress) {
            // Rounds the texture view and this view to an 8 dp outline; a false argument leaves
            // any earlier clipping in place.
            videoTextureView.setOutlineProvider(new TextureVideoViewOutlineProvider(CommonUtil.dp2px(context, 8)));
            videoTextureView.setClipToOutline(true);
            setOutlineProvider(new TextureVideoViewOutlineProvider(CommonUtil.dp2px(context, 8)));
            setClipToOutline(true);
        }
    }

    public void reset() {
        if (ksyVideoManager != null) {
            ksyVideoManager.reset();
        }
    }

    public void showNetWorkView(boolean isShow) {
        rlNetwork.setVisibility(isShow ? VISIBLE : GONE);
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.video:
                    // Tapping the video while it plays stops it with clearing; otherwise it
                    // forwards to onSelectedItem with a null argument.
                    if (isPlaying()) {
                        ksyVideoManager.stop(true);
                        setVideoControlStatus(false);
                        stopPlayTimer();
                    } else {
                        if (onSelectedItem != null) {
                            onSelectedItem.onClickItem(null);
                        }
                    }
                    break;
                case R.id.ib_video_control:
                    if (tvVideoNotice.getVisibility() == VISIBLE) {
                        tvVideoNotice.setVisibility(GONE);
                    }
                    stopTimer();
                    if (KSYVideoPlayerView.this.isPlaying()) {
                        stop(true);
                        stopPlayTimer();
                    } else {
                        play();
                    }
                    break;
                case R.id.ib_center_video_control:
                    // The centre button toggles play and stop, stopping the progress timer
                    // whenever it stops.
                    if (ksyVideoManager.isPlaying()) {
                        stop(true);
                        stopPlayTimer();
                    } else {
                        play();
                    }
                    break;
            }
        }
    };

    public void onHostResume() {
        Log.i(TAG, "onHostResume");
        // Rebinds the singleton player's surface first, since the texture may have changed while
        // paused.
        refreshSurface();
        if (ksyVideoManager != null) {
            ksyVideoManager.setPlayerStateListener(onPlayerStateListener);
            // After completion the player is not resumed; the cover is shown again only when a
            // cover URL exists.
            if (ksyVideoManager.isVideoCompleted()) {//播放完成
                if (!TextUtils.isEmpty(coverUrl)) {
                    ivBackground.setVisibility(VISIBLE);
                }
            } else {
                ksyVideoManager.onResume();
                setVideoControlStatus(ksyVideoManager.isPlaying());
            }
        }
    }

    public void onHostPause() {
        Log.i(TAG, "onHostPause");
        if (ksyVideoManager != null) {
            ksyVideoManager.onPause();
            setVideoControlStatus(ksyVideoManager.isPlaying());
        }

        // After 150 ms the background is shown if there is a cover URL or any drawable is already
        // loaded, such as a thumbnail.
        new Handler().postDelayed(() -> {
            if (!TextUtils.isEmpty(coverUrl) || ivBackground.getDrawable() != null) {
                ivBackground.setVisibility(VISIBLE);
            }
        }, 150);

    }

    public void onHostDestroy() {
        Log.i(TAG, "onHostDestroy");
        stopPlayTimer();
        if (ksyVideoManager != null) {
            ksyVideoManager.release();
        }
    }

    private OnPlayerStateListener onPlayerStateListener = new OnPlayerStateListener() {
        @Override
        public void onPrepared(IMediaPlayer iMediaPlayer) {
            Log.i(TAG, "onPrepared");
            // The loading overlay appears once the player is prepared and stays until a rendering
            // or buffering-end event hides it.
            rlLoading.setVisibility(VISIBLE);
        }

        @Override
        public boolean onInfo(IMediaPlayer iMediaPlayer, int what, int i2) {
            Log.i(TAG, "onInfo");
            switch (what) {
                //视频开始渲染
                case MEDIA_INFO_VIDEO_RENDERING_START:
                    rlLoading.setVisibility(GONE);
                    ibCenterVideoControl.setVisibility(GONE);
                    break;
                //开始缓冲视频
                case MEDIA_INFO_BUFFERING_START:
                    rlLoading.setVisibility(VISIBLE);
                    break;
                //完成缓冲视频
                case MEDIA_INFO_BUFFERING_END:
                    rlLoading.setVisibility(GONE);
                    break;
                case MEDIA_INFO_AUDIO_RENDERING_START:
                    rlLoading.setVisibility(GONE);
                    break;
                default:
                    break;
            }
            // Every info event, handled or not, resyncs the cover and centre button with the
            // player's real state; returning true marks the event handled.
            setVideoControlStatus(ksyVideoManager.isPlaying());
            return true;
        }

        @Override
        public boolean onError(IMediaPlayer iMediaPlayer, int i, int i2) {
            boolean isPlaying = ksyVideoManager.isPlaying();
            setVideoControlStatus(isPlaying);
            rlLoading.setVisibility(GONE);
            // The progress timer is stopped only when the error left the player not playing; the
            // result comes from the listener's default onError.
            if (!isPlaying) {
                stopPlayTimer();
            }
            return super.onError(iMediaPlayer, i, i2);
        }

        @Override
        public void onCompletion(IMediaPlayer iMediaPlayer) {
            Log.i(TAG, "onCompletion");
            // When the manager reports the video completed, the view shows the paused state;
            // otherwise play() starts the stored URL again.
            if (ksyVideoManager.isVideoCompleted()) {
                setVideoControlStatus(false);
                stopPlayTimer();
            } else {
                play();
            }
        }

        @Override
        public void onBufferingUpdate(IMediaPlayer iMediaPlayer, int percent) {
        }

        @Override
        public int onVideoScalingMode() {
            return 2;
        }
    };

    public void setOnSelectedItem(MyShowInfoAdapter.OnSelectedItem onSelectedItem) {
        this.onSelectedItem = onSelectedItem;
    }


}
