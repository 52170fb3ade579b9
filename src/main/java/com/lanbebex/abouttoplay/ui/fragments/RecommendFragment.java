/*
 * Shows a two-column grid of anchor cards beneath a header that holds an image carousel, a
 * recommendation row with three rank avatars, and a sort/filter bar, all driven by a
 * PlayersPresenter that calls back through the IPlayersView methods. Pull-to-refresh asks the
 * presenter for the first page, load-more asks for the next, and refreshShowList turns either
 * result into adapter data and refresh-layout state. The audioIntroduceIv field links the card
 * icon that was last tapped to the presenter's audio playback, so its animation can be stopped or
 * moved. The greeting icons use the showVideoViewIv tag, an animation and a timer to slide out and
 * back, and open a single reused greeting dialog whose lifecycle follows the fragment's. The sort
 * and filter tabs open one popup at a time, and a presenter flag decides whether a tap opens it or
 * only closes it.
 */
package com.lanbebex.abouttoplay.ui.fragments;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanbebex.abouttoplay.MainApplication;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.business.manager.ActivityManager;
import com.lanbebex.abouttoplay.business.manager.LocationManager;
import com.lanbebex.abouttoplay.entity.events.LoginedEvent;
import com.lanbebex.abouttoplay.entity.vo.AnchorInfoVo;
import com.lanbebex.abouttoplay.entity.vo.BannerInfo;
import com.lanbebex.abouttoplay.entity.vo.career.RecommendBannerInfo;
import com.lanbebex.abouttoplay.mvp.presenter.PlayersPresenter;
import com.lanbebex.abouttoplay.mvp.view.IPlayersView;
import com.lanbebex.abouttoplay.ui.activities.careerhall.RankActivity;
import com.lanbebex.abouttoplay.ui.adapters.PlayersListAdapter;
import com.lanbebex.abouttoplay.ui.views.dialog.DailyGreetingDialog;
import com.lanbebex.abouttoplay.ui.views.dialog.popupwindow.ScopeCategoryPopupWindow;
import com.lanbebex.abouttoplay.utils.CheckParamUtil;
import com.lanbebex.abouttoplay.utils.CommonUtil;
import com.lanbebex.abouttoplay.utils.GlideUtil;
import com.lanbebex.abouttoplay.utils.StatusBarUtil;
import com.lanbebex.abouttoplay.utils.sys.ScreenUtil;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class RecommendFragment extends BaseFragment implements IPlayersView {

    @BindView(R.id.rv)
    RecyclerView listRecyclerView;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.show_video_view_iv)
    ImageView showVideoViewIv;
    @BindView(R.id.show_video_view_iv2)
    ImageView showVideoViewIv2;
    /**
     * Carousel inside the inflated header; it is null until getHeaderView runs, so initBanners
     * must come after it.
     */
    private Banner banner;
    /**
     * Recommendation row in the header that holds the two recommend images, the rank entry and the
     * avatar holder; createRankAvatars and showRecommendBanner look up their children through it.
     */
    private LinearLayout recommendBannerRtly;
    private PlayersListAdapter mRecyclerViewAdapter;

    private ScopeCategoryPopupWindow mScopeCategoryPopupWindow;
    private View headerView;

    private LinearLayout intelligentSortLly;
    private LinearLayout filterLly;
    private TextView intelligentSortTv;
    private TextView filterTv;

    private PlayersPresenter mPresenter;
    /**
     * One-shot 3 s timer that slides the greeting icon back after it has slid out; it is cancelled
     * and nulled whenever a new slide starts or the icon returns.
     */
    private CountDownTimer mAnimationTimer;

    private DailyGreetingDialog dailyGreetingDialog;

    /**
     * Icon of the card whose audio introduction was last started; the animation calls act on this
     * view, not on a position.
     */
    private ImageView audioIntroduceIv;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_recommend;
    }


    /**
     * The presenter is created only once, even if this hook runs again. When neither the account
     * nor the location manager knows a city, a fix is started: location permission is requested if
     * the location service is off, otherwise locating starts straight away.
     */
    @Override
    protected void initPresenter() {
        super.initPresenter();
        if (mPresenter == null) {
            mPresenter = new PlayersPresenter(this);

            if (TextUtils.isEmpty(MainApplication.getInstance().getAccount().getCity()) &&
                    TextUtils.isEmpty(LocationManager.getInstance().getCity())) {
                if (!LocationManager.isLocationServiceOpened(MainApplication.getInstance()))
                    LocationManager.getInstance().requestLocationPermission(getActivity());
                else
                    LocationManager.getInstance().startLocation();
            }
        }
    }

    @Override
    protected void initView() {
        super.initView();

        StatusBarUtil.immersive(getActivity());

        // Pull-down reloads the first page through the presenter, and pull-up asks it for the next
        // one; both results come back through refreshShowList.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                mPresenter.initData();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                mPresenter.doNext();
            }
        });

        listRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        // Fully transparent ARGB colour, so whatever is behind the list shows through.
        listRecyclerView.setBackgroundColor(Color.parseColor("#00000000"));
        mRecyclerViewAdapter = new PlayersListAdapter(null);
        // Opening a card first lets the presenter navigate, then stops the current icon animation
        // and playback and marks the item as not playing, so no audio keeps running over the next
        // screen.
        mRecyclerViewAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                AnchorInfoVo mAnchorInfoVo = mRecyclerViewAdapter.getItem(position);
                mPresenter.recommendJump(getActivity(), mAnchorInfoVo);

                showAudioIntroduceAnimation(null, false);
                mPresenter.stopPlay();
                mAnchorInfoVo.setPlaying(false);
            }
        });
        // Tapping an audio icon always stops the old icon's animation first. Tapping the same icon
        // while audio plays acts as a stop toggle; any other icon becomes the tracked one and its
        // item is handed to the presenter to play.
        mRecyclerViewAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                AnchorInfoVo mAnchorInfoVo = mRecyclerViewAdapter.getItem(position);
                switch (view.getId()) {
                    case R.id.audio_introduce_iv:
                        showAudioIntroduceAnimation(null, false);
                        if (audioIntroduceIv == view && mPresenter.isAudioIntroducePlaying()) {
                            mPresenter.stopPlay();
                            mAnchorInfoVo.setPlaying(false);
                            return;
                        }
                        audioIntroduceIv = (ImageView) view;
                        mPresenter.playAudioIntroduce(mAnchorInfoVo);
                        break;
                }
            }
        });
        // Order matters here: the header must be inflated before initBanners touches the banner
        // field and before createRankAvatars looks up the avatar holder, and placeholder rows from
        // the presenter fill the grid until real data arrives.
        listRecyclerView.setAdapter(mRecyclerViewAdapter);
        mRecyclerViewAdapter.addHeaderView(getHeaderView());
        initBanners();
        mRecyclerViewAdapter.setNewData(mPresenter.createNullHolderView());
        createRankAvatars(mPresenter.getDefaultAvatar());
    }

    /**
     * Starts the refresh animation from code, which fires onRefresh and so the first presenter
     * load.
     */
    @Override
    protected void initData() {
        refreshLayout.autoRefresh(0, 250, 1.75f);
    }

    /**
     * Besides the two annotated greeting icons, the header views reach this method through
     * mOnClickListener, and the empty-state views reach it through onNetEmptyViewClicked, so one
     * switch handles them all.
     */
    @OnClick({R.id.show_video_view_iv, R.id.show_video_view_iv2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.recommend1_iv:
                mPresenter.recommendBannerJump(getActivity(), view.getId());
                break;
            case R.id.recommend2_iv:
                mPresenter.recommendBannerJump(getActivity(), view.getId());
                break;
            case R.id.reload_tip_tv:
            case R.id.disnetwork_reload_tip_tv:
                mPresenter.initData();
                break;
            case R.id.intelligent_sort_lly:
                sortOrFilter(true);
                break;
            case R.id.filter_lly:
                sortOrFilter(false);
                break;
            // Runs only when the presenter holds a greeting with a video URL. The tag holds
            // whether the icon is slid out: from false it slides out with no dialog and the tag
            // becomes true; from true the dialog opens and the icon slides back. Any pending
            // auto-return timer is cancelled first so it cannot animate in between.
            case R.id.show_video_view_iv:
                if (mPresenter.getDailyGreetings() != null && !TextUtils.isEmpty(mPresenter.getDailyGreetings().getVideoUrl())) {

                    mPresenter.setIsPlayed(true);
                    if (mAnimationTimer != null)
                        mAnimationTimer.cancel();
                    boolean hasRead = showVideoViewIv.getTag() != null ? ((boolean) showVideoViewIv.getTag()) : false;//当前状态true已读 fasle为未读
                    if (hasRead)
                        popupDailyGreetingDialog();
                    showVideoViewIv.setTag(!hasRead);
                    videoAnimation(!hasRead);
                }
                break;
            // The first-time icon works once: after the greeting has been played it ignores taps.
            // Otherwise it slides away, marks the greeting played, resets the slid-out tag and
            // opens the dialog.
            case R.id.show_video_view_iv2:
                if(mPresenter.isIsPlayed()){
                    return;
                }
                slideRight();

                mPresenter.setIsPlayed(true);
                showVideoViewIv.setTag(false);
                popupDailyGreetingDialog();
                break;
            case R.id.rank_rtly:
                RankActivity.startActivity(getActivity());
                break;
        }
    }

    @Override
    protected void onNetEmptyViewClicked(View view) {
        onViewClicked(view);
    }

    /**
     * The greeting dialog keeps its own playback, so each lifecycle step is passed on to it when
     * it exists; onDestroy also releases the presenter.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (dailyGreetingDialog != null)
            dailyGreetingDialog.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (dailyGreetingDialog != null)
            dailyGreetingDialog.pause();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (dailyGreetingDialog != null)
            dailyGreetingDialog.stop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (dailyGreetingDialog != null)
            dailyGreetingDialog.destroy();
        if (mPresenter != null)
            mPresenter.release();
    }

    /**
     * Inflates the list header with no parent and keeps references to its carousel, recommendation
     * row and sort/filter tabs, whose clicks all go to the shared listener.
     */
    private View getHeaderView() {
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.view_players_list_header, null);
        banner = headerView.findViewById(R.id.banner_view_pager);

        recommendBannerRtly = headerView.findViewById(R.id.recommend_banner_lly);
        recommendBannerRtly.findViewById(R.id.recommend1_iv).setOnClickListener(mOnClickListener);
        recommendBannerRtly.findViewById(R.id.recommend2_iv).setOnClickListener(mOnClickListener);
        recommendBannerRtly.findViewById(R.id.rank_rtly).setOnClickListener(mOnClickListener);

        intelligentSortLly = headerView.findViewById(R.id.intelligent_sort_lly);
        filterLly = headerView.findViewById(R.id.filter_lly);
        intelligentSortTv = headerView.findViewById(R.id.intelligent_sort_tv);
        filterTv = headerView.findViewById(R.id.filter_tv);

        intelligentSortLly.setOnClickListener(mOnClickListener);
        filterLly.setOnClickListener(mOnClickListener);

        return headerView;
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onViewClicked(v);
        }
    };

    @Override
    public void showToast(String msg) {
        CommonUtil.showToast(msg);
    }

    @Override
    public void showLoading() {
        ActivityManager.getInstance().showLoading(getActivity());
    }

    /**
     * A refresh replaces the data, resets the no-more-data state and shows the recommendation row
     * (when the list passes checkParam) and the sort bar; a load-more appends. In both cases a
     * page shorter than 20 turns load-more off: 15 items give no further pages, while 20 keep it
     * on.
     */
    @Override
    public void refreshShowList(List<AnchorInfoVo> list, boolean isRefresh) {
        if (isRefresh) {
            mRecyclerViewAdapter.setNewData(list);
            refreshLayout.finishRefresh();
            refreshLayout.setNoMoreData(false);
            refreshLayout.setEnableLoadMore(true);
            if (CheckParamUtil.checkParam(list))
                recommendBannerRtly.setVisibility(View.VISIBLE);
            headerView.findViewById(R.id.sort_lly).setVisibility(View.VISIBLE);
        } else {
            mRecyclerViewAdapter.addData(list);
            refreshLayout.finishLoadMore();
        }
        if (list.size() < 20) {
            refreshLayout.setNoMoreData(true);
            refreshLayout.setEnableLoadMore(false);
        }
    }

    /**
     * The header counts as an adapter item, so a count above one means at least one row besides
     * the header.
     */
    @Override
    public boolean hasShowList() {
        return mRecyclerViewAdapter != null && mRecyclerViewAdapter.getItemCount() > 1;
    }

    /**
     * The image loader casts each carousel entry to BannerInfo, so showBannersList must pass
     * BannerInfo lists. Images are created as RoundedImageViews with 5 dp corners, and clicks pass
     * the position to the presenter.
     */
    private void initBanners() {
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                mPresenter.bannerJump(getActivity(), position);
            }
        });
        banner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, View imageView) {
                loadImage(context, path, (ImageView) imageView);
            }

            public void loadImage(Context context, Object path, ImageView imageView) {
                BannerInfo bannerInfo = (BannerInfo) path;
                GlideUtil.glidePrimary(getActivity(), bannerInfo.getIcon(), imageView);
            }

            @Override
            public ImageView createImageView(Context context) {
                RoundedImageView roundedImageView = new RoundedImageView(getActivity());
                roundedImageView.setCornerRadius(CommonUtil.dp2px(getActivity(), 5));
                return roundedImageView;
            }
        });
        banner.setBannerStyle(0);
    }

    /**
     * A null or empty list clears the images, stops auto-play and hides the carousel; otherwise
     * the carousel is rebuilt and starts cycling.
     */
    @Override
    public void showBannersList(List<BannerInfo> list) {
        boolean isEmpty = list == null || list.size() == 0;
        if (isEmpty) {
            banner.setImages(new ArrayList());
            banner.stopAutoPlay();
        } else {
            banner.setImages(list);
            banner.start();
            banner.startAutoPlay();
        }
        banner.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
    }

    /**
     * On a network failure the header is made invisible, not gone, so it keeps its space; in other
     * empty states it stays visible.
     */
    @Override
    public void showEmpty(boolean isNet, boolean isAnother) {
        super.showEmpty(isNet, isAnother);

        headerView.setVisibility(isNet ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * The item argument is not used: whichever icon was tapped last is animated or reset, and
     * nothing happens if no icon has been tapped yet.
     */
    @Override
    public void showAudioIntroduceAnimation(AnchorInfoVo anchorInfoVo, boolean isPlaying) {
        if (audioIntroduceIv == null)
            return;
        playOrStopAudioIntroduce(audioIntroduceIv, isPlaying);
    }

    /**
     * The given icon is always reset to the static image first. Only if the item is playing does
     * that icon become the tracked one and start animating, which keeps the animation on the view
     * that now shows the playing item.
     */
    @Override
    public void changeAudioIntroducePlaying(ImageView imageView, AnchorInfoVo anchorInfoVo) {
        if (imageView == null)
            return;
        playOrStopAudioIntroduce(imageView, false);
        if (anchorInfoVo.isPlaying()) {
            audioIntroduceIv = imageView;
            showAudioIntroduceAnimation(anchorInfoVo, true);
        }
    }

    /**
     * When shown, the first-time icon appears only if the greeting is unplayed, and the slide-out
     * icon only if it has been played. Both are hidden otherwise, and the slid-out tag is always
     * reset to false.
     */
    @Override
    public void showVideoAnimView(boolean isShow, boolean isPlayed) {

        if (isShow) {
            showVideoViewIv2.setVisibility(isPlayed ? View.GONE : View.VISIBLE);
            showVideoViewIv.setVisibility(isPlayed ? View.VISIBLE : View.GONE);
        } else {
            showVideoViewIv2.setVisibility(View.GONE);
            showVideoViewIv.setVisibility(View.GONE);
        }
        showVideoViewIv.setTag(false);
    }

    /**
     * The row is made visible even when the info is null. Each of the two images loads only when
     * its entry has both an icon and an address, otherwise it keeps its current image, and the
     * rank avatars are rebuilt only for a non-empty ranking list.
     */
    @Override
    public void showRecommendBanner(RecommendBannerInfo mRecommendBannerInfo) {
        recommendBannerRtly.setVisibility(View.VISIBLE);
        if (mRecommendBannerInfo == null)
            return;
        if (CheckParamUtil.checkParam(mRecommendBannerInfo.getAppIndexRecommend())) {
            List<BannerInfo> list = mRecommendBannerInfo.getAppIndexRecommend();
            if (list.size() >= 1 && !TextUtils.isEmpty(list.get(0).getIcon()) && !TextUtils.isEmpty(list.get(0).getAddress())) {
                ImageView recommend1Iv = recommendBannerRtly.findViewById(R.id.recommend1_iv);
                GlideUtil.glidePrimary(getActivity(), list.get(0).getIcon(), recommend1Iv);
            }
            if (list.size() >= 2 && !TextUtils.isEmpty(list.get(1).getIcon()) && !TextUtils.isEmpty(list.get(1).getAddress())) {
                ImageView recommend2Iv = recommendBannerRtly.findViewById(R.id.recommend2_iv);
                GlideUtil.glidePrimary(getActivity(), list.get(1).getIcon(), recommend2Iv);
            }
        }
        if (CheckParamUtil.checkParam(mRecommendBannerInfo.getRankingList())) {
            createRankAvatars(mRecommendBannerInfo.getRankingList());
        }
    }

    /**
     * After a login, data reloads only when the inherited empty/error overlay is showing, so a
     * list that already has content is left alone.
     */
    @Subscribe
    public void onLogined(LoginedEvent loginedEvent) {
        if (allExceptionEmptyHiddenFly != null && allExceptionEmptyHiddenFly.getVisibility() == View.VISIBLE)
            mPresenter.initData();
    }

    /**
     * The dialog is built once and reused: later calls only hand it the presenter's current
     * greeting. Dismissing it stops its playback, but the instance is kept.
     */
    private void popupDailyGreetingDialog() {
        if (dailyGreetingDialog == null) {
            dailyGreetingDialog = new DailyGreetingDialog(getActivity(), mPresenter.getDailyGreetings(), mPresenter);
            dailyGreetingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    dailyGreetingDialog.stop();
                }
            });
        } else
            dailyGreetingDialog.refreshData(mPresenter.getDailyGreetings());
        dailyGreetingDialog.show();
    }

    /**
     * Moves the icon 70 dp left when playing (0 to -70 dp) or back (-70 dp to 0) over 300 ms. When
     * it has slid out, the 3 s return timer starts at the end; when it has come back, any timer is
     * cancelled. The image is swapped at the end to match the new position.
     */
    private void videoAnimation(boolean isPlay) {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(showVideoViewIv, "translationX", isPlay ? 0 : -CommonUtil.dp2px(getActivity(), 70), isPlay ? -CommonUtil.dp2px(getActivity(), 70) : 0);
        objectAnimator.setDuration(300);
        showVideoViewIv.setVisibility(View.VISIBLE);
        if (isPlay)
            showVideoViewIv.setImageResource(R.drawable.drawable_has_read);
        objectAnimator.setInterpolator(new LinearInterpolator());
        objectAnimator.start();
        objectAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (isPlay)
                    animationTimer();
                else {
                    if (mAnimationTimer != null)
                        mAnimationTimer.cancel();
                    mAnimationTimer = null;
                }
                showVideoViewIv.setImageResource(isPlay ? R.drawable.drawable_has_read : R.drawable
                        .drawable_has_read2);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    /**
     * Over 400 ms the first-time icon moves 120 dp right while fading to transparent. Whether the
     * animation ends or is cancelled, it is hidden and the slide-out icon is shown in its place,
     * so the two never end up both hidden.
     */
    private void slideRight() {
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator translationAni = ObjectAnimator.ofFloat(showVideoViewIv2, "translationX", 0, CommonUtil.dp2px
                (getActivity(), 120));
        ObjectAnimator alphaAni = ObjectAnimator.ofFloat(showVideoViewIv2, "alpha", 1, 0);
        animatorSet.setDuration(400);
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.playTogether(translationAni, alphaAni);
        animatorSet.start();
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                showVideoViewIv2.setVisibility(View.GONE);
                showVideoViewIv.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                showVideoViewIv2.setVisibility(View.GONE);
                showVideoViewIv.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    /**
     * Playing puts the animated drawable in and starts it if it is not running. Stopping halts the
     * animation only if the current drawable really is animated, then puts the static icon back.
     */
    private void playOrStopAudioIntroduce(ImageView imageView, boolean isPlaying) {
        if (isPlaying) {
            imageView.setImageDrawable(getResources().getDrawable(R.drawable.anim_audio_introduce_white));
            AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getDrawable();
            if (!animationDrawable.isRunning())
                animationDrawable.start();
        } else {
            if (imageView.getDrawable() instanceof AnimationDrawable) {
                AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getDrawable();
                if (animationDrawable.isRunning())
                    animationDrawable.stop();
            }
            imageView.setImageResource(R.drawable.icon_audio_introduce_white4);
        }
    }

    private void animationTimer() {
        if (mAnimationTimer != null)
            mAnimationTimer.cancel();
        mAnimationTimer = null;
        // Interval and total are both 3000 ms, so there are no useful ticks and onFinish fires
        // once after 3 s. It slides the icon back only if the tag still says slid out; a tap in
        // between will already have reset it.
        mAnimationTimer = new CountDownTimer(3000, 3000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                mAnimationTimer.cancel();
                boolean hasRead = showVideoViewIv.getTag() != null ? ((boolean) showVideoViewIv.getTag()) : false;//当前状态true已读 fasle为未读
                if (hasRead) {
                    showVideoViewIv.setTag(!hasRead);
                    videoAnimation(!hasRead);
                }
                mAnimationTimer = null;
            }
        }.start();
    }

    /**
     * An open popup is closed first, which clears the presenter flag. Tapping the tab that is not
     * currently checked also clears the flag, so the popup opens. If the popup closed by itself,
     * the flag stays set and a tap on the same tab only clears it, acting as a close toggle. The
     * tab highlight changes only when a popup was actually opened.
     */
    private void sortOrFilter(boolean isIntelligent) {
        if (isPopupWindowShow())
            hidePopupWindow();
        if (isIntelligent) {
            if (!mPresenter.isIntelligentChecked()) {
                mPresenter.setPopWindowShow(false);
            }
        } else if (mPresenter.isIntelligentChecked()) {
            mPresenter.setPopWindowShow(false);
        }
        if (!showPopupWindow(isIntelligent ? 1 : 2)) {
            return;
        }

        setIntelligentSortChecked(isIntelligent);
        setFilterSortChecked(!isIntelligent);
        mPresenter.setIntelligentChecked(isIntelligent);
    }

    /**
     * The popup is sized to fill the screen below the sort row: with a 1920 px screen and the row
     * at y = 600, it is 1320 px tall. Type 1 opens the sort list and type 2 the filter list.
     */
    private boolean showPopupWindow(int type) {
        if (mPresenter.isPopWindowShow() && !isPopupWindowShow()) {
            mPresenter.setPopWindowShow(false);
            return false;
        }
        int[] location = new int[2];
        intelligentSortLly.getLocationOnScreen(location);
        mScopeCategoryPopupWindow = new ScopeCategoryPopupWindow(ViewGroup.LayoutParams.MATCH_PARENT,
                ScreenUtil.getScreenHeight(getActivity()) - location[1], getActivity(), type, mPresenter);
        mScopeCategoryPopupWindow.showAtLocationBottom(intelligentSortLly, CommonUtil.dp2px(getActivity(), 0));
        // On close, the checked tab's arrow turns back down, the label shows one of two texts
        // depending on whether the presenter's default sort is active, and both tabs are drawn
        // unselected.
        mScopeCategoryPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (mPresenter.isIntelligentChecked()) {
                    intelligentSortTv.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources()
                            .getDrawable(R.drawable.icon_arrow_down3), null);
                } else {
                    ((ImageView) headerView.findViewById(R.id.filter_iv)).setImageResource(R.drawable
                            .icon_arrow_down3);
                }
                mScopeCategoryPopupWindow = null;
                intelligentSortTv.setText(mPresenter.isDefaultIntelligent() ? "智能排序" : "约玩评分");
                intelligentSortLly.setSelected(false);
                intelligentSortTv.setTextColor(Color.parseColor("#9E9E9E"));
                intelligentSortTv.getPaint().setFakeBoldText(false);

                filterLly.setSelected(false);
                filterTv.setTextColor(Color.parseColor("#9E9E9E"));
                filterTv.getPaint().setFakeBoldText(false);
            }
        });
        mPresenter.setPopWindowShow(true);
        return true;
    }

    private boolean isPopupWindowShow() {
        return mScopeCategoryPopupWindow != null && mScopeCategoryPopupWindow.isShowing();
    }

    private void hidePopupWindow() {
        if (mScopeCategoryPopupWindow != null)
            mScopeCategoryPopupWindow.dismiss();
        mScopeCategoryPopupWindow = null;
        mPresenter.setPopWindowShow(false);
    }

    /**
     * The up arrow is shown only when the tab is checked and the popup is open, which is why
     * sortOrFilter calls this after showPopupWindow.
     */
    private void setIntelligentSortChecked(boolean isChecked) {
        intelligentSortLly.setSelected(isChecked);
        boolean popupWindowShow = isPopupWindowShow();
        intelligentSortTv.setCompoundDrawablesWithIntrinsicBounds(null, null, isChecked && popupWindowShow ?
                getResources().getDrawable(R.drawable.icon_arrow_up_cancel) : getResources().getDrawable(R.drawable
                .icon_arrow_down3), null);
        intelligentSortTv.setTextColor(Color.parseColor(isChecked ? "#2A2A2A" : "#9E9E9E"));
        intelligentSortTv.getPaint().setFakeBoldText(isChecked);
    }

    private void setFilterSortChecked(boolean isChecked) {
        filterLly.setSelected(isChecked);
        boolean popupWindowShow = isPopupWindowShow();
        ((ImageView) headerView.findViewById(R.id.filter_iv)).setImageResource(isChecked && popupWindowShow
                ? R.drawable.icon_arrow_up_cancel : R.drawable.icon_arrow_down3);
        filterTv.setTextColor(Color.parseColor(isChecked ? "#2A2A2A" : "#9E9E9E"));
        filterTv.getPaint().setFakeBoldText(isChecked);
    }

    /**
     * Draws at most three 26 dp round avatars with left margins of 0, 22 and 45 dp, so they
     * overlap, and stops after the third entry. An empty list just clears the holder; an entry
     * without an avatar URL shows a default image.
     */
    private void createRankAvatars(List<RecommendBannerInfo.RankingListBean> rankingListBeans) {
        RelativeLayout holder = recommendBannerRtly.findViewById(R.id.anchor_rank_holder_rtly);
        holder.removeAllViews();
        int index = -1;
        for (RecommendBannerInfo.RankingListBean bean : rankingListBeans) {
            index++;
            RoundedImageView avatarIv = new RoundedImageView(getActivity());

            avatarIv.setBorderColor(Color.parseColor("#FFFFFF"));
            avatarIv.setBorderWidth(2.0F);
            avatarIv.setOval(true);
            avatarIv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            avatarIv.setBackgroundResource(R.drawable.icon_circle2);
            RelativeLayout.LayoutParams avatarParams = new RelativeLayout.LayoutParams(CommonUtil.dp2px(getActivity(),
                    26), CommonUtil.dp2px(getActivity(), 26));
            avatarParams.leftMargin = index == 1 ? CommonUtil.dp2px(getActivity(),
                    22) : index == 2 ? CommonUtil.dp2px(getActivity(), 45) : 0;
            avatarParams.addRule(RelativeLayout.CENTER_VERTICAL);

            if (!TextUtils.isEmpty(bean.getAvatar()))
                GlideUtil.glidePrimary(getActivity(), bean.getAvatar(), avatarIv);
            else
                avatarIv.setImageResource(R.drawable.icon_no_sex);

            holder.addView(avatarIv, avatarParams);
            if (index >= 2)
                break;
        }
    }
}
