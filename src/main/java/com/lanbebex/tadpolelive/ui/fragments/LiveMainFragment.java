/*
 * Builds the live home screen: a banner carousel with its own dot indicator row on top, and below
 * it a row of channel tabs tied to a ViewPager of per-channel fragments. initPresenter creates the
 * presenter, initView wires the views and listeners, and initData shows loading and asks the
 * presenter for data. The presenter calls back fillData for the banners and fillChannels for the
 * tabs and pages. Tabs and pages stay in step both ways: a page change selects its tab, and a tab
 * selection moves the pager only when it is not already on that index, so the two listeners do not
 * keep triggering each other.
 */
package com.lanbebex.tadpolelive.ui.fragments;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.aries.ui.view.radius.RadiusTextView;
import com.lanbebex.tadpolelive.KDApplicationOptions;
import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.entity.server.BannerList;
import com.lanbebex.tadpolelive.entity.server.Channels;
import com.lanbebex.tadpolelive.entity.server.HotLiveInfo;
import com.lanbebex.tadpolelive.presenter.LiveMainPresenter;
import com.lanbebex.tadpolelive.ui.activities.KDAllListActivity;
import com.lanbebex.tadpolelive.ui.activities.KDLiveCenterActivity;
import com.lanbebex.tadpolelive.ui.adapters.MainViewPagerAdapter;
import com.lanbebex.tadpolelive.ui.viewInterface.ILiveMainView;
import com.lanbebex.tadpolelive.ui.views.ChannelTabItemView;
import com.lanbebex.tadpolelive.utils.DimensionUtil;
import com.lanbebex.tadpolelive.utils.GlideUtil;
import com.lanbebex.abouttoplay.utils.StatusBarUtil;
import com.lanbebex.tadpolelive.utils.UMManager;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 直播主界面：直播
 */
public class LiveMainFragment extends BaseFragment implements View.OnClickListener, ILiveMainView {
    private Banner banner;
    /**
     * Holds one dot view per banner, but only when there are two or more banners; it is rebuilt on
     * every banner refresh.
     */
    private LinearLayout pagerIndicatorLLy;
    private TabLayout titleIndicator;
    private ViewPager channelsVp;
    private MainViewPagerAdapter mAdapter;
    /**
     * Used by initData, by banner clicks and by the retry click, so it must exist before any of
     * those run.
     */
    private LiveMainPresenter mPresenter;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.kd_fragment_livemain;
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();

