/*
 * Drives one career category's paged list of anchor entries, its filter and sort settings, the
 * title-bar state and the audio-introduction playback. doRefresh and doNext pick one of three
 * model queries from the category's career id. Each success callback pads the returned list with
 * placeholder entries before handing it to the view. Each failure callback shows the empty state
 * on page 1, or steps the page counter back. The setters change fields that the next query reads,
 * and one lazily created MediaPlayer is shared by every entry, with stopPlay and release as the
 * ways to halt it.
 */
package com.lanbebex.abouttoplay.mvp.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;

import com.lanbebex.abouttoplay.constants.ApiConstants;
import com.lanbebex.abouttoplay.MainApplication;
import com.lanbebex.abouttoplay.api.util.ApiResponse;
import com.lanbebex.abouttoplay.business.manager.ActivityManager;
import com.lanbebex.abouttoplay.business.manager.AppDataManager;
import com.lanbebex.abouttoplay.business.manager.LocationManager;
import com.lanbebex.abouttoplay.entity.MatchOrderStatus;
import com.lanbebex.abouttoplay.entity.events.TitleBarChangedEvent;
import com.lanbebex.abouttoplay.entity.vo.AnchorInfoVo;
import com.lanbebex.abouttoplay.entity.vo.career.CareerBasicInfoVo;
import com.lanbebex.abouttoplay.entity.vo.career.ScopeInfo;
import com.lanbebex.abouttoplay.entity.vo.career.UserOrderMatchStatus;
import com.lanbebex.abouttoplay.mvp.OnResponseListener;
import com.lanbebex.abouttoplay.mvp.model.PlayersModel;
import com.lanbebex.abouttoplay.mvp.model.imodel.IPlayersModel;
import com.lanbebex.abouttoplay.mvp.view.IScopeSubCategoryView;
import com.lanbebex.abouttoplay.ui.activities.careerhall.OrderMatchingActivity;
import com.lanbebex.abouttoplay.ui.activities.careerhall.PlayerCareerDetailInfoActivity;
import com.lanbebex.abouttoplay.ui.activities.message.MatchingActivity;
import com.lanbebex.abouttoplay.ui.activities.profile.MyProfileActivity;
import com.lanbebex.abouttoplay.ui.fragments.BaseFragment;
import com.lanbebex.abouttoplay.utils.StatisticalUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ScopeSubCategoryPresenter extends BasePresenter<IScopeSubCategoryView> {
    /**
     * Created on the first playback and reused for every later entry; only release() frees it and
     * sets it back to null.
     */
    private MediaPlayer mMediaPlayer;
    /**
     * The entry most recently passed to playAudioIntroduce; stopPlay clears its playing flag so
     * the list stops showing it as active.
     */
    private AnchorInfoVo mAnchorInfo;
    /**
     * Minimum row count of a first page, and the number of rows createNullHolderView returns for
     * an empty first page.
     */
    private int HOLDER_NUM = 6;//占位view的数量
    /**
     * One-based page counter. doRefresh resets it to 1 and doNext raises it before querying.
     * Failure callbacks lower it again for pages above 1, so the next doNext asks for the same
     * page.
     */
    private int mPage = 1;
    private CareerBasicInfoVo mCareerInfo;
    /**
     * Only stored and returned by its accessors; none of the queries read it.
     */
    private boolean isIntelligentChecked = true;//是否智能排序
    /**
     * Sent as the sort parameter by all three queries; setDefaultIntelligent switches it between
     * its two values.
     */
    private String isDefaultIntelligent = "activeData";//智能推荐：activeData按照活跃程度评分排序，timesScore按照接单次数评分排序
    /**
     * Passed unchanged to the queries; isFilterSortDefaultConfig and getFilterTip check it against
     * "ALL", "M" and "F".
     */
    private String mGender = "ALL";//默认不限性别：M男、F女
    /**
     * When true, every query sends "ALL" as the city, whatever the account or location city is.
     */
    private boolean mIsAreaAll = true;//同城筛选，是否不限区域

    public ScopeSubCategoryPresenter(IScopeSubCategoryView operationView, CareerBasicInfoVo careerInfo) {
        super(operationView);
        // The career id in careerInfo decides which query doNext and doRefresh run and which page
        // jump2CareerInfo opens.
        mCareerInfo = careerInfo;
    }

    private boolean isPopWindowShow = false;//筛选条件pop窗口是否展示中

    private boolean mIsNormal = true;//titlebar是否为正常状态，还是进入悬浮状态

    private IPlayersModel mModel;

    {
        // An instance initializer runs before the constructor body, so the model exists before any
        // query can be issued.
        mModel = new PlayersModel();
    }

    /**
     * The page number rises before the query, so the callback sees the new page. Career id
     * "1000001" pages the recommend list, "1000002" pages the newest list; every other id pages the
     * scope list without the filter city fallback.
     */
    public void doNext() {
        mPage++;

        if (TextUtils.equals("1000001", mCareerInfo.getCareerId())) {
            doQueryRecommendList();
        } else if (TextUtils.equals("1000002", mCareerInfo.getCareerId())) {
            doQueryNewerAnchorInfoList();
        } else {
            doQueryAnchorInfoList(false);
        }
    }

    /**
     * Resetting to page 1 makes the callbacks treat the response as a fresh list. isFilter only
     * affects the scope query, where it enables the location-city fallback.
     */
    public void doRefresh(boolean isFilter) {
        mPage = 1;

        if (TextUtils.equals("1000001", mCareerInfo.getCareerId())) {
            doQueryRecommendList();
        } else if (TextUtils.equals("1000002", mCareerInfo.getCareerId())) {
            doQueryNewerAnchorInfoList();
        } else {
            doQueryAnchorInfoList(isFilter);
        }
    }

    /**
     * Logged-in users first have their open match order checked; guests go straight to the
     * matching screen.
     */
    public void doFastMatch(Activity activity) {
        if (MainApplication.getInstance().isLogined()) {
            doQueryUserOrderMatchSituation(activity);//用户快速匹配
        } else {
            activity.startActivity(new Intent(activity, MatchingActivity.class));
        }
    }

    //推荐列表查询
    private void doQueryRecommendList() {
        // The city is resolved in this order: "ALL" when the area is unrestricted, then the
        // account city, then the located city, then "ALL". For example, a located city "X市" is
        // sent as "X".
        String cityStr;
        if (mIsAreaAll) {
            cityStr = "ALL";
        } else {
            cityStr = MainApplication.getInstance().getAccount().getCity();
            if (TextUtils.isEmpty(cityStr)) {
                cityStr = LocationManager.getInstance().getCity();
                if (!TextUtils.isEmpty(cityStr)) {
                    if (cityStr.contains("市"))
                        cityStr = cityStr.replace("市", "");
                } else {
                    if (!LocationManager.isLocationServiceOpened(MainApplication.getInstance())) {
                        //提示打开位置权限
                        LocationManager.getInstance().requestLocationPermission(((BaseFragment) operationView).getActivity());
                    } else {
                        LocationManager.getInstance().startLocation();
                    }
                    // Starting location does not wait for a result, so this request still goes out
                    // with "ALL".
                    cityStr = "ALL";
                }
            }
        }

        mModel.doQueryRecommendList(mPage, getPageSize(), isDefaultIntelligent, mGender, cityStr, new OnResponseListener<ApiResponse<List<AnchorInfoVo>>>(false) {
            @Override
            public void onSuccessResponse(ApiResponse<List<AnchorInfoVo>> model) {
                Object object = model.getData();

                // A null or empty page 1 replaces the list with HOLDER_NUM placeholders and shows
                // the empty tip. An empty later page appends nothing.
                if (object == null || model.getData().size() == 0) {
                    if (mPage == 1) {
                        operationView.refreshShowList(createNullHolderView(), true);
                        //暂无数据提醒
                        operationView.showEmpty(true, false);
                    } else {
                        operationView.refreshShowList(new ArrayList<>(), false);
                    }
                } else {
                    operationView.showEmpty(false, true);
                    List<AnchorInfoVo> array = model.getData();
                    int length = array.size();
                    // Padding applies to page 1 only. Three results get three placeholders, giving
                    // 6, which is already even, so no further entry is added.
                    if (mPage == 1) {
                        //首页／开放列表，如果不够一屏数据条数则填充占位UI，以使悬浮筛选排序栏不被遮挡
                        if (length < HOLDER_NUM) {
                            for (int i = 0; i < HOLDER_NUM - length; i++) {
                                array.add(getNullHolderView());
                            }
                        }
                    }

                    //将数据补齐为偶数个
                    if (array.size() % 2 != 0) {
                        array.add(getNullHolderView());
                    }

                    // The second argument is true only for page 1, the same flag the empty
                    // branches pass.
                    operationView.refreshShowList(array, mPage == 1);
                }

                // Of the three queries, only this one hides the loading indicator, and it does so
                // on both success and failure.
                ActivityManager.getInstance().hideLoading();
            }

            @Override
            public void onMergeFailedResponse(int statusCode, String responseString) {
                ActivityManager.getInstance().hideLoading();
                operationView.finishRefresh();

                // On page 1 the empty state is shown. On a later page the counter is lowered: if
                // page 3 fails it goes back to 2, and the next doNext requests 3 again.
                if (mPage == 1) {
                    //暂无数据提醒
                    operationView.showEmpty(true, true);
                } else {
                    mPage--;
                }
            }
        });
    }

    //按职业领域查询列表
    private void doQueryAnchorInfoList(boolean isFilter) {
        // Without a category there is no career id to query by, so only a toast is shown and the
        // list stays as it was.
        if (mCareerInfo == null) {
            operationView.showToast("职业数据无效");
            return;
        }

        // The account city is kept separately because the filter fallback below checks whether the
        // account city itself was empty, even after cityStr has become "ALL".
        String accountCity = MainApplication.getInstance().getAccount().getCity();
        String cityStr = accountCity;
        //先初始化一个基本筛选设置值
        if (mIsAreaAll || TextUtils.isEmpty(cityStr)) {
            cityStr = "ALL";
        }

        // Only filter refreshes consult the location. With the area restricted and no account
        // city, a filtered refresh may send the located city, while a later doNext (isFilter
        // false) sends "ALL".
        if (isFilter) {
            String locationCity = LocationManager.getInstance().getCity();
            //个人信息中没有配置城市时，使用定位取得的城市，最后才是不限城市
            if (!mIsAreaAll && TextUtils.isEmpty(accountCity)) {
                if (!TextUtils.isEmpty(locationCity)) {
                    cityStr = locationCity.contains("市") ? locationCity.replace("市", "") : locationCity;
                } else {
                    cityStr = "ALL";
                }
            }
        }

        // Concatenating with "" turns the career id into the String the model expects.
        mModel.doQueryShowListByScope(mCareerInfo.getCareerId() + "", isDefaultIntelligent, cityStr, mGender, mPage, getPageSize(), new OnResponseListener<ApiResponse<List<AnchorInfoVo>>>() {
            @Override
            public void onSuccessResponse(ApiResponse<List<AnchorInfoVo>> model) {
                // Handled like the recommend list, including placeholder and even-count padding,
                // but the loading indicator is not touched.
                Object object = model.getData();

                if (object == null || model.getData().size() == 0) {
                    if (mPage == 1) {
                        operationView.refreshShowList(createNullHolderView(), true);
                        //暂无数据提醒
                        operationView.showEmpty(true, false);
                    } else {
                        operationView.refreshShowList(new ArrayList<>(), false);
                    }
                } else {
                    operationView.showEmpty(false, true);
                    List<AnchorInfoVo> array = model.getData();

                    int length = array.size();
                    if (mPage == 1) {
                        //首页／开放列表，如果不够一屏数据条数则填充占位UI，以使悬浮筛选排序栏不被遮挡
                        if (length < HOLDER_NUM) {
                            for (int i = 0; i < HOLDER_NUM - length; i++) {
                                array.add(getNullHolderView());
                            }
                        }
                    }

                    //将数据补齐为偶数个
                    if (array.size() % 2 != 0) {
                        array.add(getNullHolderView());
                    }

                    operationView.refreshShowList(array, mPage == 1);
                }
            }

            @Override
            public void onMergeFailedResponse(int statusCode, String responseString) {
                operationView.finishRefresh();

                if (mPage == 1) {
                    //暂无数据提醒
                    operationView.showEmpty(true, true);
                } else {
                    mPage--;
                }
            }
        });
    }

    //最新列表查询
    private void doQueryNewerAnchorInfoList() {
        String cityStr;
        // The newest list uses the account city or "ALL" and never falls back to the device
        // location.
        cityStr = MainApplication.getInstance().getAccount().getCity();
        if (mIsAreaAll || TextUtils.isEmpty(cityStr)) {
            cityStr = "ALL";
        }

        // The first argument is the literal "ALL" rather than the category's career id.
        mModel.doQueryNewAnchorList("ALL", isDefaultIntelligent, cityStr, mGender, mPage, getPageSize(), new OnResponseListener<ApiResponse<List<AnchorInfoVo>>>() {
            @Override
            public void onSuccessResponse(ApiResponse<List<AnchorInfoVo>> model) {
                Object object = model.getData();
                if (object == null || model.getData().size() == 0) {
                    if (mPage == 1) {
                        operationView.refreshShowList(createNullHolderView(), true);
                        //暂无数据提醒
                        operationView.showEmpty(true, false);
                    } else {
                        operationView.refreshShowList(new ArrayList<>(), false);
                    }
                } else {
                    operationView.showEmpty(false, true);
                    List<AnchorInfoVo> array = model.getData();
                    int length = array.size();
                    if (mPage == 1) {
                        //首页／开放列表，如果不够一屏数据条数则填充占位UI，以使悬浮筛选排序栏不被遮挡
                        if (length < HOLDER_NUM) {
                            for (int i = 0; i < HOLDER_NUM - length; i++) {
                                array.add(getNullHolderView());
                            }
                        }
                    }

                    //将数据补齐为偶数个
                    if (array.size() % 2 != 0) {
                        array.add(getNullHolderView());
                    }

                    operationView.refreshShowList(array, mPage == 1);
                }
            }

            @Override
            public void onMergeFailedResponse(int statusCode, String responseString) {
                operationView.finishRefresh();

                if (mPage == 1) {
                    //暂无数据提醒
                    operationView.showEmpty(true, true);
                } else {
                    mPage--;
                }
            }
        });
    }

    //快速匹配查询用户订单匹配情况
    private void doQueryUserOrderMatchSituation(final Context activity) {
        mModel.doQueryUserOrderMatchSituation(new OnResponseListener<ApiResponse<UserOrderMatchStatus>>(false) {
            @Override
            public void onSuccessResponse(ApiResponse<UserOrderMatchStatus> model) {
                // OrderMatchingActivity opens only when data is present and its status equals the
                // matching status, and it gets that match id. A null payload or any other status
                // opens the matching screen.
                if (model.getData() != null && TextUtils.equals(MatchOrderStatus.ORDER_STATUS_MATCHING.getEnValue(), model.getData().getMatchStatus())) {
                    OrderMatchingActivity.startActivity(activity, model.getData().getMatchId());
                } else activity.startActivity(new Intent(activity, MatchingActivity.class));
            }

            @Override
            public void onMergeFailedResponse(int statusCode, String responseString) {
                // A failed status query also opens the matching screen, so the user always leaves
                // this action on some match page.
                activity.startActivity(new Intent(activity, MatchingActivity.class));
            }
        });
    }

    /**
     * 跳转到领域详情页或个人主页
     */
    public void jump2CareerInfo(Context context, AnchorInfoVo anchorInfoVo) {
        // Placeholder entries carry this id, so taps on padding rows do nothing.
        if (TextUtils.equals(anchorInfoVo.getCareerId(), "2147483647")) {
            return;
        }

        // Recommend and newest entries open the user's profile and log a source-specific event.
        // Entries in other categories open the career detail page.
        if (TextUtils.equals("1000002", mCareerInfo.getCareerId())  //最新列表
                || TextUtils.equals("1000001", mCareerInfo.getCareerId())) {//推荐列表
            // Integer.valueOf throws NumberFormatException if the user id is not numeric.
            MyProfileActivity.startActivity(context, Integer.valueOf(anchorInfoVo.getUserId()));
            //事件统计：
            boolean isRecommend = TextUtils.equals("1000001", mCareerInfo.getCareerId());
            StatisticalUtil.onEvent(context, isRecommend ? "personalPage_recommendCame" : "personalPage_newsCame",
                    isRecommend ? "recommendCame" : "newsCame",
                    isRecommend ? "推荐列表-访问个人主页" : "最新列表-访问个人主页");
        } else {
            // The target career comes from the tapped entry, not from mCareerInfo.
            ScopeInfo scopeInfo = new ScopeInfo();
            scopeInfo.setCareerId(Integer.valueOf(anchorInfoVo.getCareerId()));
            scopeInfo.setCareerName(anchorInfoVo.getCareerName());
            scopeInfo.setSpecal(true);

            PlayerCareerDetailInfoActivity.startActivity(context, Integer.valueOf(anchorInfoVo.getUserId()),
                    null, scopeInfo, 0.0F);
            //事件统计：
            StatisticalUtil.onEvent(context, "skillsPage_careerCame", "careerCame",
                    "分类领域列表-访问领域页");
        }

        // Leaving the list stops any audio introduction, hides its animation and clears the tapped
        // entry's flag.
        operationView.showAudioIntroduceAnimation(null, false);
        stopPlay();
        anchorInfoVo.setPlaying(false);
    }

    public CareerBasicInfoVo getCareerInfo() {
        return mCareerInfo;
    }

    public void setIntelligentChecked(boolean intelligentChecked) {
        isIntelligentChecked = intelligentChecked;
    }

    public boolean isIntelligentChecked() {
        return isIntelligentChecked;
    }

    /**
     * True only while the sort parameter is "activeData".
     */
    public boolean isDefaultIntelligent() {
        return isDefaultIntelligent.equals("activeData");
    }

    public void setDefaultIntelligent(boolean defaultIntelligent) {
        isDefaultIntelligent = defaultIntelligent ? "activeData" : "timesScore";
    }

    public String getGender() {
        return mGender;
    }

    public void setGender(String gender) {
        mGender = gender;
    }

    public boolean isAreaAll() {
        return mIsAreaAll;
    }

    public void setIsAreaAll(boolean isAreaAll) {
        mIsAreaAll = isAreaAll;
    }

    public boolean isPopWindowShow() {
        return isPopWindowShow;
    }

    public void setPopWindowShow(boolean popWindowShow) {
        isPopWindowShow = popWindowShow;
    }

    /**
     * Fixed at 10 for every query; since this exceeds HOLDER_NUM, a full first page is never
     * padded for height, only for evenness.
     */
    public int getPageSize() {
        return 10;
    }

    //筛选界面选择项是否为默认设置项
    public boolean isFilterSortDefaultConfig() {
        // True only when gender is "ALL" and the area is unrestricted; getFilterTip shows its
        // default label in that case.
        return mGender == "ALL" && mIsAreaAll;
    }

    /**
     * 设置标题栏状态，并发送标题栏变化事件
     */
    public void setIsNormal(boolean normal, boolean isRecommend) {
        // The event is posted on every call, even when the state is unchanged, carrying the new
        // state for subscribers.
        mIsNormal = normal;
        EventBus.getDefault().post(new TitleBarChangedEvent(mIsNormal));
    }

    /**
     * 标题栏是否为正常状态
     */
    public boolean isNormal() {
        return mIsNormal;
    }

    /**
     * 首页／开放列表，注意当进入悬浮状态，再返回顶部时，可能出现闪烁，因此设置占位view,以使悬浮筛选、排序栏不被遮挡
     */
    public List<AnchorInfoVo> createNullHolderView() {
        // The same placeholder instance fills all HOLDER_NUM slots, so all six rows refer to one
        // object.
        AnchorInfoVo nullInfoVo = getNullHolderView();
        List<AnchorInfoVo> array = new ArrayList<>();
        for (int i = 0; i < HOLDER_NUM; i++) {
            array.add(nullInfoVo);
        }
        return array;
    }

    public AnchorInfoVo getNullHolderView() {
        // Both ids are set to the marker value that jump2CareerInfo checks for, and the nickname
        // is empty, so these rows have no user to open.
        AnchorInfoVo nullInfoVo = new AnchorInfoVo();
        nullInfoVo.setCareerId("2147483647");
        nullInfoVo.setUserId("2147483647");
        nullInfoVo.setNickname("");
        return nullInfoVo;
    }

    //用户可以自主停止音频介绍
    public void stopPlay() {
        // Safe to call before any player exists. stop() runs only while playing, but reset() runs
        // whenever a player exists, returning it to the idle state that setDataSource requires.
        if (isAudioIntroducePlaying()) {
            mMediaPlayer.stop();
        }
        if (mMediaPlayer != null) {
            mMediaPlayer.reset();
        }
        if (mAnchorInfo != null) {
            mAnchorInfo.setPlaying(false);
        }
    }

    //音频介绍是否播放中
    public boolean isAudioIntroducePlaying() {
        return mMediaPlayer != null && mMediaPlayer.isPlaying();
    }

    @Override
    public void release() {
        // Releasing frees the player's resources; setting the field to null makes the next
        // playback create a fresh player.
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            //停止语音介绍动画
            operationView.showAudioIntroduceAnimation(null, false);
            mMediaPlayer = null;
        }
    }

    //播放音频介绍文件
    public void playAudioIntroduce(AnchorInfoVo anchorInfoVo) {
        // Absolute http or https URLs are used as given. Relative paths get the static access
        // prefix prepended directly, so "a/b.mp3" becomes prefix + "a/b.mp3". When no prefix is
        // loaded, the HTML info is requested for later calls and this call uses the root base URL
        // plus "/".
        String audioUrl = anchorInfoVo.getCareerVoice();
        if (TextUtils.isEmpty(audioUrl)) return;

        if (!audioUrl.startsWith("http://") && !audioUrl.startsWith("https://")) {
            if (AppDataManager.getInstance().getHtmlVo() != null && !TextUtils.isEmpty(AppDataManager.getInstance().getHtmlVo().getStaticAccessInfo())) {
                audioUrl = AppDataManager.getInstance().getHtmlVo().getStaticAccessInfo() + audioUrl;
            } else {
                AppDataManager.getInstance().doQueryHtml();
                audioUrl = ApiConstants.ROOT_IMAGE_BASE_URL + "/" + audioUrl;
            }
        }

        // Stopping before replacing mAnchorInfo clears the previous entry's flag rather than the
        // new one's.
        stopPlay();
        mAnchorInfo = anchorInfoVo;
        playAudioIntroduceFile(anchorInfoVo, audioUrl);
    }

    private void playAudioIntroduceFile(final AnchorInfoVo anchorInfoVo, String path) {
        // Created lazily and set to the music stream once; later calls reuse the same player.
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        }

        // Resetting here guarantees the idle state before setDataSource, also on the first use of
        // a player.
        stopPlay();

        try {
            // The entry is marked playing only in onPrepared, once audio has actually started.
            anchorInfoVo.setPlaying(false);

            //设置数据源
            mMediaPlayer.setDataSource(path);
            //准备开始
            mMediaPlayer.prepareAsync();
            //准备成功的监听
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Start is deferred to this callback because prepareAsync returns before the
                    // source is ready.
                    mMediaPlayer.start();
                    anchorInfoVo.setPlaying(true);
                    operationView.showAudioIntroduceAnimation(anchorInfoVo, true);
                }
            });

            //播放完成监听
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    //播放完成，停止语音介绍动画
                    operationView.showAudioIntroduceAnimation(null, false);
                    anchorInfoVo.setPlaying(false);
                }
            });

            //播放失败监听
            mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    // Returning false means MediaPlayer also calls the completion listener, which
                    // hides the animation again and clears the flag.
                    operationView.showToast("音频文件播放失败");
                    anchorInfoVo.setPlaying(false);

                    operationView.showAudioIntroduceAnimation(anchorInfoVo, false);
                    return false;
                }
            });
        } catch (IOException e) {
            // setDataSource throws IOException for a source it cannot open; stopPlay resets the
            // player so a later entry can still play.
            e.printStackTrace();
            stopPlay();

            operationView.showToast("音频文件存在问题");
        }
    }

    public String getFilterTip() {
        // Default settings show the plain label. Otherwise the gender word comes first, then "、同城"
        // when the area is restricted: "F" with a restricted area gives "女、同城", and "M" with all
        // areas gives "男".
        if (isFilterSortDefaultConfig()) return "筛选";

        StringBuffer sb = new StringBuffer();
        if (mGender == "M") {
            sb.append("男");
        } else if (mGender == "F") {
            sb.append("女");
        }

        if (!mIsAreaAll) {
            sb.append("、").append("同城");
        }

        return sb.toString();
    }
}
