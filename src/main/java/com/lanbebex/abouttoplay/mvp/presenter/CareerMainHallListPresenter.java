/*
 * Drives a paged list of players filtered by gender and area, and plays each player's short voice
 * introduction. doQueryCareerList builds the area from the account city and the area flag, keeps
 * the page counter, and hands each page to the view. All voice playback shares one MediaPlayer.
 * playAudioIntroduce checks the URL, then playAudioIntroduceFile resets the player and prepares it
 * asynchronously. The prepared, completion and error callbacks switch the item's playing flag, the
 * view animation and a once-a-second countdown run on the Handler. release frees the player, and
 * the next play then creates a new one.
 */
package com.lanbebex.abouttoplay.mvp.presenter;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.text.TextUtils;

import com.lanbebex.abouttoplay.MainApplication;
import com.lanbebex.abouttoplay.api.util.ApiResponse;
import com.lanbebex.abouttoplay.business.manager.LocationManager;
import com.lanbebex.abouttoplay.entity.vo.AnchorInfoVo;
import com.lanbebex.abouttoplay.entity.vo.career.ScopeInfo;
import com.lanbebex.abouttoplay.mvp.OnResponseListener;
import com.lanbebex.abouttoplay.mvp.model.ScopeCategoryModel;
import com.lanbebex.abouttoplay.mvp.model.imodel.IScopeCategoryModel;
import com.lanbebex.abouttoplay.mvp.view.ICareerMainHallView;
import com.lanbebex.abouttoplay.utils.CheckParamUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 大神主页列表（逻辑处理者）
 */
public class CareerMainHallListPresenter extends BasePresenter<ICareerMainHallView> {

    private IScopeCategoryModel mModel; // 逻辑处理者

    private String mChannel; // 频道
    /**
     * Last requested page. It is reset to 1 on refresh and incremented before each load-more
     * request.
     */
    private int mPage; // 页码

    private String isDefaultIntelligent = "activeData"; // 推荐的排序方式
    private String mGender = "ALL"; // 性别
    private boolean mIsAreaAll = true; // 是否查看所有的地区（true：是，false：否）

    private boolean isManual; // 是否是手动

    private MediaPlayer mMediaPlayer; // 播放器

    /**
     * The Handler is created on the thread that constructs the presenter, so countdown ticks and
     * their view calls run on that thread.
     */
    private Handler handler = new Handler(); // 操作
    private int timer; // 计时器
    /**
     * Each countdown tick decrements timer; while timer is still 0 or more, it shows the value and
     * reposts itself one second later. Starting from 3, the view sees 2, 1 and 0, and on the
     * fourth tick timer becomes -1 and stopTimer ends the run.
     */
    private Runnable delayRunnable = new Runnable() { // 执行任务
        @Override
        public void run() {
            timer--;
            if (timer < 0) {
                stopTimer();
            } else {
                operationView.refreshAudioDuration(timer);
                handler.postDelayed(this, 1000);
            }
        }
    };

    /**
     * 大神主页列表（逻辑处理者）
     * @param view 视图
     */
    public CareerMainHallListPresenter(ICareerMainHallView view) {
        super(view);
        mModel = new ScopeCategoryModel();
    }

    /**
     * 获取一页的数量（每页的大小）
     */
    public int getPageSize() {
        return 10;
    }

    /**
     * 修改频道
     * @param channel 频道
     */
    public void setChannel(String channel) {
        mChannel = channel;
    }

    /**
     * 获取频道
     * @return 频道
     */
    public String getChannel() {
        return mChannel;
    }

    /**
     * 获取性别
     * @return 性别
     */
    public String getGender() {
        return mGender;
    }

    /**
     * 修改性别
     * @param gender 性别
     */
    public void setGender(String gender) {
        mGender = gender;
    }

    /**
     * 是否是某个性别
     * @param gender 性别
     * @return true：是，false：否
     */
    public boolean isGender(String gender) {
        // TextUtils.equals treats two nulls as equal, so isGender(null) is true only if mGender
        // was set to null.
        return TextUtils.equals(gender, mGender);
    }


    /**
     * 是否是所有地区
     * @return true：是，false：否
     */
    public boolean isAreaAll() {
        return mIsAreaAll;
    }

    /**
     * 设置地区
     * @param isAll 是否是所有地区（true：是，false：否）
     */
    public void setIsAreaAll(boolean isAll) {
        mIsAreaAll = isAll;
    }

    /**
     * 发起list查询（分页）
     * @param isLoadMore 是否是加载更多
     */
    public void doQueryCareerList(final boolean isLoadMore) {
        String city = MainApplication.getInstance().getAccount().getCity();
        String area;
        // Showing all areas, or an empty account city, sends "ALL"; otherwise the account city is
        // sent. For example, city "X" with mIsAreaAll false sends "X".
        if (mIsAreaAll || TextUtils.isEmpty(city)) {
            area = "ALL";
        } else {
            area = city;
        }
        if (isManual) {
            area = LocationManager.getInstance().getCity();
            if (mIsAreaAll) {
                city = "ALL";
                area = city;
            } else {
                if (!TextUtils.isEmpty(city)) {
                    area = city;
                } else if (!TextUtils.isEmpty(area)) {
                    if (area.contains("市")) {
                        area = area.replace("市", "");
                        city = area;
                    }
                } else {
                    area = "ALL";
                    city = area;
                }
            }
        }
        // A refresh restarts at page 1, while load-more pre-increments, so pages 1, 2, 3 are
        // requested in turn.
        mPage = isLoadMore ? ++mPage : 1;

        mModel.doQueryRecommendCareerList(mPage, getPageSize(), isDefaultIntelligent, mGender, area, new OnResponseListener() {

            @Override
            public void onSuccessResponse(Object result) {
                onRecommendCareerListResponse((ApiResponse<List<AnchorInfoVo>>) result);
            }

            public void onRecommendCareerListResponse(ApiResponse<List<AnchorInfoVo>> apiResponse) {
                // Missing or empty data becomes an empty list, so the view is still called. The
                // second argument is true only when the response is for page 1.
                operationView.refreshData(CheckParamUtil.checkParam(apiResponse.getData()) ? apiResponse.getData() : new ArrayList<>(), (mPage == 1));
            }

            @Override
            public void onMergeFailedResponse(int code, String message) {
                super.onMergeFailedResponse(code, message);
                // After the base failure handling, the view is told to finish, so a failed page
                // still ends the pending refresh or load-more.
                operationView.finishRefreshAndLoadMore();
            }
        });
    }

