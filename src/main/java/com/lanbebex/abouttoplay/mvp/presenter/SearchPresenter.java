/*
 * Runs a search screen: it loads hot labels and playmates, validates and pages user searches
 * through the search model, and plays an anchor's voice introduction with one shared MediaPlayer.
 * doSearch checks the text, sets mPage to 0 and calls doSearchList, which raises mPage before each
 * request. A new search therefore asks for page 1, and each further direct call to doSearchList
 * asks for the next page. Playback runs playAudioIntroduce, then stopPlay, then
 * playAudioIntroduceFile; the player's listeners then drive the view's animation and the anchor's
 * playing flag, and release frees the player.
 */
package com.lanbebex.abouttoplay.mvp.presenter;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;

import com.lanbebex.abouttoplay.api.util.ApiResponse;
import com.lanbebex.abouttoplay.entity.vo.AnchorInfoVo;
import com.lanbebex.abouttoplay.entity.vo.career.HotSearchLabelsAndPlaymates;
import com.lanbebex.abouttoplay.entity.vo.career.SearchResultList;
import com.lanbebex.abouttoplay.mvp.OnResponseListener;
import com.lanbebex.abouttoplay.mvp.model.SearchModel;
import com.lanbebex.abouttoplay.mvp.model.imodel.ISearchModel;
import com.lanbebex.abouttoplay.mvp.view.ISearchView;
import com.lanbebex.abouttoplay.utils.CheckParamUtil;
import com.lanbebex.abouttoplay.utils.CommonUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 搜索 Presenter
 */
public class SearchPresenter extends BasePresenter<ISearchView> {

    public static final int PAGE_SIZE = 20; // 每页大小

    private ISearchModel mModel; // 搜索 model
    /**
     * Page of the last request; 0 means none yet. It rises even when the request later fails.
     */
    private int mPage = 0; // 当前页
    /**
     * Created on first play and reused afterwards; only release sets it back to null.
     */
    private MediaPlayer mMediaPlayer; // 语音播放器
    /**
     * Anchor whose playing flag stopPlay clears; replaced on each playAudioIntroduce.
     */
    private AnchorInfoVo mAnchorInfo; // 当前正在播放语音主播

    public SearchPresenter(ISearchView interfaceView) {
        super(interfaceView);
        mModel = new SearchModel();
    }

    /**
     * 查询热门标签 和 热门陪玩
     */
    public void doQueryHotSearchLabelsAndPlaymates() {
        mModel.doQueryHotSearchLabelsAndPlaymates(new OnResponseListener() {
            @Override
            public void onSuccessResponse(Object object) {
                fillHotSearchData((ApiResponse<HotSearchLabelsAndPlaymates>) object);
            }

            private void fillHotSearchData(ApiResponse<HotSearchLabelsAndPlaymates> response) {
                operationView.fillData(response.getData());
            }

            @Override
            public void onMergeFailedResponse(int code, String message) {
                // On failure the refresh is only ended; fillData is not called.
                operationView.finishRefresh();
            }
        });
    }

    /**
     * 执行搜索
     * @param searchTxt 用户ID或昵称
     */
    public void doSearch(String searchTxt) {
        // 1. 参数检查
        if (TextUtils.isEmpty(searchTxt)) {
            operationView.showToast("请输入用户ID或用户昵称");
            return;
        }

        // 2. 特殊字符检查
        if (!CheckParamUtil.isWordOrNumOrChese(searchTxt)) {
            operationView.showToast("搜索内容不能包含特殊字符");
            return;
        }

        // 长度检查：中文按1个字计，其他字符按半个字计，最多16个字
        int length = searchTxt.length();
        int chineseNum = CommonUtil.getChineseNum(searchTxt);
        // Integer division rounds the half-weight part down. With no Chinese counted, 33
        // characters give 0 + 33 / 2 = 16 and pass, while 34 give 17 and are rejected; 10 Chinese
        // plus 13 others give 10 + 6 = 16 and pass.
        if (chineseNum + (length - chineseNum) / 2 > 16) {
            operationView.showToast("搜索文字最多32个字符");
            return;
        }

        // 3. 执行搜索
        mPage = 0; // 进入搜索重置为默认页
        doSearchList(searchTxt);
    }

