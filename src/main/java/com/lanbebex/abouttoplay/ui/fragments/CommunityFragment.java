/*
 * Builds a swipeable community screen in which a title strip, made in initTitleBar, drives a
 * ViewPager whose pages come from the presenter's fixed group list, and the second page is
 * selected at start. The fragment creates its CommunityInfoPresenter first and gives that same
 * instance to each page fragment, so the host and its pages share it. initView lays out the titles
 * and pages, and initData starts the circle query and loads the avatar. EventBus subscribers keep
 * the avatar, the red dot, the unread interaction count and the current page's notes in step with
 * login state and other screens. Two of the three clicks pass a login check before opening another
 * activity, and the avatar click switches tabs only when logged in.
 */
package com.lanbebex.abouttoplay.ui.fragments;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanbebex.abouttoplay.MainApplication;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.business.manager.AppDataManager;
import com.lanbebex.abouttoplay.entity.events.ChangeCommunityGroupEvent;
import com.lanbebex.abouttoplay.entity.events.ChangeTabToMeEvent;
import com.lanbebex.abouttoplay.entity.events.CommunityInteractionInfoEvent;
import com.lanbebex.abouttoplay.entity.events.LoginedEvent;
import com.lanbebex.abouttoplay.entity.events.LogoutEvent;
import com.lanbebex.abouttoplay.entity.events.ProfileRedDotEvent;
import com.lanbebex.abouttoplay.entity.events.RefreshCommunityInteractionMsgNumberEvent;
import com.lanbebex.abouttoplay.entity.events.RefreshGroupNotesEvent;
import com.lanbebex.abouttoplay.entity.events.ReloadAccoutInfoEvent;
import com.lanbebex.abouttoplay.entity.events.ReloadCommunityGroupListEvent;
import com.lanbebex.abouttoplay.entity.vo.career.CareerBasicInfoVo;
import com.lanbebex.abouttoplay.entity.vo.career.CareerCategoryInfo;
import com.lanbebex.abouttoplay.entity.vo.community.CommunityInteractionInfo;
import com.lanbebex.abouttoplay.mvp.presenter.CommunityInfoPresenter;
import com.lanbebex.abouttoplay.mvp.view.ICommunityGroupNotesInfoView;
import com.lanbebex.abouttoplay.ui.activities.common.VerificationCodeLoginActivity;
import com.lanbebex.abouttoplay.ui.activities.community.CommunityInteractionInfoActivity;
import com.lanbebex.abouttoplay.ui.activities.community.CommunitySendActivity;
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

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CommunityFragment extends BaseFragment implements ICommunityGroupNotesInfoView<CareerBasicInfoVo> {

    @BindView(R.id.title_indicator)
    MagicIndicator titleIndicator;
    @BindView(R.id.community_group_vp)
    ViewPager communityGroupVp;
    @BindView(R.id.myself_avatar_iv)
    ImageView profileIv;
    @BindView(R.id.first_red_dot_iv)
    ImageView firstRedDotIv;

    /**
     * Holds the page fragments in pager order. onReceivedRefreshGroupNotesEvent reads it by the
     * pager's current index, so it must be set before that event arrives.
     */
    private FragmentAdapter mChannelsFragmentAdapter;


    /**
     * Tab labels. Their count sets how many titles the navigator draws, and each title's index is
     * the pager page that a tap on it selects.
     */
    private String[] titles = new String[]{"关注", "热门", "最新"};
    /**
     * Created once in initPresenter and handed to each page fragment, so initCommunityGroupList
     * depends on it already existing.
     */
    private CommunityInfoPresenter mPresenter;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_community;
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        // Skips building a second presenter if initPresenter runs again, so the page fragments
        // keep the instance they were given.
        if (mPresenter == null) {
            mPresenter = new CommunityInfoPresenter(this);
        }
    }

    @Override
    protected void initView() {
        super.initView();
        StatusBarUtil.immersive(getActivity());
        initTitleBar();
        // The dot's first state comes from the stored flag, and ProfileRedDotEvent later hides it.
        firstRedDotIv.setVisibility(AppDataManager.isShowProfileRedDot() ? View.VISIBLE : View.GONE);
        communityGroupVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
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
        // Keeps up to three pages on each side of the current one alive. With three pages, none is
        // destroyed while swiping and each keeps its loaded list.
        communityGroupVp.setOffscreenPageLimit(3);
        // The adapter must exist before the indicator is bound and before setCurrentItem, which
        // otherwise has no page to select.
        initCommunityGroupList();
        ViewPagerHelper.bind(titleIndicator, communityGroupVp);
        // Opens on index 1, the second page, rather than on the first.
        communityGroupVp.setCurrentItem(1);
    }

    @OnClick({R.id.myself_avatar_iv, R.id.community_about_me_iv, R.id.send_note_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.myself_avatar_iv:
                // Logged-in users switch to the me tab by event. Otherwise only the login check
                // runs, and its result is ignored because nothing follows it.
                if (MainApplication.getInstance().isLogined()) {
                    EventBus.getDefault().post(new ChangeTabToMeEvent());
                } else {
                    VerificationCodeLoginActivity.needJump2Login(getActivity(), true);
                }
                break;
            case R.id.community_about_me_iv:
                // When needJump2Login returns true the click ends here, so the count reset and the
                // activity start below run only when it returns false.
                if (VerificationCodeLoginActivity.needJump2Login(getActivity(), true)) {
                    return;
                }
                // Posts an unread count of 0, marked as coming from this parent, before the
                // interaction list opens.
                RefreshCommunityInteractionMsgNumberEvent event = new RefreshCommunityInteractionMsgNumberEvent(0);
                event.setFromParent(true);
                EventBus.getDefault().post(event);
                CommunityInteractionInfoActivity.startActivity(getActivity());
                break;
            case R.id.send_note_iv:
                if (VerificationCodeLoginActivity.needJump2Login(getActivity(), true)) {
                    return;
                }
                CommunitySendActivity.startActivity(getActivity(), null);
                break;
        }
    }

    @Override
    protected void initData() {
        super.initData();
        mPresenter.doQueryCircleInfoList(true, null);
        // The avatar loads only when an account is logged in; otherwise profileIv is left
        // unchanged.
        if (MainApplication.getInstance().isLogined()) {
            GlideUtil.glidePrimary(getActivity(), MainApplication.getInstance().getAccount().getAvatar(), profileIv);
        }
    }

    /**
     * Delivered on the main thread, it asks the presenter to query the community groups again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedReloadCommunityGroupListEvent(ReloadCommunityGroupListEvent event) {
        mPresenter.doQueryCommunityGroup();
    }

    @Subscribe
    public void onReceivedRefreshGroupNotesEvent(RefreshGroupNotesEvent event) {
        // getCurrentItem gives the selected page index, negative values are skipped, and the
        // page's runtime type decides which refresh method runs.
        int index = communityGroupVp.getCurrentItem();
        if (index >= 0) {
            Fragment fragment = mChannelsFragmentAdapter.getItem(index);
            if (fragment instanceof CommunityAttentionGroupNoteFragment) {
                CommunityAttentionGroupNoteFragment attentionGroupNoteFragment = (CommunityAttentionGroupNoteFragment) fragment;
                attentionGroupNoteFragment.refresh();
            } else if (fragment instanceof CommunityHotGroupNoteFragment) {
                CommunityHotGroupNoteFragment hotGroupNoteFragment = (CommunityHotGroupNoteFragment) fragment;
                hotGroupNoteFragment.refresh();
            } else {
                CommunityNewestGroupNoteFragment newestGroupNoteFragment = (CommunityNewestGroupNoteFragment) fragment;
                newestGroupNoteFragment.refresh();
            }
        }
    }

    @Subscribe
    public void onReceivedJump2AllGroupEvent(ChangeCommunityGroupEvent event) {
        // Moves with animation to index 1, the same page shown at start.
        communityGroupVp.setCurrentItem(1, true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedCommunityInteractionInfoEvent(CommunityInteractionInfoEvent event) {
        // The subscriber runs on the main thread, so this Handler posts to the main thread. The
        // lookup runs one second later, and a null result posts nothing.
        new Handler().postDelayed(() -> {
            // The event's message goes to the presenter, and the unread count and avatar it
            // returns are rebroadcast.
            CommunityInteractionInfo info = mPresenter.loadCommunityInteractionInfo(event.getMessage());
            if (info == null) {
                return;
            }
            EventBus.getDefault().post(new RefreshCommunityInteractionMsgNumberEvent(info.getUnreadNumber(), info.getAvatar()));
        }, 1000);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginedEvent(LoginedEvent event) {
        // Same lookup as for interaction events, but with no message and a 1500 ms delay. The
        // avatar update below runs at once, before the lookup.
        new Handler().postDelayed(() -> {
            CommunityInteractionInfo info = mPresenter.loadCommunityInteractionInfo(null);
            if (info == null) {
                return;
            }
            EventBus.getDefault().post(new RefreshCommunityInteractionMsgNumberEvent(info.getUnreadNumber(), info.getAvatar()));
        }, 1500);
        // Login state is checked again here instead of being assumed from the event.
        if (MainApplication.getInstance().isLogined()) {
            GlideUtil.glidePrimary(getActivity(), MainApplication.getInstance().getAccount().getAvatar(), profileIv);
        }
    }

    @Subscribe
    public void onLoginOut(LogoutEvent event) {
        // Puts back the default avatar drawable. Other state, such as the red dot, stays as it is.
        profileIv.setImageResource(R.drawable.icon_default_avatar);
    }

    @Subscribe
    public void onReceivedReloadAvatar(ReloadAccoutInfoEvent event) {
        if (MainApplication.getInstance().isLogined()) {
            GlideUtil.glidePrimary(getActivity(), MainApplication.getInstance().getAccount().getAvatar(), profileIv);
        }
    }

    @Subscribe
    public void onReceivedProfileRedDotEvent(ProfileRedDotEvent event){
        // Hides the dot whatever the event holds; its contents are not read.
        firstRedDotIv.setVisibility(View.GONE);
    }

    @Override
    public void refreshData(List<CareerBasicInfoVo> circleInfos, boolean isRefresh) {

    }

    @Override
    public void refreshNoteInfo(CareerBasicInfoVo car) {

    }

    @Override
    public void finishRefreshAndLoadMore() {

    }

    private void initTitleBar() {
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setScrollPivotX(0.25f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                // index comes from the navigator and is final so the click listener below can
                // capture it.
                simplePagerTitleView.setText(titles[index]);
                simplePagerTitleView.setNormalColor(Color.parseColor("#6E6E6E"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#333333"));
                // Titles are 17 when idle and grow to 20 when selected; setTextSize gives the
                // starting size.
                simplePagerTitleView.setTextSize(17);
                simplePagerTitleView.setNormalTextSize(17);
                simplePagerTitleView.setSelectedTextSize(20);
                // Each title is a fixed 80 dp wide, converted to pixels for the current screen.
                simplePagerTitleView.setWidth(CommonUtil.dp2px(getActivity(), 80));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping title i selects pager page i, so the title order and the
                        // fragment order have to match.
                        communityGroupVp.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                HxLinePagerIndicator indicator = new HxLinePagerIndicator(context);
                indicator.setMode(2);
                indicator.setLineWidth(CommonUtil.dp2px(context, 24));
                indicator.setLineHeight(CommonUtil.dp2px(context, 3));
                indicator.setRoundRadius(CommonUtil.dp2px(context, 3));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                return indicator;
            }

        });
        // The navigator only draws the strip; ViewPagerHelper.bind in initView ties it to pager
        // scrolling.
        titleIndicator.setNavigator(commonNavigator);
    }

    private void initCommunityGroupList() {
        // One page fragment is made per fixed group, in the presenter's order, and that order
        // becomes the pager order.
        List<Fragment> mFragmentLists = new ArrayList<Fragment>();
        List<CareerCategoryInfo.ListBean> groups = mPresenter.getFixedCommunityGroupList();
        for (CareerCategoryInfo.ListBean group : groups) {
            Bundle bundle = new Bundle();
            // Each page receives its group's career id under the key channel.
            bundle.putInt("channel", group.getCareerId());
            // The group's career id decides which page fragment shows it
            BaseFragment fragment;
            // Career id 1000003 selects the attention fragment, 1000001 the hot one, and any other
            // id the newest one. Each gets the shared presenter.
            if (group.getCareerId() == 1000003) {
                fragment = CommunityAttentionGroupNoteFragment.newInstance(CommunityAttentionGroupNoteFragment.class, getActivity(), bundle);
                ((CommunityAttentionGroupNoteFragment) fragment).setParentPresenter(mPresenter);
            } else if (TextUtils.equals("" + group.getCareerId(), "1000001")) {
                // Compares the id as text: 1000001 becomes "1000001" and matches, the same result
                // an int comparison would give.
                fragment = CommunityHotGroupNoteFragment.newInstance(CommunityHotGroupNoteFragment.class, getActivity(), bundle);
                ((CommunityHotGroupNoteFragment) fragment).setParentPresenter(mPresenter);
            } else {
                fragment = CommunityNewestGroupNoteFragment.newInstance(CommunityNewestGroupNoteFragment.class, getActivity(), bundle);
                ((CommunityNewestGroupNoteFragment) fragment).setParentPresenter(mPresenter);
            }

            mFragmentLists.add(fragment);
        }
        // Uses the child fragment manager, so the page fragments belong to this fragment rather
        // than to the activity.
        mChannelsFragmentAdapter = new FragmentAdapter(getChildFragmentManager(), mFragmentLists);
        communityGroupVp.setAdapter(mChannelsFragmentAdapter);
    }
}
