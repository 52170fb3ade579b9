/*
 * Hosts the messages screen: a title bar with a two-tab indicator bound to a pager holding a
 * session list and a friends list, plus an add-friend button, the account avatar and two badges.
 * EventBus events drive most updates: some switch the page, some toggle the new-friend flag, and
 * others reload or reset the avatar or hide the profile red dot. The new-friend flag is cleared
 * whenever the friends page (index 1) is or becomes current. That clearing is rebroadcast as a
 * NewFriendMsgRetDotEvent marked as coming from the friends page, which this class's own handler
 * ignores so the broadcast does not loop back.
 */
package com.lanbebex.abouttoplay.ui.fragments;

import android.content.Context;
import android.graphics.Color;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanbebex.abouttoplay.MainApplication;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.business.manager.AppDataManager;
import com.lanbebex.abouttoplay.entity.events.ApplyFriendMsgEvent;
import com.lanbebex.abouttoplay.entity.events.ChangeTabToMeEvent;
import com.lanbebex.abouttoplay.entity.events.GetUnreadCountEvent;
import com.lanbebex.abouttoplay.entity.events.JumpToMessageFriendEvent;
import com.lanbebex.abouttoplay.entity.events.LoginedEvent;
import com.lanbebex.abouttoplay.entity.events.LogoutEvent;
import com.lanbebex.abouttoplay.entity.events.NewFriendMsgRetDotEvent;
import com.lanbebex.abouttoplay.entity.events.ProfileRedDotEvent;
import com.lanbebex.abouttoplay.entity.events.ReadApplyFriendEvent;
import com.lanbebex.abouttoplay.entity.events.RefreshGrabOrderNumberEvent;
import com.lanbebex.abouttoplay.entity.events.ReloadAccoutInfoEvent;
import com.lanbebex.abouttoplay.ui.activities.message.SearchFriendActivity;
import com.lanbebex.abouttoplay.ui.adapters.MessageFriendsAdapter;
import com.lanbebex.abouttoplay.ui.views.scrollbar.HxLinePagerIndicator;
import com.lanbebex.abouttoplay.ui.views.scrollbar.MagicIndicator;
import com.lanbebex.abouttoplay.ui.views.scrollbar.ViewPagerHelper;
import com.lanbebex.abouttoplay.ui.views.scrollbar.buildins.commonnavigator.CommonNavigator;
import com.lanbebex.abouttoplay.ui.views.scrollbar.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.lanbebex.abouttoplay.ui.views.scrollbar.buildins.commonnavigator.abs.IPagerIndicator;
import com.lanbebex.abouttoplay.ui.views.scrollbar.buildins.commonnavigator.abs.IPagerTitleView;
import com.lanbebex.abouttoplay.ui.views.scrollbar.buildins.commonnavigator.titles.SimplePagerTitleView;
import com.lanbebex.abouttoplay.ui.views.swipemenu.ScrollViewPager;
import com.lanbebex.abouttoplay.utils.CommonUtil;
import com.lanbebex.abouttoplay.utils.GlideUtil;
import com.lanbebex.abouttoplay.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MessageFriendsFragment extends BaseFragment {

    @BindView(R.id.title_indicator)
    MagicIndicator titleIndicator;
    @BindView(R.id.viewpager)
    ScrollViewPager viewpager;
    @BindView(R.id.title_bar)
    ConstraintLayout titleBar;
    @BindView(R.id.first_red_dot_iv)
    ImageView firstRedDotIv;
    @BindView(R.id.new_friend_flag_tv)
    TextView newFriendTv;
    @BindView(R.id.add_friend_iv)
    ImageView addFriendIv;
    @BindView(R.id.profile_iv)
    ImageView profileIv;
    /**
     * Tab labels in pager order, messages then friends; the navigator takes its tab count from
     * this array's length.
     */
    private String[] titles = {"消息", "好友"};

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_message_friends;
    }


    @Override
    protected void initPresenter() {
        super.initPresenter();
    }

    @Override
    protected void initView() {
        super.initView();
        initTitle();
        // The profile red dot starts from the stored AppDataManager flag and is hidden later by
        // ProfileRedDotEvent.
        firstRedDotIv.setVisibility(AppDataManager.isShowProfileRedDot() ? View.VISIBLE:View.GONE);
        List<Fragment> fragments = new ArrayList<>();
        // Page order matters: index 0 is the session list and index 1 the friends list, which
        // every "== 1" check in this class assumes.
        fragments.add(SessionListFragment.newInstance(SessionListFragment.class, getActivity(), null));
        fragments.add(FriendsListFragment.newInstance(FriendsListFragment.class, getActivity(), null));
        MessageFriendsAdapter adapter = new MessageFriendsAdapter(getChildFragmentManager(), fragments);
        viewpager.setAdapter(adapter);

        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Calls the unread-count handler directly instead of posting the event, so only
                // this fragment's handler runs on each page change.
                onGetUnreadNumber(new GetUnreadCountEvent());
                // Opening the friends page counts as seeing new friend requests: the flag is
                // hidden and the rebroadcast event is marked fromFriendPos so other subscribers
                // clear their dots while this class ignores it.
                if (position == 1) {
                    setNewFriendVisible(false);
                    NewFriendMsgRetDotEvent event = new NewFriendMsgRetDotEvent(false);
                    event.setFromFriendPos(true);
                    EventBus.getDefault().post(event);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Links the indicator to the pager so the tab highlight follows page scrolls and
        // selection.
        ViewPagerHelper.bind(titleIndicator, viewpager);
    }

    @Override
    protected void initData() {
        super.initData();
        GlideUtil.glidePrimary(getActivity(), MainApplication.getInstance().getAccount().getAvatar(), profileIv);
    }

    @OnClick({R.id.add_friend_iv, R.id.profile_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.add_friend_iv:
                SearchFriendActivity.startActivity(getActivity());
                break;
            case R.id.profile_iv:
                // The avatar does not open a screen here; it posts ChangeTabToMeEvent for another
                // component to act on.
                EventBus.getDefault().post(new ChangeTabToMeEvent());
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void jumpToMessage(JumpToMessageFriendEvent event) {
        if(event.isMessage()){
            viewpager.setCurrentItem(0);
        }else {
            viewpager.setCurrentItem(1);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedNewApplyFriendEvent(ApplyFriendMsgEvent applyFriendMsgEvent) {
        // A new friend request is treated as already seen only when the friends page is showing
        // and the event comes from the message menu; for example, with page 0 showing, the flag is
        // turned on.
        if (viewpager.getCurrentItem() == 1 && applyFriendMsgEvent.isMessageMenu()) {
            setNewFriendVisible(false);
            NewFriendMsgRetDotEvent event = new NewFriendMsgRetDotEvent(false);
            event.setFromFriendPos(true);
            EventBus.getDefault().post(event);
        } else {
            setNewFriendVisible(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedReadNewApplyFriendEvent(ReadApplyFriendEvent event) {
        setNewFriendVisible(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetUnreadNumber(GetUnreadCountEvent event) {
    }

    /**
     * With no ThreadMode given, this and the other unannotated-mode subscribers below run on the
     * thread that posted the event.
     */
    @Subscribe
    public void onReceivedRefreshNumberEvent(RefreshGrabOrderNumberEvent refreshGrabOrderNumberEvent) {
    }

    @Subscribe
    public void onLoginedEvent(LoginedEvent loginedEvent) {
        // The avatar is reloaded only while logged in, since the account supplies the avatar URL.
        if (MainApplication.getInstance().isLogined()) {
            GlideUtil.glidePrimary(getActivity(), MainApplication.getInstance().getAccount().getAvatar(), profileIv);
        }
    }

    @Subscribe
    public void onReceivedReloadAvatar(ReloadAccoutInfoEvent loginSuccessEvent) {
        if (MainApplication.getInstance().isLogined()) {
            GlideUtil.glidePrimary(getActivity(), MainApplication.getInstance().getAccount().getAvatar(), profileIv);
        }
    }

    @Subscribe
    public void onLoginOut(LogoutEvent logoutEvent) {
        // On logout, the account avatar is replaced by the bundled default drawable.
        profileIv.setImageResource(R.drawable.icon_default_avatar);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedShowFriendUnreadFlagEvent(NewFriendMsgRetDotEvent event) {
        // Events this class or the friends page posted with fromFriendPos set are ignored, so the
        // rebroadcast below cannot re-enter this handler.
        if (event.isFromFriendPos()) {
            return;
        }
        // Same rule as for friend requests: with the friends page showing and a message-menu
        // event, the flag is cleared and rebroadcast; otherwise it follows the event's isShow
        // value.
        if (viewpager.getCurrentItem() == 1 && event.isMessageMenu()) {
            setNewFriendVisible(false);
            NewFriendMsgRetDotEvent event1 = new NewFriendMsgRetDotEvent(false);
            event1.setFromFriendPos(true);
            EventBus.getDefault().post(event1);
        } else {
            setNewFriendVisible(event.isShow());
        }
    }

    @Subscribe
    public void onReceivedProfileRedDotEvent(ProfileRedDotEvent event) {
        firstRedDotIv.setVisibility(View.GONE);
    }


    /**
     * Builds the tab navigator: one title view per entry in titles and a line indicator that
     * slides under the selected title.
     */
    private void initTitle() {
        StatusBarUtil.setTitleHeight(getActivity(), titleBar, 16);
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setScrollPivotX(0.25f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int position) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(titles[position]);
                // Unselected titles are grey at size 17; the selected one turns darker and grows
                // to 20; each title is 80 dp wide.
                simplePagerTitleView.setNormalColor(Color.parseColor("#6E6E6E"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#333333"));
                simplePagerTitleView.setTextSize(17);
                simplePagerTitleView.setNormalTextSize(17);
                simplePagerTitleView.setSelectedTextSize(20);
                simplePagerTitleView.setWidth(CommonUtil.dp2px(getActivity(), 80));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title selects the matching pager page, since titles and pages
                        // share the same index order.
                        viewpager.setCurrentItem(position);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                HxLinePagerIndicator indicator = new HxLinePagerIndicator(context);
                indicator.setMode(2);
                // The indicator line is 24 dp wide and 3 dp tall with 3 dp rounded corners; it
                // accelerates as it starts moving and decelerates with factor 2 as it stops.
                indicator.setLineWidth(CommonUtil.dp2px(context, 24));
                indicator.setLineHeight(CommonUtil.dp2px(context, 3));
                indicator.setRoundRadius(CommonUtil.dp2px(context, 3));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                return indicator;
            }
        });
        titleIndicator.setNavigator(commonNavigator);
    }

    private void setNewFriendVisible(boolean visible) {
        // GONE rather than INVISIBLE, so the hidden flag takes no space in the layout.
        newFriendTv.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
