/*
 * Builds the voice-room hall screen: an image carousel on top, and below it a tab strip and a
 * pager that hold one channel-list child fragment per fixed channel from the presenter. The tab
 * strip and pager are not linked by the library, so each has a listener that moves the other, and
 * tab styling is applied by hand on selection. The presenter owns the data and the grid/list
 * display flag. Carousel images come back through refreshData, and EventBus events can jump to the
 * first page or reload the carousel. initPresenter must run before initView, because both the
 * carousel click and the channel list read mPresenter.
 */
package com.lanbebex.abouttoplay.ui.fragments;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.business.manager.AppDataManager;
import com.lanbebex.abouttoplay.entity.events.Jump2VoiceRoomListEvent;
import com.lanbebex.abouttoplay.entity.events.RefreshVoiceRoomBannerListEvent;
import com.lanbebex.abouttoplay.entity.events.VoiceRoomDisplayModeEvent;
import com.lanbebex.abouttoplay.entity.vo.BannerInfo;
import com.lanbebex.abouttoplay.entity.vo.career.CareerCategoryInfo;
import com.lanbebex.abouttoplay.mvp.presenter.VoiceRoomPresenter;
import com.lanbebex.abouttoplay.mvp.view.IBaseRefreshView;
import com.lanbebex.abouttoplay.ui.adapters.FragmentAdapter;
import com.lanbebex.abouttoplay.ui.views.chatroom.VoiceChannelTabItemView2;
import com.lanbebex.abouttoplay.utils.CheckParamUtil;
import com.lanbebex.abouttoplay.utils.CommonUtil;
import com.lanbebex.abouttoplay.utils.GlideUtil;
import com.lanbebex.abouttoplay.utils.StatisticalUtil;
import com.makeramen.roundedimageview.RoundedImageView;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 语音房频道列表大厅
 **/
public class VoiceRoomHallFragment extends BaseFragment implements IBaseRefreshView {

    /**
     * banner图
     */
    @BindView(R.id.banner_view_pager)
    Banner bannerViewPager;
    /**
     * 标签栏
     */
    @BindView(R.id.title_bar)
    TabLayout titleBar;
    /**
     * 显示视图模式切换图标（网格、列表）
     */
    @BindView(R.id.display_switch_iv)
    ImageView displaySwitchIv;

    /**
     * 热门、收藏视图管理
     */
    @BindView(R.id.hot_favor_vp)
    ViewPager hotFavorVp;