        // The guard keeps the existing presenter if initPresenter runs again, so callbacks keep
        // going to one instance.
        if (mPresenter == null)
            mPresenter = new LiveMainPresenter(this);
    }

    @Override
    protected void initView() {
        super.initView();

        StatusBarUtil.immersive(getActivity());
        banner = (Banner) rootContentView.findViewById(R.id.banner_view_pager);
        pagerIndicatorLLy = (LinearLayout) rootContentView.findViewById(R.id.pager_indicator_lly);
        titleIndicator = (TabLayout) rootContentView.findViewById(R.id.title_indicator);
        channelsVp = (ViewPager) rootContentView.findViewById(R.id.channels_vp);
        ImageView weekStartIv = (ImageView) rootContentView.findViewById(R.id.iv_week_start);
        ImageView myIv = (ImageView) rootContentView.findViewById(R.id.iv_my);
        weekStartIv.setOnClickListener(this);
        myIv.setOnClickListener(this);
        rootContentView.findViewById(R.id.all_empty_lly).setOnClickListener(this);

        // Selecting a tab here fires the tab listener from createTabBar, which sees the pager
        // already on that index and leaves it there.
        channelsVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                titleIndicator.getTabAt(position).select();
                //click to attention list
                if(position==1){
                    UMManager.onEvent("tongji_01","首页进入关注页面");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Only the clicked index is passed; the presenter resolves the target page from
                // it.
                mPresenter.bannerJump(getActivity(),position);
            }
        });

        banner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                // The items here come from the list given to setImages, so each one is a
                // BannerInfo and not a path string.
                BannerList.BannerInfo bannerInfo = (BannerList.BannerInfo) path;
                GlideUtil.glideCirclePrimary(getActivity(), bannerInfo.getImg_url(), imageView, 5);
            }

            @Override
            public ImageView createImageView(Context context) {
                return new ImageView(KDApplicationOptions.getInstance().getApplicationContext());
            }
        });

        // Each banner page change restyles the dot row so the matching dot is highlighted.
        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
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

        // The loading state is shown first; the presenter later answers through fillData and
        // fillChannels.
        showLoading();
        mPresenter.initData();
    }

    @Override
    public void fillData(Object o, String topPosition) {
        HotLiveInfo info = (HotLiveInfo) o;
        // Only the banner list of the response is used here; topPosition is ignored.
        refreshBannersList(info.getBannerList());
    }

    @Override
    public void fillChannels(List<Channels.Channel> channelList) {
        List<Fragment> fragmentList = new ArrayList<Fragment>();
        // A tab and a page are added for each channel in the same order, so tab i, page i and
        // channel i always match.
        for (Channels.Channel channel : channelList) {
            titleIndicator.addTab(titleIndicator.newTab());
            fragmentList.add(createChannelContent(channel));
        }
        mAdapter = new MainViewPagerAdapter(getChildFragmentManager(), fragmentList);
        channelsVp.setAdapter(mAdapter);
        // This runs after the loop so every tab that getTabAt looks up already exists.
        createTabBar(channelList);
        channelsVp.setCurrentItem(0);
    }

    /**
     * The selection listener is attached only after the loop, so the first tab's selected style is
     * applied by hand inside it.
     */
    private void createTabBar(List<Channels.Channel> channelList) {
        for (int index = 0; index < channelList.size(); index++) {
            TabLayout.Tab tab = titleIndicator.getTabAt(index);
            tab.setCustomView(R.layout.kd_view_channel_tab_item);
            // ChannelTabItemView wraps the inflated custom view to reach its name text and its
            // icon.
            ChannelTabItemView tabItemView = new ChannelTabItemView(tab.getCustomView());
            tabItemView.mTabItemName.setText(channelList.get(index).getName());
            if (index == 0){
                tabItemView.mTabItemName.setText("推荐");//强制写死
                setChannelTabTitleSelected(tab.getCustomView(), true);
            }
        }

        //处理各频道Tab选中状态样式
        titleIndicator.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                setChannelTabTitleSelected(tab.getCustomView(), true);
                // When the change came from the pager, the indexes already match and
                // setCurrentItem is skipped.
                int currentIndex = titleIndicator.getSelectedTabPosition();
                if (channelsVp.getCurrentItem() != currentIndex) {
                    channelsVp.setCurrentItem(currentIndex, true);
                }


            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                setChannelTabTitleSelected(tab.getCustomView(), false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * The channel goes into the bundle under "channel". Tag group 4500 gets a RecommendFragment,
     * 4501 gets an AttentionFragment, and any other value gets a LiveChannelFragment.
     */
    private BaseFragment createChannelContent(Channels.Channel channel) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("channel", channel);
        return channel.getTagGroupId() == 4500?
                RecommendFragment.newInstance(RecommendFragment.class, getActivity(), bundle):
                channel.getTagGroupId() == 4501?AttentionFragment.newInstance(AttentionFragment.class, getActivity(), bundle):
                LiveChannelFragment.newInstance(LiveChannelFragment.class, getActivity(), bundle);
    }

    /**
     * A selected tab gets bold 20sp text and a visible icon; an unselected tab gets normal 16sp
     * text and a hidden icon.
     */
    private void setChannelTabTitleSelected(View tabView, boolean selected) {
        ChannelTabItemView tabItemView = new ChannelTabItemView(tabView);
        tabItemView.mTabItemName.setSelected(selected);
        tabItemView.mTabItemName.getPaint().setFakeBoldText(selected);
        tabItemView.mTabItemName.setTextSize(TypedValue.COMPLEX_UNIT_SP, selected ? 20 : 16);
        tabItemView.mTabItemIcon.setVisibility(selected ? View.VISIBLE : View.GONE);
    }

    /**
     * 选中指定下标的轮播指示标签
     *
     * @param position
     */
    private void setPagerIndicatorFocus(int position) {
        int count = pagerIndicatorLLy.getChildCount();
        // With zero or one dot, or a position past the last dot, nothing changes. For example,
        // with 3 dots and position 1, dot 1 turns opaque white and dots 0 and 2 turn translucent
        // white.
        if (count <= 1 || position >= count) return;
        for (int i = 0; i < count; i++) {
            RadiusTextView pagerItem = (RadiusTextView) pagerIndicatorLLy.getChildAt(i);
            pagerItem.getDelegate().setBackgroundColor(Color.parseColor(i == position ? "#FFFFFF" : "#66FFFFFF"));//选中&未选中
        }
    }

    /**
     * 刷新轮播图信息
     *
     * @param banners
     */
    private void refreshBannersList(BannerList banners) {
        // A null BannerList, a null list and an empty list are all handled the same way: no
        // images, autoplay stopped, and both the banner and the dots hidden.
        if (banners == null || banners.getShuffling() == null  || banners.getShuffling().size() == 0) {
            banner.setImages(new ArrayList<String>());
            banner.stopAutoPlay();
            banner.setVisibility(View.GONE);
            pagerIndicatorLLy.removeAllViews();
            pagerIndicatorLLy.setVisibility(View.GONE);
        } else {
            List<BannerList.BannerInfo> indexController = banners.getShuffling();
            banner.setImages(indexController);
            // The banner is started with the new images before autoplay is turned on.
            banner.start();
            banner.startAutoPlay();
            banner.setVisibility(View.VISIBLE);
            pagerIndicatorLLy.setVisibility(View.VISIBLE);
            initPagerIndicator(indexController);
        }
    }

    /**
     * 初始化分页指示器
     *
     * @param banners
     */
    private void initPagerIndicator(List<BannerList.BannerInfo> banners) {
        pagerIndicatorLLy.removeAllViews();//先重置
        // With exactly one banner the container stays visible but empty, so no dots show.
        if (banners.size() <= 1) return;//若少于2个轮播默认不显示
        // The counter starts at -1 so the first increment gives 0, which marks the first dot as
        // selected.
        int position = -1;
        for (BannerList.BannerInfo info: banners) {
            position ++;// 指针自增
            RadiusTextView radiusTextView = new RadiusTextView(getActivity());
            // Each dot is 8dp square with an 8dp right gap. A 4dp radius is half of that size, so
            // the dot draws as a circle.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    DimensionUtil.dp2px(getActivity(), 8), DimensionUtil.dp2px(getActivity(), 8));
            layoutParams.rightMargin = DimensionUtil.dp2px(getActivity(), 8);
            radiusTextView.setLayoutParams(layoutParams);
            radiusTextView.getDelegate().setRadius(DimensionUtil.dp2px(getActivity(), 4));//圆半径
            radiusTextView.getDelegate().setBackgroundColor(Color.parseColor("#66FFFFFF"));//未选中
            if (position == 0) {
                radiusTextView.getDelegate().setBackgroundColor(Color.parseColor("#FFFFFF"));//选中
            }
            pagerIndicatorLLy.addView(radiusTextView);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.all_empty_lly:
                // Retry repeats the initData steps after hiding the empty view.
                showEmpty(false, false);
                showLoading();
                mPresenter.initData();
                break;
            case R.id.iv_week_start:
                UMManager.onEvent("tongji_06","点击榜单图标");
                KDAllListActivity.startActivity(getActivity(),0);
                break;
            case R.id.iv_my:
                UMManager.onEvent("tongji_03","点击直播中心");
                // This button checks for a detached fragment before starting the activity; the
                // ranking button above does not.
                if(getActivity() != null) {
                    KDLiveCenterActivity.startActivity(getActivity());
                }
                break;
        }
    }

}
