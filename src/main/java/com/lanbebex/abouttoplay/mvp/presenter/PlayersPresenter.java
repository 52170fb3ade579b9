/*
 * Drives the player-list screen. initData starts four model queries: banners, the recommend
 * banner, the first page of recommended players and the daily greeting. Each query's callback
 * stores its result in a field and pushes it to the view. The recommended list is paged through
 * mPage and reads the sort, gender and area fields at the moment each query is built. Banner taps
 * go through one jump dispatcher, which opens activities or posts EventBus events. One lazily
 * created MediaPlayer plays a player's voice introduction, and title-bar state changes are
 * published as TitleBarChangedEvent.
 */
package com.lanbebex.abouttoplay.mvp.presenter;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;

import com.elvishew.xlog.XLog;
import com.lanbebex.abouttoplay.MainApplication;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.api.util.ApiResponse;
import com.lanbebex.abouttoplay.business.manager.ActivityManager;
import com.lanbebex.abouttoplay.business.manager.AppDataManager;
import com.lanbebex.abouttoplay.business.manager.LocationManager;
import com.lanbebex.abouttoplay.entity.MatchOrderStatus;
import com.lanbebex.abouttoplay.entity.events.JumpCareerEvent;
import com.lanbebex.abouttoplay.entity.events.TitleBarChangedEvent;
import com.lanbebex.abouttoplay.entity.vo.AnchorInfoVo;
import com.lanbebex.abouttoplay.entity.vo.BannerInfo;
import com.lanbebex.abouttoplay.entity.vo.DailyGreetingsVo;
import com.lanbebex.abouttoplay.entity.vo.career.RecommendBannerInfo;
import com.lanbebex.abouttoplay.entity.vo.career.RecommendScopeVo;
import com.lanbebex.abouttoplay.entity.vo.career.ScopeInfo;
import com.lanbebex.abouttoplay.entity.vo.career.UserOrderMatchStatus;
import com.lanbebex.abouttoplay.mvp.OnResponseListener;
import com.lanbebex.abouttoplay.mvp.model.PlayersModel;
import com.lanbebex.abouttoplay.mvp.model.imodel.IPlayersModel;
import com.lanbebex.abouttoplay.mvp.view.IPlayersView;
import com.lanbebex.abouttoplay.ui.activities.careerhall.OrderMatchingActivity;
import com.lanbebex.abouttoplay.ui.activities.chatroom.VoiceChatRoomActivity;
import com.lanbebex.abouttoplay.ui.activities.common.WebPageActivity;
import com.lanbebex.abouttoplay.ui.activities.message.MatchingActivity;
import com.lanbebex.abouttoplay.ui.activities.profile.MyProfileActivity;
import com.lanbebex.abouttoplay.ui.fragments.BaseFragment;
import com.lanbebex.abouttoplay.utils.CheckParamUtil;
import com.lanbebex.abouttoplay.utils.CommonUtil;
import com.lanbebex.abouttoplay.utils.sys.NetworkUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PlayersPresenter extends BasePresenter<IPlayersView> {

    public static final int PAGE_SIZE = 20;

    private IPlayersModel mModel;

    private List<BannerInfo> mBannerList = new ArrayList<>();
    private DailyGreetingsVo mDailyGreetings;
    /**
     * True means the current daily greeting has already been played; it stays true until the
     * greeting query compares the greeting's update time with the stored play date.
     */
    private boolean mIsPlayed = true;

    private MediaPlayer mMediaPlayer;
    private RecommendBannerInfo mRecommendBannerInfo;


    /**
     * Minimum number of cells on the first page of the recommended list; shorter first pages are
     * padded with placeholder entries up to this count.
     */
    private int HOLDER_NUM = 6;
    /**
     * Last title-bar state stored by setIsNormal; changeTitleState posts it unchanged when the
     * list is not fixed.
     */
    private boolean mIsNormal = true;

    /**
     * 1-based page of the recommended list; the query passes mPage == 1 to the view together with
     * each list.
     */
    private int mPage = 1;

    private boolean isIntelligentChecked = true;//智能排序
    /**
     * Holds either "activeData" or "timesScore", as set by setDefaultIntelligent, and is sent as
     * the sort key of every recommend query.
     */
    private String isDefaultIntelligent = "activeData";//智能排序选择值
    private String mGender = "ALL";//排序性别选择值
    private boolean mIsAreaAll = true;//是否全部地区
    private boolean isPopWindowShow = false;//排序窗口是否弹出

    public PlayersPresenter(IPlayersView onAircleShowView) {
        super(onAircleShowView);
        mModel = new PlayersModel();
    }

    public void initData() {
        doQueryBannersList();
        doQueryRecommendBannerInfo();
        doRefresh();
        doQueryDailyGreetingInfo();
        // Runs after the queries are issued, so any success callback that later calls
        // showEmpty(false, true) replaces this empty state.
        if (!NetworkUtil.getNetworkConnectionStatus(MainApplication.getInstance())) {
            operationView.showEmpty(true, true);
        }
    }

    private void doQueryDailyGreetingInfo() {
        mModel.doQueryDailyGreetingInfo(new OnResponseListener(false) {
            @Override
            public void onSuccessResponse(Object data) {
                handleDailyGreetings((ApiResponse<List<DailyGreetingsVo>>) data);
            }

            private void handleDailyGreetings(ApiResponse<List<DailyGreetingsVo>> responseData) {
                // Only the first greeting in the list is used.
                if (CheckParamUtil.checkParam(responseData.getData())) {
                    DailyGreetingsVo dailyGreetingsVo = responseData.getData().get(0);

                    if (!TextUtils.isEmpty(dailyGreetingsVo.getVideoUrl())) {
                        // mIsPlayed becomes true only when the update time, turned into a string,
                        // equals the play date saved in AppDataManager. When the video URL is
                        // empty, mDailyGreetings keeps its previous value and the animation is
                        // hidden with the old mIsPlayed.
                        mDailyGreetings = dailyGreetingsVo;
                        mIsPlayed = TextUtils.equals(mDailyGreetings.getUpdateTime() + "",
                                AppDataManager.getDailyGreetingsPlayDate());
                        operationView.showEmpty(false, true);
                    }
                    operationView.showVideoAnimView(!TextUtils.isEmpty(dailyGreetingsVo.getVideoUrl()), mIsPlayed);
                } else {
                    // No data at all hides the greeting animation and drops any stored greeting,
                    // so getDailyGreetings then returns null.
                    operationView.showVideoAnimView(false, false);
                    mDailyGreetings = null;
                }
            }
        });
    }

    private void doQueryBannersList() {
        mModel.doQueryBannerInfoList(new OnResponseListener(false) {
            @Override
            public void onSuccessResponse(Object data) {
                handleBannersList((ApiResponse<List<BannerInfo>>) data);
            }

            private void handleBannersList(ApiResponse<List<BannerInfo>> responseData) {
                if (CheckParamUtil.checkParam(responseData.getData())) {
                    // A non-empty list replaces the stored banners and clears the empty state;
                    // otherwise a fresh empty list is stored, which bannerJump's bounds check then
                    // rejects for every position.
                    mBannerList = responseData.getData();
                    operationView.showEmpty(false, true);
                } else {
                    mBannerList = new ArrayList<>();
                }
                operationView.showBannersList(mBannerList);
            }
        });
    }


    private void doQueryRecommendBannerInfo() {
        mModel.doQueryRecommendBannerInfo(new OnResponseListener(false) {

            @Override
            public void onSuccessResponse(Object data) {
                handleRecommendBannerInfo((ApiResponse<RecommendBannerInfo>) data);
            }

            private void handleRecommendBannerInfo(ApiResponse<RecommendBannerInfo> responseData) {
                // Stored as returned, possibly null; recommendBannerJump checks it for null before
                // reading it.
                mRecommendBannerInfo = responseData.getData();
                operationView.showRecommendBanner(mRecommendBannerInfo);
            }
        });
    }

    /**
     * area:ALL=全部 城市名
     */
    private void doQueryRecommendList() {
        // The area starts as "ALL". When the filter is limited to an area, the city comes from the
        // account first, then from the location service with every 市 removed, so a located name
        // ending in 市 is sent without it.
        String mArea = "ALL";
        if (!mIsAreaAll) {
            String city = MainApplication.getInstance().getAccount().getCity();
            if (!TextUtils.isEmpty(city)) {
                mArea = city;
            } else {
                city = LocationManager.getInstance().getCity();
                if (!TextUtils.isEmpty(city)) {
                    if (city.contains("市")) {
                        city = city.replace("市", "");
                    }
                    mArea = city;
                } else {
                    // With no city known, the query still runs with "ALL" and does not wait for
                    // location. Permission is requested if the location service is off, otherwise
                    // a location fix is started. The cast requires the view to be a BaseFragment.
                    if (!LocationManager.isLocationServiceOpened(MainApplication.getInstance())) {
                        LocationManager.getInstance().requestLocationPermission(((BaseFragment) operationView).getActivity());
                    } else {
                        LocationManager.getInstance().startLocation();
                    }
                }

            }
        }
        // The page size passed here is 20, the same as PAGE_SIZE.
        mModel.doQueryRecommendList(mPage, 20, isDefaultIntelligent, mGender, mArea,
                new OnResponseListener(false) {

                    @Override
                    public void onSuccessResponse(Object data) {
                        handleRecommendList((ApiResponse<List<AnchorInfoVo>>) data);
                    }

                    @Override
                    public void onMergeFailedResponse(int errorCode, String errorMsg) {
                        // On failure the loading indicator is hidden. The empty state is shown
                        // only when the view has no list and no banners are held. The view then
                        // gets an empty list with false.
                        ActivityManager.getInstance().hideLoading();

                        if (!operationView.hasShowList() && (mBannerList == null || mBannerList.size() == 0)) {
                            operationView.showEmpty(true, true);
                        }
                        operationView.refreshShowList(new ArrayList<>(), false);

                    }

                    private void handleRecommendList(ApiResponse<List<AnchorInfoVo>> responseData) {
                        if (null == responseData.getData() || responseData.getData().size() == 0) {
                            // An empty first page fills the view with HOLDER_NUM placeholders and
                            // shows the empty state with false as its second argument; an empty
                            // later page passes an empty list with false.
                            if (mPage == 1) {
                                operationView.refreshShowList(createNullHolderView(), true);
                                operationView.showEmpty(true, false);
                            } else {
                                operationView.refreshShowList(new ArrayList<>(), false);
                            }

                        } else {

                            operationView.showEmpty(false, true);

                            // The response list is padded in place.
                            List<AnchorInfoVo> list = responseData.getData();
                            int size = list.size();
                            // Example: a first page of 3 players gets 3 placeholders to reach 6.
                            // The odd-size check below then keeps every page even, so a later page
                            // of 7 becomes 8.
                            if (mPage == 1 && size < HOLDER_NUM) {
                                for (int i = 0; i < (HOLDER_NUM - size); i++) {
                                    list.add(getNullHolderView());
                                }
                            }


                            if (list.size() % 2 != 0) {
                                list.add(getNullHolderView());
                            }
                            operationView.refreshShowList(list, mPage == 1);

                        }

                        // The loading indicator is hidden only after the view has the new list.
                        ActivityManager.getInstance().hideLoading();
                    }

                });
    }


    /**
     * Used by the fastMatch jump for logged-in users. A match status equal to the matching value
     * opens OrderMatchingActivity with the match id. Any other status, no data or a failed request
     * opens MatchingActivity.
     */
    private void doQueryUserOrderMatchSituation(Context context) {
        mModel.doQueryUserOrderMatchSituation(new OnResponseListener(false) {
            @Override
            public void onSuccessResponse(Object data) {
                handleUserOrderMatchStatus((ApiResponse<UserOrderMatchStatus>) data);
            }

            @Override
            public void onMergeFailedResponse(int errorCode, String errorMsg) {
                context.startActivity(new Intent(context, MatchingActivity.class));
            }

            private void handleUserOrderMatchStatus(ApiResponse<UserOrderMatchStatus> responseData) {
                if (null != responseData.getData() && TextUtils.equals(MatchOrderStatus.ORDER_STATUS_MATCHING.getEnValue(),
                        responseData.getData().getMatchStatus())) {
                    OrderMatchingActivity.startActivity(context, responseData.getData().getMatchId());
                } else {
                    context.startActivity(new Intent(context, MatchingActivity.class));
                }
            }
        });
    }

    public void doNext() {
        // mPage is incremented before querying and is not rolled back if the query fails or
        // returns nothing.
        mPage++;
        doQueryRecommendList();
    }

    public void doRefresh() {
        // Resetting to page 1 makes the result fill the list from the start; initData also
        // refreshes through here.
        mPage = 1;
        doQueryRecommendList();
    }

    public DailyGreetingsVo getDailyGreetings() {
        return mDailyGreetings;
    }

    public void setIsPlayed(boolean isPlayed) {
        mIsPlayed = isPlayed;
    }

    public boolean isIsPlayed() {
        return mIsPlayed;
    }

    public void setIntelligentChecked(boolean bool) {
        this.isIntelligentChecked = bool;
    }

    public boolean isIntelligentChecked() {
        return isIntelligentChecked;
    }

    public boolean isDefaultIntelligent() {
        return isDefaultIntelligent == "activeData" ? true : false;
    }

    public void setDefaultIntelligent(boolean bool) {
        isDefaultIntelligent = bool ? "activeData" : "timesScore";
    }

    public String getGender() {
        return mGender;
    }

    public void setGender(String mGender) {
        this.mGender = mGender;
    }

    public boolean isAreaAll() {
        return mIsAreaAll;
    }

    public void setIsAreaAll(boolean isAreaAll) {
        this.mIsAreaAll = isAreaAll;
    }

    public boolean isPopWindowShow() {
        return isPopWindowShow;
    }

    public void setPopWindowShow(boolean popWindowShow) {
        isPopWindowShow = popWindowShow;
    }

    /**
     * 是否是默认配置
     */
    public boolean isFilterSortDefaultConfig() {
        // Default means gender is "ALL" and all areas are selected; the sort key is not part of
        // this check.
        return mGender == "ALL" && mIsAreaAll;
    }

    /**
     * The first recommend image uses entry 0 and the second uses entry 1 of the recommend list.
     * When that entry is missing or has an empty address, a JumpCareerEvent with a fixed id is
     * posted instead. Any other view id does nothing.
     */
    public void recommendBannerJump(Context context, int viewId) {
        BannerInfo bannerInfo = null;
        switch (viewId) {
            case R.id.recommend1_iv:
                if (null != mRecommendBannerInfo && CheckParamUtil.checkParam(mRecommendBannerInfo.getAppIndexRecommend())) {
                    List<BannerInfo> list = mRecommendBannerInfo.getAppIndexRecommend();
                    if (list.size() >= 1 && !TextUtils.isEmpty(list.get(0).getAddress())) {
                        bannerInfo = list.get(0);
                    }
                }
                if (bannerInfo == null) {
                    EventBus.getDefault().post(new JumpCareerEvent("10008"));
                    return;
                }
                break;
            case R.id.recommend2_iv:
                if (null != mRecommendBannerInfo && CheckParamUtil.checkParam(mRecommendBannerInfo.getAppIndexRecommend())) {
                    List<BannerInfo> list = mRecommendBannerInfo.getAppIndexRecommend();
                    if (list.size() >= 2 && !TextUtils.isEmpty(list.get(1).getAddress())) {
                        bannerInfo = list.get(1);
                    }
                }
                if (bannerInfo == null) {
                    EventBus.getDefault().post(new JumpCareerEvent("10006"));
                    return;
                }
                break;
            default:
                return;
        }

        jump(context, bannerInfo);
    }

    public void bannerJump(Context context, int position) {
        // With an empty banner list the upper bound is -1, so every position returns.
        if (position < 0 || position > (mBannerList.size() - 1)) {
            return;
        }
        BannerInfo bannerInfo = mBannerList.get(position);
        if (bannerInfo == null) {
            return;
        }
        jump(context, bannerInfo);
    }

    /**
     * Dispatches on jumpType. "h5" needs an http or https address. "playerIndex" and "voiceRoom"
     * parse the address as an Integer. A non-numeric playerIndex or voiceRoom address falls
     * through to "not jump".
     */
    private void jump(Context context, BannerInfo bannerInfo) {
        XLog.d("jump value:" + bannerInfo.getAddress());
        if (TextUtils.equals("h5", bannerInfo.getJumpType())) {
            if (!TextUtils.isEmpty(bannerInfo.getAddress())
                    && (bannerInfo.getAddress().startsWith("http://") || bannerInfo.getAddress().startsWith("https://"))) {
                WebPageActivity.startActivity(context, bannerInfo.getTitle(), bannerInfo.getAddress());
            } else {
                XLog.d("url invalid");
            }
        } else if (TextUtils.equals("ywwIndex", bannerInfo.getJumpType())) {
            // The address is posted as the event value without any check.
            EventBus.getDefault().post(new JumpCareerEvent(bannerInfo.getAddress()));
        } else if (TextUtils.equals("playerIndex", bannerInfo.getJumpType())
                && CheckParamUtil.isNumberic(bannerInfo.getAddress())) {
            MyProfileActivity.startActivity(context, Integer.valueOf(bannerInfo.getAddress()));
        } else if (TextUtils.equals("fastMatch", bannerInfo.getJumpType())) {
            // Logged-in users are routed by their current match status; users who are not logged
            // in go straight to MatchingActivity.
            if (MainApplication.getInstance().isLogined()) {
                doQueryUserOrderMatchSituation(context);
            } else {
                context.startActivity(new Intent(context, MatchingActivity.class));
            }
        } else if (TextUtils.equals("voiceRoom", bannerInfo.getJumpType())
                && CheckParamUtil.isNumberic(bannerInfo.getAddress())) {
            VoiceChatRoomActivity.startActivity(context, Integer.valueOf(bannerInfo.getAddress()));
        } else {
            XLog.d("not jump");
        }
    }

    public void recommendJump(Context context, AnchorInfoVo vo) {
        // Layout id 1 marks a header row as built by convertList, and tapping it posts the scope
        // id as a career event. Other rows open the user's profile. A non-empty user id must be
        // numeric, or Integer.valueOf throws.
        if (vo.getLayoutId() == 1) {
            EventBus.getDefault().post(new JumpCareerEvent(vo.getScopeId() + ""));
        } else {
            if (TextUtils.isEmpty(vo.getUserId())) {
                operationView.showToast("用户数据存在问题");
                return;
            }
            MyProfileActivity.startActivity(context, Integer.valueOf(vo.getUserId()));
        }
    }


    /**
     * stop() is called only while playing, because MediaPlayer allows it only in certain states.
     * reset() then returns the player to idle, which setDataSource requires.
     */
    public void stopPlay() {
        if (isAudioIntroducePlaying()) {
            mMediaPlayer.stop();
        }
        if (mMediaPlayer != null) {
            mMediaPlayer.reset();
        }
    }

    public boolean isAudioIntroducePlaying() {
        return mMediaPlayer != null && mMediaPlayer.isPlaying();
    }

    @Override
    public void release() {
        // Nulling the field after release makes the next playback create a new player.
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            operationView.showAudioIntroduceAnimation(null, false);
            mMediaPlayer = null;
        }
    }

    public void playAudioIntroduce(AnchorInfoVo vo) {
        String careerVoice = vo.getCareerVoice();
        if (TextUtils.isEmpty(careerVoice)) {
            operationView.showToast("声音文件不存在");
            return;
        }
        // The voice path is turned into a playable URL by MyMainIntroductionPresenter; an empty
        // result returns without a toast.
        String videoUrl = MyMainIntroductionPresenter.getVideoUrl(careerVoice);
        if (TextUtils.isEmpty(videoUrl)) {
            return;
        }
        playAudioIntroduceFile(vo, videoUrl);
    }

    private void playAudioIntroduceFile(AnchorInfoVo vo, String videoUrl) {
        // The player is created once and reused. stopPlay must run before setDataSource so the
        // reused player is idle.
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        }
        stopPlay();
        try {
            vo.setPlaying(false);
            mMediaPlayer.setDataSource(videoUrl);
            mMediaPlayer.prepareAsync();
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Playback starts only after asynchronous preparation finishes; the item is
                    // then marked playing and the view animates it.
                    mMediaPlayer.start();
                    vo.setPlaying(true);
                    operationView.showAudioIntroduceAnimation(vo, true);
                }
            });
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Clearing the animation with null and false ends the playing indicator when
                    // the clip finishes.
                    operationView.showAudioIntroduceAnimation(null, false);
                    vo.setPlaying(false);
                }
            });
            mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                    operationView.showToast("音频文件播放失败");
                    vo.setPlaying(false);
                    operationView.showAudioIntroduceAnimation(vo, false);

                    // Returning false lets MediaPlayer also call the completion listener after the
                    // error, which clears the animation again.
                    return false;
                }
            });


        } catch (IOException e) {
            e.printStackTrace();
            // If setDataSource throws, the player is reset so it can be reused, and the user is
            // told the file is bad.
            stopPlay();
            operationView.showToast("音频文件存在问题");
        }
    }


    private ScopeInfo convertToCareer(AnchorInfoVo vo) {
        ScopeInfo scopeInfo = new ScopeInfo();
        // The career id must be a numeric string, or Integer.valueOf throws.
        scopeInfo.setCareerId(Integer.valueOf(vo.getCareerId()));
        scopeInfo.setCareerName(vo.getCareerName());
        scopeInfo.setSpecal(true);
        return scopeInfo;
    }

    /**
     * Flattens scope groups into one list. Each group with items adds a header row with layout id
     * 1, the scope name and the numeric scope id, then its own items padded in place to an even
     * count with a placeholder.
     */
    private List<AnchorInfoVo> convertList(List<RecommendScopeVo> list) {
        List<AnchorInfoVo> youList = new ArrayList<>();
        for (RecommendScopeVo vo : list) {
            if (null == vo || null == vo.getList() || vo.getList().size() == 0) {
                continue;
            }

            AnchorInfoVo youpinInfoVo = new AnchorInfoVo();
            youpinInfoVo.setLayoutId(1);
            youpinInfoVo.setScopeName(vo.getName());
            youpinInfoVo.setScopeId(Integer.valueOf(vo.getCareerID()));
            youList.add(youpinInfoVo);

            List<AnchorInfoVo> tempList = vo.getList();
            if (tempList.size() % 2 != 0) {
                tempList.add(getNullHolderView());
            }

            youList.addAll(tempList);
        }

        // The counter restarts at each header, so items alternate sides. After a header, items 1,
        // 3 and 5 are marked left and items 2 and 4 are not.
        for (int c = 0, s = 0; c < youList.size(); c++) {
            AnchorInfoVo vo = youList.get(c);
            if (vo.getLayoutId() == 1) {
                s = 0;
                continue;
            }
            s++;
            vo.setLeft(s % 2 != 0);
        }

        return youList;
    }

    public void changeTitleState(boolean mIsFixed, int mListMaxScrollY, int mOffset) {
        boolean isNormal = true;
        // The title leaves its normal state once the list has scrolled more than 148 dp, converted
        // to pixels, or the offset is at least 1.
        if (mListMaxScrollY > CommonUtil.dp2px(MainApplication.getInstance(), 148) || mOffset >= 1) {
            isNormal = false;
        }
        // When fixed, the state is stored and an event is posted only if it changed. Otherwise the
        // stored mIsNormal is posted unchanged, since both branches of the ternary give old, and
        // it is not updated.
        if (mIsFixed) {
            setIsNormal(isNormal, false);
        } else {
            boolean old = mIsNormal;
            EventBus.getDefault().post(new TitleBarChangedEvent(isNormal == old ? isNormal : old));
        }
    }

    /**
     * A forced call always posts an event, while a normal call posts only on change; mIsNormal is
     * updated in both cases.
     */
    public void setIsNormal(boolean isNormal, boolean mIsFixed) {
        if (mIsFixed) {
            EventBus.getDefault().post(new TitleBarChangedEvent(isNormal));
        } else {
            if (mIsNormal != isNormal) {
                EventBus.getDefault().post(new TitleBarChangedEvent(isNormal));
            }
        }
        mIsNormal = isNormal;
    }

    public boolean isNormal() {
        return mIsNormal;
    }

    /**
     * The list holds HOLDER_NUM references to one shared placeholder object, so changing one entry
     * changes them all.
     */
    public List<AnchorInfoVo> createNullHolderView() {
        AnchorInfoVo vo = getNullHolderView();

        List<AnchorInfoVo> list = new ArrayList<>();
        for (int i = 0; i < HOLDER_NUM; i++) {
            list.add(vo);
        }
        return list;
    }

    /**
     * A placeholder has career and user ids of Integer.MAX_VALUE as a string ("2147483647") and an
     * empty nickname.
     */
    public AnchorInfoVo getNullHolderView() {
        AnchorInfoVo nullVo = new AnchorInfoVo();
        nullVo.setCareerId(Integer.MAX_VALUE + "");
        nullVo.setUserId(Integer.MAX_VALUE + "");
        nullVo.setNickname("");
        return nullVo;
    }

    /**
     * All three entries are the same bean, with an empty avatar.
     */
    public List<RecommendBannerInfo.RankingListBean> getDefaultAvatar() {
        List<RecommendBannerInfo.RankingListBean> list = new ArrayList<>();
        RecommendBannerInfo.RankingListBean bean = new RecommendBannerInfo.RankingListBean();
        bean.setAvatar("");
        list.add(bean);
        list.add(bean);
        list.add(bean);
        return list;
    }


}