    /**
     * 搜索接口
     * @param searchTxt 用户ID或昵称
     */
    public void doSearchList(String searchTxt) {
        // Raised before the request, so calling this again with the same text fetches the
        // following page.
        mPage++;

        mModel.doQuerySearchResult(searchTxt, mPage, PAGE_SIZE, new OnResponseListener() {
            @Override
            public void onSuccessResponse(Object object) {
                fillSearchResults((ApiResponse<SearchResultList>) object);
            }

            private void fillSearchResults(ApiResponse<SearchResultList> response) {
                // 1. 异常参数处理，转为数据为空展示
                List<SearchResultList.SearchItem> searchItemList = (response.getData() != null) ? response.getData().getList() : null;
                // Null data, a null list, or any list CheckParamUtil.checkParam rejects becomes an
                // empty list, so the view always gets a non-null list.
                if (!CheckParamUtil.checkParam(searchItemList)) {
                    searchItemList = new ArrayList<>();
                }

                operationView.fillData(searchItemList);
            }

            @Override
            public void onMergeFailedResponse(int code, String message) {
                operationView.showToast(TextUtils.isEmpty(message) ? "搜索失败" : message);
                // The view receives an empty list on failure too, after the toast.
                operationView.fillData(new ArrayList());
            }
        });
    }

    public int getPage() {
        return mPage;
    }

    /**
     * 停止音频播放
     */
    public void stopPlay() {
        // stop is called only on a playing player; reset then runs on any existing player and
        // returns it to the idle state that setDataSource needs.
        if (isAudioIntroducePlaying()) {
            mMediaPlayer.stop();
        }

        if (mMediaPlayer != null) {
            mMediaPlayer.reset();
        }

        // Only the flag changes here; the view's animation is not touched.
        if (mAnchorInfo != null) {
            mAnchorInfo.setPlaying(false);
        }
    }

    /**
     * 音频播放中?
     * @return true:正在播放
     */
    public boolean isAudioIntroducePlaying() {
        return mMediaPlayer != null && mMediaPlayer.isPlaying();
    }

    @Override
    public void release() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            // The animation is hidden only when a player existed to release; nulling the field
            // makes the next play build a fresh player.
            operationView.showAudioIntroduceAnimation(null, false);
            mMediaPlayer = null;
        }
    }

    /**
     * 播放语音介绍
     *
     * @param anchorInfo
     */
    public void playAudioIntroduce(AnchorInfoVo anchorInfo) {
        // 检查语音文件URL地址
        String anchorInfoVoice = anchorInfo.getCareerVoice();
        if (TextUtils.isEmpty(anchorInfoVoice)) {
            return;
        }

        // 构建播放地址
        String videoUrl = MyMainIntroductionPresenter.getVideoUrl(anchorInfoVoice);
        // Stopped before mAnchorInfo is replaced, so the playing flag is cleared on the previous
        // anchor rather than the new one.
        stopPlay();
        mAnchorInfo = anchorInfo;
        playAudioIntroduceFile(anchorInfo, videoUrl);
    }

    /**
     * 播放语音文件
     *
     * @param anchorInfo
     * @param videoUrl
     */
    private void playAudioIntroduceFile(AnchorInfoVo anchorInfo, String videoUrl) {
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        }

        // Reset again right before setDataSource; this also clears the flag on the new anchor,
        // which mAnchorInfo now holds.
        stopPlay();

        try {
            anchorInfo.setPlaying(false);

            mMediaPlayer.setDataSource(videoUrl);
            mMediaPlayer.prepareAsync();
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mMediaPlayer.start();
                    anchorInfo.setPlaying(true);

                    operationView.showAudioIntroduceAnimation(anchorInfo, true);
                }
            });
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    operationView.showAudioIntroduceAnimation(null, false);
                    anchorInfo.setPlaying(false);
                }
            });
            mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    operationView.showToast("音频文件播放失败");
                    anchorInfo.setPlaying(false);
                    operationView.showAudioIntroduceAnimation(anchorInfo, false);
                    // Returning false lets MediaPlayer also invoke the completion listener, which
                    // hides the animation and clears the flag again.
                    return false;
                }
            });
        } catch (IOException e) {
            // An IOException from setDataSource resets the player through stopPlay before the
            // toast.
            e.printStackTrace();
            stopPlay();
            operationView.showToast("音频文件存在问题");
        }
    }

    public String getSearchText(){
        return operationView.getSearchText();
    }
}