    /**
     * 停止播放
     */
    public void stopPlay() {
        // stop runs only while playing. reset then returns any existing player to the idle state,
        // which MediaPlayer requires before setDataSource can take a new URL.
        if (isAudioIntroducePlaying()) {
            mMediaPlayer.stop();
        }
        if (mMediaPlayer != null) {
            mMediaPlayer.reset();
        }
        stopTimer();
    }

    /**
     * 判断是否正在播放
     * @return true：正在播放，false：没有在播放
     */
    public boolean isAudioIntroducePlaying() {
        return mMediaPlayer != null && mMediaPlayer.isPlaying();
    }

    /**
     * 释放资源
     */
    @Override
    public void release() {
        // A released MediaPlayer cannot be reused, so the field is nulled and
        // playAudioIntroduceFile builds a fresh player next time.
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            operationView.showAudioIntroduceAnimation(null, false);
            mMediaPlayer = null;
        }
    }

    /**
     * 播放录音
     * @param info 大神信息
     */
    public void playAudioIntroduce(final AnchorInfoVo info) {
        String url = info.getCareerVoice();
        if (TextUtils.isEmpty(url)) {
            operationView.showToast("声音文件不存在");
            return;
        }
        // The URL is rewritten by MyMainIntroductionPresenter.getVideoUrl; an empty result stops
        // here silently, without a toast.
        url = MyMainIntroductionPresenter.getVideoUrl(url);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        playAudioIntroduceFile(info, url);
    }

    // 播放录音文件
    private void playAudioIntroduceFile(final AnchorInfoVo info, String url) {
        // The player is created lazily once and then reused; stopPlay right after this makes sure
        // a reused player is idle before it gets new data.
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        }
        stopPlay();
        try {
            // The item is marked not playing until onPrepared actually starts the audio.
            info.setPlaying(false);
            mMediaPlayer.setDataSource(url);
            mMediaPlayer.prepareAsync();
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    mMediaPlayer.start();
                    info.setPlaying(true);
                    // The countdown starts from the item's stored voice length and steps down once
                    // per second.
                    startTimer(info.getVoiceTimesLength());
                    operationView.showAudioIntroduceAnimation(info, true);
                }
            });
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    operationView.showAudioIntroduceAnimation(null, false);
                    info.setPlaying(false);
                    stopTimer();
                }
            });
            mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                    operationView.showToast("音频文件播放失败");
                    info.setPlaying(false);
                    operationView.showAudioIntroduceAnimation(info, false);
                    stopTimer();
                    // Returning false tells MediaPlayer the error was not handled, so it then also
                    // calls the completion listener.
                    return false;
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
            // A data source that cannot be set resets the player and the countdown before the
            // toast is shown.
            stopPlay();
            operationView.showToast("音频文件存在问题");
        }
    }

    // 开始计时
    private void startTimer(int second) {
        timer = second;
        handler.postDelayed(delayRunnable, 1000);
    }

    // 停止计时
    private void stopTimer() {
        handler.removeCallbacks(delayRunnable);
        timer = 0;
        // The view receives -1 as the stop signal, which differs from the real 0 shown on the last
        // tick.
        operationView.refreshAudioDuration(-1);
    }

    /**
     * 获取主擅长的游戏信息
     * @param info 大神信息
     * @return 游戏信息
     */
    public ScopeInfo getMainScopeInfo(AnchorInfoVo info) {
        // Builds a ScopeInfo from the list item alone: main career id, name and image, an empty
        // introduction, and a fee bean with career id, user id, main fee and unit. Integer.valueOf
        // throws NumberFormatException if an id string is not a number.
        ScopeInfo scopeInfo = new ScopeInfo();
        scopeInfo.setCareerId(Integer.valueOf(info.getCareerId()));
        scopeInfo.setCareerName(info.getCareerName());
        scopeInfo.setCareerIntroduce("");
        scopeInfo.setCareerIcon(info.getShowImage());

        ScopeInfo.PlayersCareerFeeDTOBean bean = new ScopeInfo.PlayersCareerFeeDTOBean();
        bean.setCareerId(Integer.valueOf(info.getCareerId()));
        bean.setUserId(Integer.valueOf(info.getUserId()));
        bean.setFeePrice(info.getMainCareerFee());
        bean.setFeeUnit(info.getMainCareerFeeUnit());
        scopeInfo.setPlayersCareerFeeDTO(bean);
        return scopeInfo;
    }

}