    //MVP模式Presenter对象
    private VoiceRoomPresenter mPresenter;
    //推荐列表和收藏列表切换管理器
    private FragmentAdapter mChannelsFragmentAdapter;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_voicerroom_hall;
    }

    @Override
    protected void initPresenter() {
        // Creates the presenter only once, so calling this again keeps the existing instance and
        // its display-mode state.
        super.initPresenter();
        //初始化Presenter
        if (null == mPresenter) {
            mPresenter = new VoiceRoomPresenter(this);
        }
    }

    @Override
    protected void initView() {
        // Order matters: the carousel is set up first, then the pager listener, then
        // initChannelList, which needs mPresenter to already exist.
        super.initView();
        // 初始化banner
        initBanners();
        //初始化标签页
        hotFavorVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab strip in step when the user swipes; the tab listener only moves
                // the pager back if its position differs, so the two listeners do not loop.
                titleBar.getTabAt(position).select();
                // Only pages 0 and 1 log a statistics event; any further page opens without one.
                if (position == 0) {
                    StatisticalUtil.onEvent(getActivity(), "voiceList", "listOpen", "打开大厅列表");
                } else if (position == 1) {
                    StatisticalUtil.onEvent(getActivity(), "voiceList", "favoriteOpen", "打开收藏频道列表");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        //缓存两个列表
        hotFavorVp.setOffscreenPageLimit(2);
        // 初始化顶部标签栏
        initChannelList();
    }

    @Override
    protected void initData() {
        super.initData();
        mPresenter.initData();
    }

    @OnClick({R.id.display_switch_iv})
    public void onViewClicked(View view) {
        // Flips the presenter's grid flag and saves the new value so the next visit starts in the
        // same mode. The icon shows the mode you can switch to: grid shows the list icon. Child
        // lists learn of the change through the posted event.
        if (view.getId() == R.id.display_switch_iv) {
            //切换显示视图模式
            mPresenter.setDisplayGrid(!mPresenter.isDisplayGrid());
            //保存用户选择，以便下次进入时加载
            AppDataManager.saveVoiceRoomDisplayGrid(mPresenter.isDisplayGrid());
            //显示当前可切换的视图模式
            displaySwitchIv.setImageResource(mPresenter.isDisplayGrid() ? R.drawable.icon_voice_room_list : R.drawable.icon_voice_room_grid);
            //发送展示网格事件
            EventBus.getDefault().post(new VoiceRoomDisplayModeEvent(mPresenter.isDisplayGrid()));
        }
    }

    /**
     * 加载banner信息
     *
     * @param data
     * @param isRefresh
     */
    @Override
    public void refreshData(List data, boolean isRefresh) {
        // When checkParam accepts the list, the carousel gets the items, starts auto-play and is
        // shown. Otherwise it is given an empty list, stopped and hidden (GONE), so it takes no
        // space. isRefresh is not read.
        boolean flag = CheckParamUtil.checkParam(data);
        if (flag) {
            bannerViewPager.setImages(data);
            bannerViewPager.start();
            bannerViewPager.startAutoPlay();
            bannerViewPager.setVisibility(View.VISIBLE);
        } else {
            bannerViewPager.setImages(new ArrayList());
            bannerViewPager.stopAutoPlay();
            bannerViewPager.setVisibility(View.GONE);
        }
    }

    @Override
    public void finishRefreshAndLoadMore() {

    }

    /**
     * 收到跳转到语音房列表的事件
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedJumpVoiceRoomListEvent(Jump2VoiceRoomListEvent event) {
        // Runs on the main thread because it animates the pager back to the first page.
        hotFavorVp.setCurrentItem(0, true);
    }

    /**
     * 刷新轮播图事件
     *
     * @param event
     */
    @Subscribe
    public void onReceivedRefreshBannerListEvent(RefreshVoiceRoomBannerListEvent event) {
        // Has no thread mode, so the query starts on whatever thread posted the event.
        mPresenter.doQueryBannerList();
    }

    /**
     * 初始化banner图片及点击事件
     */
    private void initBanners() {

        // A click passes only the carousel position; the presenter maps it to the banner entry it
        // holds and opens its target.
        bannerViewPager.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // banner点击时调用，跳到指定的页面
                mPresenter.bannerJump(getActivity(), position);
            }
        });
        bannerViewPager.setImageLoader(new ImageLoader() {

            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                loadBannerIcon(context, path, imageView);
            }

            public void loadBannerIcon(Context context, Object path, ImageView imageView) {
                // Each carousel item must be a BannerInfo, because the path object is cast with no
                // check; its icon URL is what gets loaded.
                BannerInfo info = (BannerInfo) path;
                GlideUtil.glidePrimary(getActivity(), info.getIcon(), imageView);
            }

            @Override
            public ImageView createImageView(Context context) {
                // Every carousel page is a RoundedImageView with 5dp corners, converted to pixels
                // for the current screen.
                RoundedImageView imageView = new RoundedImageView(getActivity());
                imageView.setCornerRadius(CommonUtil.dp2px(getActivity(), 5));// 圆角效果
                return imageView;
            }
        });

        bannerViewPager.setBannerStyle(0);

    }


    /**
     * 初始化频道标签布局信息
     */
    private void initChannelList() {
        // Builds one tab and one child fragment for each fixed channel, in the same order, so tab
        // index i and page index i match. Each fragment gets its channel id under the "channel"
        // argument key.
        List listFragments = new ArrayList<>();
        List<CareerCategoryInfo.ListBean> channelList = mPresenter.getFixedChannelList();
        for (CareerCategoryInfo.ListBean channelInfo : channelList) {
            titleBar.addTab(titleBar.newTab());

            Bundle args = new Bundle();
            args.putInt("channel", channelInfo.getCareerId());
            listFragments.add(VoiceRoomChannelListFragment.newInstance(VoiceRoomChannelListFragment.class, getActivity(), args));
        }

        mChannelsFragmentAdapter = new FragmentAdapter(getChildFragmentManager(), listFragments);
        hotFavorVp.setAdapter(mChannelsFragmentAdapter);
        // Tab titles are set only after the tabs exist and the adapter is attached.
        initChannelTitleBar(channelList);
        hotFavorVp.setCurrentItem(0);
    }

    private void initChannelTitleBar(List<CareerCategoryInfo.ListBean> channelList) {
        for (int i = 0; i < channelList.size(); i++) {
            //初始化标签bar
            TabLayout.Tab tab = titleBar.getTabAt(i);
            // Each tab gets a custom view holding a name text and an icon, which
            // setChannelTabTitleSelected restyles.
            tab.setCustomView(R.layout.kd_view_channel_tab_item);
            VoiceChannelTabItemView2 tabItemView2 = new VoiceChannelTabItemView2(tab.getCustomView());
            tabItemView2.mTabItemName.setText(channelList.get(i).getCareerName());
            if (0 == i) {
                // The first tab is styled as selected by hand, because the selection listener is
                // only added after this loop.
                setChannelTabTitleSelected(tab.getCustomView(), true);
            }
        }
        titleBar.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                setChannelTabTitleSelected(tab.getCustomView(), true);
                //选择某个标签的时候
                int tabPosition = titleBar.getSelectedTabPosition();
                // Moves the pager only when it is not already on the tapped tab, which stops a
                // swipe-driven select from triggering a second page change.
                if (hotFavorVp.getCurrentItem() != tabPosition) {
                    hotFavorVp.setCurrentItem(tabPosition, true);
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

    private void setChannelTabTitleSelected(View selectedTitleTab, boolean showText) {
        //显示二级导航的文字
        VoiceChannelTabItemView2 tabItemView2 = new VoiceChannelTabItemView2(selectedTitleTab);
        // Selected tabs get 20sp text in #333333, fake bold, no bottom padding and a visible icon.
        // Unselected tabs get 16sp text in #999999 with 2dp bottom padding, and the icon is
        // removed from layout.
        tabItemView2.mTabItemName.setSelected(showText);
        tabItemView2.mTabItemName.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) (showText ? 20 : 16));
        tabItemView2.mTabItemName.setTextColor(Color.parseColor(showText ? "#333333" : "#999999"));
        tabItemView2.mTabItemName.getPaint().setFakeBoldText(showText);
        tabItemView2.mTabItemName.setPadding(0, 0, 0, showText ? 0 : CommonUtil.dp2px(getActivity(), 2));
        tabItemView2.mTabItemIcon.setVisibility(showText ? View.VISIBLE : View.GONE);
    }
}
