/*
 * Runs the career main hall screen: a banner carousel with dot indicators, a grid of up to four
 * recommended entries plus an "all" entry, and a tab strip paired with a ViewPager that holds one
 * list fragment. initPresenter creates the presenter, initView wires the banner, tabs and pager,
 * and initData loads the avatar and asks the presenter for data, which comes back through
 * fillData. Tab selection and page selection each move the other, with a check that stops them
 * looping. EventBus handlers keep the avatar and the profile red dot in step with login state, and
 * the filter button uses the presenter held by the list fragment.
 */
package com.lanbebex.abouttoplay.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aries.ui.view.radius.RadiusTextView;
import com.lanbebex.abouttoplay.MainApplication;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.business.manager.AppDataManager;
import com.lanbebex.abouttoplay.entity.events.ChangeTabToMeEvent;
import com.lanbebex.abouttoplay.entity.events.LoginedEvent;
import com.lanbebex.abouttoplay.entity.events.LogoutEvent;
import com.lanbebex.abouttoplay.entity.events.ProfileRedDotEvent;
import com.lanbebex.abouttoplay.entity.events.ReloadAccoutInfoEvent;
import com.lanbebex.abouttoplay.entity.vo.BannerInfo;
import com.lanbebex.abouttoplay.entity.vo.career.CareerCategoryInfo;
import com.lanbebex.abouttoplay.entity.vo.career.RecommendBannerInfo;
import com.lanbebex.abouttoplay.mvp.OnResponseListener;
import com.lanbebex.abouttoplay.mvp.presenter.CareerMainHallPresenter;
import com.lanbebex.abouttoplay.ui.activities.careerhall.AllCategoryCareeresActivity;
import com.lanbebex.abouttoplay.ui.activities.common.SearchActivity;
import com.lanbebex.abouttoplay.ui.activities.common.VerificationCodeLoginActivity;
import com.lanbebex.abouttoplay.ui.adapters.FragmentAdapter;
import com.lanbebex.abouttoplay.ui.views.chatroom.VoiceChannelTabItemView2;
import com.lanbebex.abouttoplay.ui.views.dialog.CareerFilteConditionDialog;
import com.lanbebex.abouttoplay.utils.CommonUtil;
import com.lanbebex.abouttoplay.utils.GlideUtil;
import com.lanbebex.abouttoplay.utils.StatisticalUtil;
import com.lanbebex.abouttoplay.utils.StatusBarUtil;
import com.makeramen.roundedimageview.RoundedImageView;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CareerMainHallFragment extends BaseFragment {
    @BindView(R.id.myself_avatar_iv)
    ImageView mySelfAvatarIv;
    @BindView(R.id.first_red_dot_iv)
    ImageView firstRedDotIv;
    @BindView(R.id.banner_view_pager)
    Banner bannerViewPager;

    @BindView(R.id.top_collapsing_tool_bar_layout)
    CollapsingToolbarLayout topCollapsingToolBarLayout;

    @BindView(R.id.title_bar)
    TabLayout titleBar;
    @BindView(R.id.top_app_bar_layout)
    AppBarLayout topAppBarLayout;
    @BindView(R.id.vp)
    ViewPager vp;

    @BindView(R.id.pager_indicator_lly)
    LinearLayout pagerIndicatorLLy;

    private CareerMainHallPresenter mPresenter;
    private FragmentAdapter mChannelsFragmentAdapter;

    /**
     * Set to the last list fragment built in initChannelList; with the single playmate channel it
     * is the page-0 fragment, and the reload and filter branches cast it to
     * CareerMainHallListFragment.
     */
    private BaseFragment playmateFragment;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_career_main_hall;
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        // The guard keeps the existing presenter if initPresenter runs again.
        if (mPresenter == null) {
            mPresenter = new CareerMainHallPresenter(this);
        }
    }

    @Override
    protected void initView() {
        super.initView();
        StatusBarUtil.immersive(getActivity());
        initBanners();
        // The red dot starts from the stored flag; onReceivedProfileRedDotEvent only ever hides
        // it.
        firstRedDotIv.setVisibility(AppDataManager.isShowProfileRedDot()?View.VISIBLE:View.GONE);

        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab strip in step when the user swipes; onTabSelected only moves the
                // pager when its page differs, so the two listeners don't keep calling each other.
                titleBar.getTabAt(position).select();

                if(position == 0) {
                    StatisticalUtil.onEvent(getActivity(),"playmateList","openPlaymateList", "打开玩伴列表");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Keeps up to two pages on each side of the current one alive instead of destroying them.
        vp.setOffscreenPageLimit(2);
        initChannelList();

    }

    @Override
    protected void initData() {
        super.initData();
        // Reuses the login handler so the avatar shows on first display when already logged in;
        // when logged out it does nothing.
        onLoginedEvent(new LoginedEvent()); //首次显示首页，初始化头像
        mPresenter.initData();
    }
    /**
     * Only three ids are bound here; the two reload cases below are reached only through
     * onNetEmptyViewClicked.
     */
    @OnClick({R.id.myself_avatar_iv, R.id.search_iv, R.id.filte_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.disnetwork_reload_tip_tv:
            case R.id.reload_tip_tv:
                // A reload re-requests the hall data and also refreshes the list fragment.
                mPresenter.initData();
                ((CareerMainHallListFragment)playmateFragment).refresh();
                break;
            case R.id.myself_avatar_iv:
                // A logged-in user is sent to the "me" tab by event, and anyone else goes to the
                // login screen.
                if (MainApplication.getInstance().isLogined()) {
                    EventBus.getDefault().post(new ChangeTabToMeEvent());
                }else {
                    VerificationCodeLoginActivity.needJump2Login(getActivity(), true);
                }
                break;
            case R.id.filte_iv:
                // A null presenter means the list fragment is not set up yet; refreshing the
                // adapter and moving to page 0 gives it a chance to be created, and if the
                // adapter's first item still has none, no dialog opens.
                if(((CareerMainHallListFragment)playmateFragment).getPresenter() == null) {
                    vp.getAdapter().notifyDataSetChanged();
                    vp.setCurrentItem(0);
                    if(((CareerMainHallListFragment)mChannelsFragmentAdapter.getItem(0)).getPresenter() == null) {
                        return;
                    }
                }

                // Categories are fetched through the presenter only while its cached list is null,
                // and the cached list is reused after that.
                if (mPresenter.getCareerInfoList() == null) {
                    mPresenter.doQueryCareerAllList(new OnResponseListener() {
                        @Override
                        public void onSuccessResponse(Object obj) {
                            showCareerFilterDialog((List<CareerCategoryInfo>) obj);
                        }
                    });
                } else {
                    showCareerFilterDialog(mPresenter.getCareerInfoList());
                }
                break;
            case R.id.search_iv:
                startActivity(new Intent(getActivity(), SearchActivity.class));
                break;
        }
    }

    @Override
    protected void onNetEmptyViewClicked(View view) {
        // Clicks on the empty or error view go through the same routing, which handles both reload
        // ids.
        onViewClicked(view);
    }

    @Override
    public void fillData(Object obj) {
        super.fillData(obj);
        // A RecommendBannerInfo fills the grid and expands the app bar so the grid is in view; a
        // BannerInfo only signals that banners arrived, and the list itself is read from the
        // presenter.
        if (obj instanceof RecommendBannerInfo) {
            setTopCareeresList(((RecommendBannerInfo) obj).getAppIndexRecommend());
            topAppBarLayout.setExpanded(true, true);
        } else if (obj instanceof BannerInfo) {
            showBannersList(mPresenter.getBannerList());
        }
    }

    @Subscribe
    public void onLoginedEvent(LoginedEvent event) {
        if (MainApplication.getInstance().isLogined()) {
            GlideUtil.glidePrimary(getActivity(), MainApplication.getInstance().getAccount().getAvatar(), mySelfAvatarIv);
        }
    }

    @Subscribe
    public void onLoginOut(LogoutEvent event) {
        mySelfAvatarIv.setImageResource(R.drawable.icon_default_avatar);
    }

    @Subscribe
    public void onReceivedReloadAvatar(ReloadAccoutInfoEvent event) {
        if (MainApplication.getInstance().isLogined()) {
            GlideUtil.glidePrimary(getActivity(), MainApplication.getInstance().getAccount().getAvatar(), mySelfAvatarIv);
        }
    }

    @Subscribe
    public void onReceivedProfileRedDotEvent(ProfileRedDotEvent event) {
        firstRedDotIv.setVisibility(View.GONE);
    }


    private void showCareerFilterDialog(List<CareerCategoryInfo> list) {
        // The dialog is built with the category list and the list fragment's presenter; no
        // reference to it is kept here.
        new CareerFilteConditionDialog(getActivity(), list,((CareerMainHallListFragment)playmateFragment).getPresenter());
    }

    /**
     * Fills grid cells 0 to 3 in order from the first four entries, then puts the "all" entry in
     * the cell right after the last filled one, or in cell 4 when there are four or more entries;
     * an empty list changes nothing.
     */
    private void setTopCareeresList(List<BannerInfo> dates) {

        if (dates.size() > 0) {
            LinearLayout cellLly = (LinearLayout) rootContentView.findViewById(R.id.item_cell0_lly);
            BannerInfo info = dates.get(0);
            setCareerItem(cellLly, info, false);
        }

        if (dates.size() > 1) {
            LinearLayout cellLly = (LinearLayout) rootContentView.findViewById(R.id.item_cell1_lly);
            BannerInfo info = dates.get(1);
            setCareerItem(cellLly, info, false);
        }

        if (dates.size() > 2) {
            LinearLayout cellLly = (LinearLayout) rootContentView.findViewById(R.id.item_cell2_lly);
            BannerInfo info = dates.get(2);
            setCareerItem(cellLly, info, false);
        }

        if (dates.size() > 3) {
            LinearLayout cellLly = (LinearLayout) rootContentView.findViewById(R.id.item_cell3_lly);
            BannerInfo info = dates.get(3);
            setCareerItem(cellLly, info, false);
        }

        if (dates.size() > 0) {
            // Example: 2 entries fill cells 0 and 1, leftCell = 3 picks item_cell2_lly for "all";
            // 6 entries fill cells 0 to 3, leftCell = 5 picks item_cell4_lly.
            int leftCell = dates.size() < 5 ? dates.size() + 1 : 5;
            int id = leftCell == 4 ? R.id.item_cell3_lly :
                    (leftCell == 3 ? R.id.item_cell2_lly : (leftCell == 2 ? R.id.item_cell1_lly : R.id.item_cell4_lly));
            LinearLayout cellLly = (LinearLayout) rootContentView.findViewById(id);
            setCareerItem(cellLly, null, true);
        }
    }

    private void showBannersList(List<BannerInfo> list) {
        // showBannersFlag is true when there is nothing to show: the carousel is emptied, stopped
        // and hidden; otherwise it restarts with the new list and the app bar is expanded so the
        // banners are in view.
        boolean showBannersFlag = (list == null || list.size() == 0);
        if (showBannersFlag) {
            bannerViewPager.setImages(new ArrayList<>());
            bannerViewPager.stopAutoPlay();
        } else {
            bannerViewPager.setImages(list);
            bannerViewPager.start();
            bannerViewPager.startAutoPlay();
        }

        bannerViewPager.setVisibility(showBannersFlag ? View.GONE : View.VISIBLE);
        if (!showBannersFlag) {
            topAppBarLayout.setExpanded(true, true);
        }

        // The dots are rebuilt from the same list the carousel now shows.
        initPagerIndicator(list);
    }

    /**
     * Fills one grid cell; with isAllParamsFlag the info may be null and a click opens the full
     * category screen, otherwise the cell shows info's title and icon, and a click logs a
     * statistic and lets the presenter route by that entry.
     */
    private void setCareerItem(LinearLayout cell, BannerInfo info, boolean isAllParamsFlag) {
        ((TextView) cell.findViewById(R.id.career_name_tv)).setTextColor(Color.parseColor("#9E9E9E"));
        ((TextView) cell.findViewById(R.id.career_name_tv)).setText(isAllParamsFlag?"全部":info.getTitle());
        if(isAllParamsFlag) {
            ((ImageView) cell.findViewById(R.id.career_iv)).setImageResource(R.drawable.icon_all_category);
            cell.setOnClickListener(view -> {
                AllCategoryCareeresActivity.startActivity(getActivity(), null);
            });
            StatisticalUtil.onEvent(getActivity(),"homePage_checkTab","all", "点击首屏宫格入口-全部");
        }else {
            GlideUtil.glidePrimary(getActivity(), info.getIcon(), ((ImageView) cell.findViewById(R.id.career_iv)));

            cell.setOnClickListener(view -> {
                StatisticalUtil.onEvent(getActivity(),"homePage_checkTab", "" + info.getJumpType(), "点击首屏宫格入口-" + info.getTitle());
                mPresenter.jump(getActivity(), info);
            });
        }
    }

    private void initBanners() {
        bannerViewPager.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int i) {
                // Only the clicked index is passed; the presenter maps it onto its own banner
                // list.
                mPresenter.bannerJump(getActivity(), i);
            }
        });
        // Carousel items must be BannerInfo objects, since loadBannerIcon casts each one before
        // loading its icon.
        bannerViewPager.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object o, View view) {
                loadBannerIcon(context, o, (ImageView) view);
            }

            @Override
            public ImageView createImageView(Context context) {
                RoundedImageView imageView = new RoundedImageView(getActivity());
                // Each banner image gets 5dp rounded corners.
                imageView.setCornerRadius(CommonUtil.dp2px(getActivity(), 5));
                return imageView;
            }

            private void loadBannerIcon(Context context, Object o, ImageView imageView) {
                BannerInfo info = (BannerInfo) o;
                GlideUtil.glidePrimary(getActivity(), info.getIcon(), imageView);
            }
        });

        bannerViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Moves the highlighted dot to match the banner page.
                setPagerIndicatorFocus(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        bannerViewPager.setBannerStyle(0);
    }

    /**
     * Builds one tab and one list fragment per channel name, and each fragment gets its channel
     * under the "channel" key. The tabs must exist before initChannelTitleBar, which fetches them
     * by index, and the fragments are held by the adapter through the child fragment manager.
     */
    private void initChannelList() {
        List<Fragment> fragments = new ArrayList<>();
        List<String> channels = new ArrayList<>();
        // Only the playmate channel is listed, so there is one tab and one page.
        channels.add("playmate");
        for (String channel : channels) {
            titleBar.addTab(titleBar.newTab());

            Bundle bundle = new Bundle();
            bundle.putString("channel", channel);
            playmateFragment = CareerMainHallListFragment.newInstance(CareerMainHallListFragment.class, getActivity(), bundle);
            fragments.add(playmateFragment);
        }

        mChannelsFragmentAdapter = new FragmentAdapter(getChildFragmentManager(), fragments);
        vp.setAdapter(mChannelsFragmentAdapter);
        initChannelTitleBar(channels);
        vp.setCurrentItem(0);
    }

    /**
     * Gives each tab the custom layout and a label chosen by channel name; tab 0 is styled as
     * selected by hand because the listener is attached afterwards and is not told about the
     * initial state.
     */
    private void initChannelTitleBar(List<String> channels) {
        for (int i = 0; i < channels.size(); i++) {
            TabLayout.Tab tab = titleBar.getTabAt(i);
            tab.setCustomView(R.layout.view_voice_room_channel_tab);
            VoiceChannelTabItemView2 tabItemView = new VoiceChannelTabItemView2(tab.getCustomView());
            tabItemView.mTabItemName.setText(TextUtils.equals("playmate", channels.get(i)) ? "玩伴" : "玩家");
            if (i == 0) {
                setChannelTabTitleSelected(tab.getCustomView(), true);
            }
        }

        titleBar.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                setChannelTabTitleSelected(tab.getCustomView(), true);
                int position = titleBar.getSelectedTabPosition();
                // Moves the pager only when it is on a different page, which stops the loop with
                // onPageSelected.
                if (vp.getCurrentItem() != position) {
                    vp.setCurrentItem(position, true);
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
     * Selected titles are 18sp, bold and dark, with no bottom padding and the icon shown;
     * unselected ones are 15sp and grey, with 2dp bottom padding and the icon hidden. Each call
     * wraps the custom view anew.
     */
    private void setChannelTabTitleSelected(View customView, boolean seleected) {
        VoiceChannelTabItemView2 tabItem = new VoiceChannelTabItemView2(customView);
        tabItem.mTabItemName.setSelected(seleected);
        tabItem.mTabItemName.setTextSize(TypedValue.COMPLEX_UNIT_SP, seleected ? 18 : 15);
        tabItem.mTabItemName.setTextColor(Color.parseColor(seleected?"#2A2A2A":"#6E6E6E"));
        tabItem.mTabItemName.getPaint().setFakeBoldText(seleected);
        tabItem.mTabItemName.setPadding(0,0,0, seleected?0:CommonUtil.dp2px(getActivity(), 2));
        tabItem.mTabItemIcon.setVisibility(seleected ? View.VISIBLE : View.GONE);
    }


    /**
     * Shows the dot strip when the list has items, and with one or no items returns before
     * rebuilding. Otherwise it clears the old dots and adds one 6dp circle (3dp radius) per
     * banner, 5dp apart with no margin after the last; the first is opaque white and the rest
     * semi-transparent, matching the carousel's first page.
     */
    private void initPagerIndicator(List<BannerInfo> list) {
        pagerIndicatorLLy.setVisibility(list.size() > 0 ? View.VISIBLE : View.GONE);
        if (list.size() <= 1) {
            return;
        }
        pagerIndicatorLLy.removeAllViews();

        int position = -1;
        for (BannerInfo info : list) {
            position++;
            RadiusTextView textView = new RadiusTextView(getActivity());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(CommonUtil.dp2px(getActivity(), 6), CommonUtil.dp2px(getActivity(), 6));
            layoutParams.rightMargin = CommonUtil.dp2px(getActivity(), position == list.size() - 1 ? 0 : 5);
            textView.setLayoutParams(layoutParams);
            textView.getDelegate().setRadius(CommonUtil.dp2px(getActivity(), 3));
            textView.getDelegate().setBackgroundColor(Color.parseColor("#80FFFFFF"));
            if (position == 0) {
                textView.getDelegate().setBackgroundColor(Color.parseColor("#FFFFFF"));
            }

            pagerIndicatorLLy.addView(textView);
        }

    }

    private void setPagerIndicatorFocus(int position) {
        int count = pagerIndicatorLLy.getChildCount();
        // Recolors only when there are at least two dots and position names one of them; the
        // selected dot becomes opaque and the others semi-transparent.
        if (count > 1 && position < count) {
            for (int i = 0; i < count; i++) {
                RadiusTextView textView = (RadiusTextView) pagerIndicatorLLy.getChildAt(i);
                textView.getDelegate().setBackgroundColor(Color.parseColor(i == position ? "#FFFFFF" : "#80FFFFFF"));
            }
        }
    }
}
