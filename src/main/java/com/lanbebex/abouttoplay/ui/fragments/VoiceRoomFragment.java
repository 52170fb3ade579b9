/*
 * Hosts the top-level voice page: an avatar button, a profile red dot, and a two-title indicator
 * over a ViewPager whose pages are VoiceRoomHallFragment and LiveMainFragment. initView fills the
 * avatar, builds the indicator from titles and gives the pager its fragments. Titles and pages
 * line up by index. EventBus subscribers update the avatar on login, logout and account reload,
 * hide the red dot, and switch to page 0 on request. They also hand LoadBibiAccountInfoEvent and
 * login to VoiceRoomPresenter. refreshData and finishRefreshAndLoadMore do nothing here.
 */
package com.lanbebex.abouttoplay.ui.fragments;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanbebex.abouttoplay.MainApplication;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.business.manager.AppDataManager;
import com.lanbebex.abouttoplay.entity.events.ChangeTabToMeEvent;
import com.lanbebex.abouttoplay.entity.events.Jump2VoiceRoomListEvent;
import com.lanbebex.abouttoplay.entity.events.LoadBibiAccountInfoEvent;
import com.lanbebex.abouttoplay.entity.events.LoginedEvent;
import com.lanbebex.abouttoplay.entity.events.LogoutEvent;
import com.lanbebex.abouttoplay.entity.events.ProfileRedDotEvent;
import com.lanbebex.abouttoplay.entity.events.ReloadAccoutInfoEvent;
import com.lanbebex.abouttoplay.mvp.presenter.VoiceRoomPresenter;
import com.lanbebex.abouttoplay.mvp.view.IBaseRefreshView;
import com.lanbebex.abouttoplay.ui.activities.common.VerificationCodeLoginActivity;
import com.lanbebex.abouttoplay.ui.adapters.FragmentAdapter;
import com.lanbebex.abouttoplay.ui.views.scrollbar.HxLinePagerIndicator;
import com.lanbebex.abouttoplay.ui.views.scrollbar.MagicIndicator;
import com.lanbebex.abouttoplay.ui.views.scrollbar.ViewPagerHelper;
import com.lanbebex.abouttoplay.ui.views.scrollbar.buildins.commonnavigator.CommonNavigator;
import com.lanbebex.abouttoplay.ui.views.scrollbar.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.lanbebex.abouttoplay.ui.views.scrollbar.buildins.commonnavigator.abs.IPagerIndicator;
import com.lanbebex.abouttoplay.ui.views.scrollbar.buildins.commonnavigator.abs.IPagerTitleView;
import com.lanbebex.abouttoplay.ui.views.scrollbar.buildins.commonnavigator.titles.SimplePagerTitleView;
import com.lanbebex.abouttoplay.utils.CommonUtil;
import com.lanbebex.abouttoplay.utils.GlideUtil;
import com.lanbebex.abouttoplay.utils.StatusBarUtil;
import com.lanbebex.tadpolelive.ui.fragments.LiveMainFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VoiceRoomFragment extends BaseFragment implements IBaseRefreshView {

    @BindView(R.id.myself_avatar_iv)
    ImageView mySelfAvatarIv;
    @BindView(R.id.first_red_dot_iv)
    ImageView firstRedDotIv;
    @BindView(R.id.title_indicator)
    MagicIndicator titleIndicator;
    @BindView(R.id.voice_live_vp)
    ViewPager voiceLiveVp;

    /**
     * Tab titles by index: index 0 pairs with the hall page and index 1 with the live page added
     * in initChannelList. titles.length sets the indicator's tab count.
     */
    private String[] titles = {"聊天室","直播"};
    private VoiceRoomPresenter mPresenter;
    private FragmentAdapter mChannelsFragmentAdapter;


    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_voice_room;
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        if (mPresenter == null){
            mPresenter = new VoiceRoomPresenter(this);
        }
    }

    @Override
    protected void initView() {
        super.initView();
        StatusBarUtil.immersive(getActivity());


        setAvatar();
        // Red-dot visibility is read from the saved flag when the view is built;
        // ProfileRedDotEvent only ever hides it.
        firstRedDotIv.setVisibility(AppDataManager.isShowProfileRedDot()? View.VISIBLE : View.GONE);
        initTitleBar();
        voiceLiveVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // A limit of 2 keeps both pages retained, so switching tabs does not rebuild either
        // fragment.
        voiceLiveVp.setOffscreenPageLimit(2);
        ViewPagerHelper.bind(titleIndicator, voiceLiveVp);
        initChannelList();
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @OnClick({ R.id.myself_avatar_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.myself_avatar_iv:
                // A logged-in user goes to the Me tab through ChangeTabToMeEvent; otherwise the
                // login screen is opened.
                if (MainApplication.getInstance().isLogined()){
                    EventBus.getDefault().post(new ChangeTabToMeEvent());
                }else {
                    VerificationCodeLoginActivity.needJump2Login(getActivity(),true);
                }
                

                break;
        }
    }

    @Override
    public void refreshData(List data, boolean ifRefresh) {

    }

    @Subscribe
    public void onReceivedLoadBibiAccountInfoEvent(LoadBibiAccountInfoEvent event){
        // Posted by the channel list's onRefresh when the two login flags disagree; the account
        // query is handed to the presenter.
        mPresenter.doQueryBibiAccountInfo();
    }

    @Override
    public void finishRefreshAndLoadMore() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginedEvent(LoginedEvent event){
        // Delivered on the main thread. Login starts the presenter's Bibi room login, and the
        // avatar is reloaded from the new account.
        mPresenter.doBibiLoginInRoom();
        setAvatar();

    }

    @Subscribe
    public void onLoginOut(LogoutEvent event){
       mySelfAvatarIv.setImageResource(R.drawable.icon_default_avatar);
    }

    /**
     * Priority 2 makes EventBus deliver this before lower-priority subscribers of the same thread
     * mode. The true flag animates the move to the chat-room page at index 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, priority = 2)
    public void onReceivedJumpVoiceRoomListEvent(Jump2VoiceRoomListEvent event){ // 跳转到语音房频道列表
        voiceLiveVp.setCurrentItem(0,true);
    }

    @Subscribe
    public void onReceivedReloadAvatar(ReloadAccoutInfoEvent event){
        // Reloads only when logged in; the logged-out avatar is set by onLoginOut and setAvatar.
        if (MainApplication.getInstance().isLogined()){
            GlideUtil.glidePrimary(getActivity(),MainApplication.getInstance().getAccount().getAvatar(),mySelfAvatarIv);
        }
    }

    @Subscribe
    public void onReceivedProfileRedDotEvent(ProfileRedDotEvent event){
        firstRedDotIv.setVisibility(View.GONE);

    }

    private void initTitleBar(){
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setScrollPivotX(0.25f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public IPagerTitleView getTitleView(final Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(titles[index]);
                simplePagerTitleView.setNormalColor(Color.parseColor("#6E6E6E"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#333333"));
                simplePagerTitleView.setTextSize(17f);
                simplePagerTitleView.setNormalTextSize(17);
                simplePagerTitleView.setSelectedTextSize(20);
                simplePagerTitleView.setWidth(CommonUtil.dp2px(getActivity(),100));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        voiceLiveVp.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Mode 2 with a 24dp by 3dp line rounded by 3dp. The accelerate and decelerate
                // interpolators shape how the line's start and end move.
                HxLinePagerIndicator indicator = new HxLinePagerIndicator(context);
                indicator.setMode(2);
                indicator.setLineWidth(CommonUtil.dp2px(context,24));
                indicator.setLineHeight(CommonUtil.dp2px(context,3));
                indicator.setRoundRadius(CommonUtil.dp2px(context,3));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0F));
                return indicator;
            }

            @Override
            public int getCount() {
                return titles.length;
            }
        });
        titleIndicator.setNavigator(commonNavigator);
    }

    /**
     * Order matters: index 0 must be the hall page to match titles[0] and the page-0 jump in
     * onReceivedJumpVoiceRoomListEvent. The child fragment manager ties both pages to this
     * fragment's lifecycle.
     */
    private void initChannelList() {
        List fragmentList = new ArrayList<>();
        fragmentList.add(VoiceRoomHallFragment.newInstance(VoiceRoomHallFragment.class,getActivity(),null));
        fragmentList.add(new LiveMainFragment());

        mChannelsFragmentAdapter = new FragmentAdapter(getChildFragmentManager(), fragmentList);
        voiceLiveVp.setAdapter(mChannelsFragmentAdapter);
        voiceLiveVp.setCurrentItem(0);
    }

    private void setAvatar(){
        // Loads the account's avatar URL when logged in, and falls back to the default avatar
        // drawable otherwise.
        if (MainApplication.getInstance().isLogined()){
            GlideUtil.glidePrimary(getActivity(),MainApplication.getInstance().getAccount().getAvatar(),mySelfAvatarIv);
        }else {
            mySelfAvatarIv.setImageResource(R.drawable.icon_default_avatar);
        }
    }
}
