/*
 * Runs a personal-center screen with a banner carousel, entries to the anchor, history, package
 * and fragment pages, and red-dot hints for items about to expire. MyPresenter issues the queries
 * and returns results through fillData(Object, String). That method dispatches on type: SocialData
 * switches hints on, and HotLiveInfo rebuilds the banner and its dot indicator. Login, logout and
 * account-reload events re-run the social query, which is sent only while logged in. The account
 * entries send guests to login, and opening the package or fragment page hides that page's hint.
 */
package com.lanbebex.tadpolelive.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aries.ui.view.radius.RadiusTextView;
import com.lanbebex.tadpolelive.KDApplicationOptions;
import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.entity.events.FetchAccountInfoAndSocailDataEvent;
import com.lanbebex.tadpolelive.entity.events.LoginedEvent;
import com.lanbebex.tadpolelive.entity.events.LogoutEvent;
import com.lanbebex.tadpolelive.entity.events.ReloadAccountInfoEvent;
import com.lanbebex.tadpolelive.entity.server.BannerList;
import com.lanbebex.tadpolelive.entity.server.HotLiveInfo;
import com.lanbebex.tadpolelive.entity.server.profile.SocialData;
import com.lanbebex.tadpolelive.presenter.MyPresenter;
import com.lanbebex.tadpolelive.ui.activities.profile.KDHistoryRecordActivity;
import com.lanbebex.tadpolelive.ui.activities.profile.KDMyAnchorActivity;
import com.lanbebex.tadpolelive.ui.activities.profile.KDMyFragmentActivity;
import com.lanbebex.tadpolelive.ui.activities.profile.KDMyPackageActivity;
import com.lanbebex.tadpolelive.utils.DimensionUtil;
import com.lanbebex.tadpolelive.utils.GlideUtil;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

public class KDLiveCenterActivity extends KDBaseActivity implements View.OnClickListener{

    private Banner banner;
    private LinearLayout pagerIndicatorLLy;
    private MyPresenter mPresenter;
    /**
     * The red dots and tip texts are made visible only by fillData and hidden only by
     * changeRedPoint.
     */
    private ImageView iv_package_red,iv_fragment_red,iv_back;
    private TextView tv_package_tips,tv_fragment_tips;
    @Override
    public int getLayoutResourceId() {
        return R.layout.kd_fragment_my;
    }

    /**
     * Created here because the banner click listener and initData both call mPresenter.
     */
    @Override
    protected void initPresenter() {
        super.initPresenter();
        mPresenter = new MyPresenter(this);
    }


    @Override
    protected void initView() {
        super.initView();
        banner = findViewById(R.id.banner_view_pager);
        pagerIndicatorLLy = findViewById(R.id.pager_indicator_lly);
        LinearLayout anchor_lly = findViewById(R.id.anchor_lly);
        LinearLayout history_anchor_lly = findViewById(R.id.history_anchor_lly);
        RelativeLayout mRlMyPackage = findViewById(R.id.my_package);
        iv_package_red = findViewById(R.id.iv_package_red);
        tv_package_tips = findViewById(R.id.tv_package_tips);
        RelativeLayout mRlMyFragment = findViewById(R.id.my_fragment);
        iv_fragment_red = findViewById(R.id.iv_fragment_red);
        tv_fragment_tips = findViewById(R.id.tv_fragment_tips);
        iv_back = findViewById(R.id.iv_back);
        anchor_lly.setOnClickListener(this);
        history_anchor_lly.setOnClickListener(this);
        mRlMyPackage.setOnClickListener(this);
        mRlMyFragment.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        // bannerJump gets the zero-based page index, which the presenter maps to a banner entry.
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                mPresenter.bannerJump(KDLiveCenterActivity.this,position);
            }
        });
        banner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                // refreshBannersList hands the banner a list of BannerInfo, so each path is one of
                // those objects; any other type would throw ClassCastException here.
                BannerList.BannerInfo bannerInfo = (BannerList.BannerInfo) path;
                GlideUtil.glideCirclePrimary(KDLiveCenterActivity.this,bannerInfo.getImg_url(),imageView,5);
            }

            @Override
            public ImageView createImageView(Context context) {
                // Builds the view from the application context rather than from this activity.
                return new ImageView(KDApplicationOptions.getInstance().getApplicationContext());
            }
        });

        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the dot indicator in step with the page the carousel shows.
                setPagerIndicatorFocus(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        banner.setBannerStyle(0);
    }

    @Override
    protected void initData() {
        super.initData();
        // Social data is queried only for a logged-in user, while hot-live info (the banners) is
        // always queried.
        fillData();
        mPresenter.doQueryHotLiveInfo();
    }

    /**
     * Takes no arguments, unlike the presenter callback fillData(Object, String) below. It is the
     * single place the login check guards the social query.
     */
    private void fillData() {
        if (isLogined()) {
            mPresenter.doQuerySocialData();
        }
    }

    /**
     * Other result types reach only super. Hints are switched on here but never off, so a later
     * SocialData with both flags false leaves any visible hint showing. The visibility checks only
     * avoid redundant setVisibility calls.
     */
    @Override
    public void fillData(Object data, String key) {
        super.fillData(data, key);
        if (data instanceof SocialData) {
            SocialData value = (SocialData) data;
            if (value.isHasRaffleTicketWillExp()) {
                if (iv_package_red.getVisibility() == View.GONE) {
                    iv_package_red.setVisibility(View.VISIBLE);
                }
                if (tv_package_tips.getVisibility() == View.GONE) {
                    tv_package_tips.setVisibility(View.VISIBLE);
                }
            }

            if (value.isHasDebrisWillExp()) {
                if (iv_fragment_red.getVisibility() == View.GONE) {
                    iv_fragment_red.setVisibility(View.VISIBLE);
                }
                if (tv_fragment_tips.getVisibility() == View.GONE) {
                    tv_fragment_tips.setVisibility(View.VISIBLE);
                }
            }
        }

        if (data instanceof HotLiveInfo) {
            HotLiveInfo value = (HotLiveInfo) data;
            refreshBannersList(value.getBannerList());
        }
    }

    /**
     * The logout handler also calls fillData, but the login check then skips the query, so hints
     * already shown stay on screen.
     */
    @Subscribe
    public void onReceivedLoginedEvent(LoginedEvent event) {
        fillData();
    }

    @Subscribe
    public void onReceivedLogoutEvent(LogoutEvent event) {
        fillData();
    }

    @Subscribe
    public void onReceivedReloadAccountEvent(ReloadAccountInfoEvent event) {
        fillData();
    }

    /**
     * Only this handler asks EventBus for the main thread; the others use the default mode and run
     * on whichever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedFetchAccountInfoAndSocialDataEvent(FetchAccountInfoAndSocailDataEvent event) {
        mPresenter.refreshData();
    }

    /**
     * Hides both views of a pair; calling it when they are already gone changes nothing.
     */
    private void changeRedPoint(ImageView iv,TextView tv) {
        if (iv.getVisibility() == View.VISIBLE) {
            iv.setVisibility(View.GONE);
        }

        if (tv.getVisibility() == View.VISIBLE) {
            tv.setVisibility(View.GONE);
        }
    }

    private boolean isLogined() {
        if (!KDApplicationOptions.getInstance().isLogined()) {
            return false;
        }

        return true;
    }

    /**
     * Returns early when there are 0 or 1 dots, which is the single-banner case where
     * initPagerIndicator adds none, or when the position has no dot. Example with 3 dots and
     * position 1: dot 1 turns opaque white and dots 0 and 2 turn "#66FFFFFF", white with 0x66
     * alpha.
     */
    private void setPagerIndicatorFocus(int position) {
        int inidicatorSize = pagerIndicatorLLy.getChildCount();
        if (inidicatorSize <= 1 || position >= inidicatorSize) {
            return;
        }

        for (int x = 0;x < inidicatorSize;x++) {
            RadiusTextView tv = (RadiusTextView) pagerIndicatorLLy.getChildAt(x);
            tv.getDelegate().setBackgroundColor(Color.parseColor(x == position?"#FFFFFF":"#66FFFFFF"));
        }
    }

    private void refreshBannersList(BannerList bannerList) {
        // With no banners the carousel is emptied, stopped and hidden, and the dots are removed. A
        // later non-empty list must go through the branch below to show it again.
        if (bannerList == null || bannerList.getShuffling() == null || bannerList.getShuffling().size() == 0) {
            banner.setImages(new ArrayList<>());
            banner.stopAutoPlay();
            banner.setVisibility(View.GONE);
            pagerIndicatorLLy.removeAllViews();
            pagerIndicatorLLy.setVisibility(View.GONE);
            return;
        }

        List<BannerList.BannerInfo> list = bannerList.getShuffling();
        banner.setImages(list);
        // start() builds the pages from the images set just above, so setImages has to come first.
        banner.start();
        banner.startAutoPlay();
        banner.setVisibility(View.VISIBLE);
        pagerIndicatorLLy.setVisibility(View.VISIBLE);
        // Rebuilds the dots on every refresh so their count matches the new list.
        initPagerIndicator(list);

    }

    /**
     * Adds one 8dp square dot per banner, with an 8dp right margin and a 4dp corner radius that
     * makes it round. The first dot starts highlighted to match page 0. A list of 0 or 1 banners
     * leaves the row empty.
     */
    private void initPagerIndicator(List<BannerList.BannerInfo> list) {
        pagerIndicatorLLy.removeAllViews();
        if (list.size() <= 1) {
            return;
        }

        // Starts at -1 so the first increment gives index 0 for the first banner.
        int x = -1;
        for (BannerList.BannerInfo bannerInfo : list) {
            ++x;
            RadiusTextView dotTv = new RadiusTextView(this);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DimensionUtil.dp2px(this,8), DimensionUtil.dp2px(this,8));
            lp.rightMargin = DimensionUtil.dp2px(this,8);
            dotTv.setLayoutParams(lp);
            dotTv.getDelegate().setRadius(DimensionUtil.dp2px(this,4));
            dotTv.getDelegate().setBackgroundColor(Color.parseColor("#66FFFFFF"));
            if (x == 0) {
                dotTv.getDelegate().setBackgroundColor(Color.parseColor("#FFFFFF"));
            }
            pagerIndicatorLLy.addView(dotTv);
        }
    }

    /**
     * The anchor, history, package and fragment entries require login; a guest is sent to the
     * login flow and stays on this screen.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.anchor_lly) {
            if (!isLogined()) {
                KDApplicationOptions.getInstance().openBiBiLogin();
            } else {
                KDMyAnchorActivity.startActivity(this);
            }
        } else if (id == R.id.history_anchor_lly) {
            if (!isLogined()) {
                KDApplicationOptions.getInstance().openBiBiLogin();
            } else {
                KDHistoryRecordActivity.startActivity(this);
            }
        } else if (id == R.id.recharge_tv) {
            KDApplicationOptions.getInstance().openBiBiRecharge();
        } else if (id == R.id.my_package) {
            if (!isLogined()) {
                KDApplicationOptions.getInstance().openBiBiLogin();
            } else {
                // The hint is cleared before navigating, so it stays hidden on return unless a
                // later SocialData turns it on again.
                changeRedPoint(iv_package_red,tv_package_tips);
                KDMyPackageActivity.startActivity(this);
            }
        } else if (id == R.id.my_fragment) {
            if (!isLogined()) {
                KDApplicationOptions.getInstance().openBiBiLogin();
            } else {
                changeRedPoint(iv_fragment_red,tv_fragment_tips);
                KDMyFragmentActivity.startActivity(this);
            }
        } else if (id == R.id.iv_back) {
            finish();
        }
    }

    public static void startActivity(Context context) {
        Intent intent = new Intent(context,KDLiveCenterActivity.class);
        context.startActivity(intent);
    }
}
