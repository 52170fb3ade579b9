/*
 * Shows the logged-in user's recent IM conversations in a RecyclerView under a header row of order
 * shortcuts, and keeps the list current through EventBus events. SessionListPresenter loads the
 * sessions and holds the contact list, and it calls back through ISessionListView methods such as
 * refreshRecentContacts and showConnectedStatus. This fragment draws those results and passes user
 * actions on. Loading starts in initData once the IM SDK is ready, or later on a LoginedEvent.
 * Logout and offline events empty the list and mark the session unloaded, so the next login loads
 * it again.
 */
package com.lanbebex.abouttoplay.ui.fragments;

import android.content.Intent;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.huantansheng.easyphotos.utils.settings.SettingsUtils;
import com.lanbebex.abouttoplay.MainApplication;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.business.manager.im.IMNotificationManager;
import com.lanbebex.abouttoplay.entity.events.ContactsRefreshEvent;
import com.lanbebex.abouttoplay.entity.events.ConversationRefreshEvent;
import com.lanbebex.abouttoplay.entity.events.FethchNimUserInfoEvent;
import com.lanbebex.abouttoplay.entity.events.FriendChangedEvent;
import com.lanbebex.abouttoplay.entity.events.GetUnreadCountEvent;
import com.lanbebex.abouttoplay.entity.events.GrabOrderNumberStatisticsEvent;
import com.lanbebex.abouttoplay.entity.events.LoginedEvent;
import com.lanbebex.abouttoplay.entity.events.LogoutEvent;
import com.lanbebex.abouttoplay.entity.events.OnOfflineNotifyEvent;
import com.lanbebex.abouttoplay.entity.events.RefreshMessageNumberEvent;
import com.lanbebex.abouttoplay.entity.events.ReloadOrderNotFinishedNumEvent;
import com.lanbebex.abouttoplay.entity.events.UserNamingEvent;
import com.lanbebex.abouttoplay.entity.vo.message.OrderNotFinishedVo;
import com.lanbebex.abouttoplay.mvp.presenter.CareerHallPresenter;
import com.lanbebex.abouttoplay.mvp.presenter.SessionListPresenter;
import com.lanbebex.abouttoplay.mvp.view.ISessionListView;
import com.lanbebex.abouttoplay.ui.activities.careerhall.FastMatchGrabOrderActivity;
import com.lanbebex.abouttoplay.ui.activities.profile.money.OrderListActivity;
import com.lanbebex.abouttoplay.ui.adapters.SessionListAdapter;
import com.lanbebex.abouttoplay.utils.AppUtil;
import com.lanbebex.abouttoplay.utils.CommonUtil;
import com.lanbebex.abouttoplay.utils.sys.ScreenUtil;
import com.netease.nimlib.sdk.friend.model.MuteListChangedNotify;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SessionListFragment extends BaseFragment implements ISessionListView {
    /**
     * Adapter over RecentContact rows, with the order header added in initView; most events only
     * ask it to redraw.
     */
    private SessionListAdapter mAdapter;
    private SessionListPresenter mPresenter;
    /**
     * Long-press menu that is showing, if any; it is set to null after any option in it is tapped.
     */
    private PopupWindow popupWindow;

    @BindView(R.id.session_recylerview)
    RecyclerView sessionRecylerView;
    @BindView(R.id.user_status_tv)
    TextView userStatusTv;
    @BindView(R.id.notification_status_lly)
    LinearLayout notificationStatusLly;
    @BindView(R.id.empty_tv)
    TextView emptyTv;

    /**
     * The header is inflated by hand, so its views and click listeners are wired here rather than
     * through the field bindings.
     */
    private View headerView;
    private View spaceHolderView;
    /**
     * grabOrdersTv and newOrderFlagTv are switched as a pair by setGrabOrderNumber: one is visible
     * whenever the other is gone.
     */
    private TextView grabOrdersTv;
    private TextView newOrderFlagTv;

    @Override
    protected void initPresenter() {
        super.initPresenter();
        // The guard keeps a recreated view from building a second presenter, so the unread-count
        // refresh is posted only when the presenter is first made.
        if(mPresenter == null ) {
            mPresenter = new SessionListPresenter(this);
            //刷新未读数量
            EventBus.getDefault().post(new RefreshMessageNumberEvent(Integer.MIN_VALUE));
        }
    }

    @Override
    protected void initView() {
        super.initView();
        // Data starts null and is filled later by refreshRecentContacts; the presenter is handed
        // to the adapter for use while rows are bound.
        mAdapter = new SessionListAdapter(R.layout.view_session_list_item, null, mPresenter);
        sessionRecylerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        sessionRecylerView.setItemAnimator(new DefaultItemAnimator());
        sessionRecylerView.setAdapter(mAdapter);
        /*
         * item点击事件
         */
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                RecentContact item = mAdapter.getItem(position);
                // The presenter decides what opening a conversation does; the fragment passes only
                // the host activity and the tapped contact.
                mPresenter.processConversation(getActivity(), item);
            }
        });

        //item长按事件
        mAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                RecentContact item = mAdapter.getItem(position);
                popupContactOperationWindow(item, view, position);
                // Returning true consumes the long press, so no click follows it.
                return true;
            }
        });

        // One listener for all header rows forwards to onViewClicked, whose switch also handles
        // the bound notification button.
        View.OnClickListener mOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onViewClicked(v);
            }
        };

        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.view_session_list_header, null);
        headerView.findViewById(R.id.my_order_lly).setOnClickListener(mOnClickListener);

        headerView.findViewById(R.id.my_received_order_lly).setOnClickListener(mOnClickListener);
        headerView.findViewById(R.id.grab_order_lly).setOnClickListener(mOnClickListener);
        spaceHolderView = headerView.findViewById(R.id.space_holder_view);
        grabOrdersTv = headerView.findViewById(R.id.grab_order_number_tv);
        newOrderFlagTv = headerView.findViewById(R.id.new_order_flag_tv);


        // The received-orders row and its divider are made visible here only for players;
        // onLoginedEvent checks this again after an account change.
        if (CareerHallPresenter.isPlayer()) {
            headerView.findViewById(R.id.my_received_order_lly).setVisibility(View.VISIBLE);
            headerView.findViewById(R.id.my_received_order_lly_line).setVisibility(View.VISIBLE);
        }

        mAdapter.addHeaderView(headerView);
    }

    @Override
    protected void initData() {
        // Sessions load once, and only after the IM SDK is initialized; otherwise onLoginedEvent
        // does the load.
        if(!mPresenter.isSessionLoaded() && mPresenter.isImSdkInit()) {
            mPresenter.init(getActivity());
        }
        // Zero shows the count text and hides the new-order flag.
        setGrabOrderNumber(0);
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_sessionlist;
    }

    @OnClick({R.id.notification_open_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.notification_open_tv:
                // Opens this app's system details screen so the user can turn notifications on;
                // onResume checks the setting again when the fragment comes back.
                SettingsUtils.startMyApplicationDetailsForResult(getActivity(), MainApplication.getInstance().getPackageName());
                break;
            case R.id.my_order_lly: {
                OrderListActivity.startActivity(getActivity(), false);
                break;
            }
            case R.id.my_received_order_lly: {
                // Opens the same order list screen as my_order_lly, but with true instead of
                // false.
                OrderListActivity.startActivity(getActivity(), true);
                break;
            }
            case R.id.grab_order_lly: {
                FastMatchGrabOrderActivity.startActivity(getActivity());
                break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on every resume, so the banner hides once the user comes back with notifications
        // enabled.
        notificationStatusLly.setVisibility(AppUtil.isNotificationOpened(getActivity()) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Observers are unregistered only while logged in.
        if(MainApplication.getInstance().isLogined()) {
            mPresenter.changeProcessRegisterObservers(getActivity(), false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 2182 is handled, and the default channel is created only if
        // notifications are on when the result arrives.
        if (requestCode == 2182) {
            if(AppUtil.isNotificationOpened(getActivity())) {
                //通知已开启，处理通知渠道
                IMNotificationManager.createDefaultNotificationChannel();
            }
        }
    }

    @Override
    public void showConnectedStatus(boolean status, String msg) {
        // true shows the status text and false hides it; msg is set in both cases.
        userStatusTv.setVisibility(status ? View.VISIBLE : View.GONE);
        userStatusTv.setText(msg);
    }

    @Override
    public void refreshRecentContacts(List<RecentContact> recentContacts) {
        // Any delivered list, even an empty one, shows the list and hides the empty-state text.
        spaceHolderView.setVisibility(View.VISIBLE);
        sessionRecylerView.setVisibility(View.VISIBLE);
        emptyTv.setVisibility(View.GONE);
        mAdapter.setNewData(recentContacts);
    }

    @Override
    public void refreshNotFinishedOrder(OrderNotFinishedVo orderNotFinishedVo) {
        // Resets the grab-order indicator to its zero state, as initData does.
        setGrabOrderNumber(0);
    }

    @Override
    public void notifyAllChanged() {
        mAdapter.notifyDataSetChanged();
    }

    //刷新会话列表
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshContactsInfoEvent(ContactsRefreshEvent event) {
        mAdapter.notifyDataSetChanged();
    }

    //刷新会话列表
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshConversationContactsInfoEvent(ConversationRefreshEvent event) {
        mAdapter.notifyDataSetChanged();
    }

    //刷新黑名单用户信息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBlackUserRefreshEvent(FriendChangedEvent event){
        mPresenter.blackUserRefresh(event);
    }

    //刷新免打扰用户信息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedFriendMuteChangedEvent(MuteListChangedNotify event){
        // Mute changes redraw the rows, and the presenter recomputes the unread total.
        mAdapter.notifyDataSetChanged();
        mPresenter.refreshUnreadNumber();
    }

    //未读数目更新通知
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetUnreadNumber(GetUnreadCountEvent event){
        mPresenter.refreshUnreadNumber();
    }

    //刷新用户信息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedRefreshNimUserInfoEvent(FethchNimUserInfoEvent nimUserInfoEvent){
        mPresenter.doRefreshNimUserInfoEvent(nimUserInfoEvent);
    }

    //Login Event
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginedEvent(LoginedEvent event){
        // Same guard as initData but without the SDK check, so a login starts the first load or a
        // reload after logout.
        if(!mPresenter.isSessionLoaded()) {
            mPresenter.init(getActivity());
        }
        // Unlike initView, this also hides the row and divider, so switching from a player account
        // to any other account removes them.
        headerView.findViewById(R.id.my_received_order_lly).setVisibility(
                CareerHallPresenter.isPlayer() ? View.VISIBLE : View.GONE);
        headerView.findViewById(R.id.my_received_order_lly_line).setVisibility(
                CareerHallPresenter.isPlayer() ? View.VISIBLE : View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginOutEvent(LogoutEvent event) {
        // Events can arrive before initPresenter or initView have run, so nothing happens until
        // both the presenter and the adapter exist.
        if(mPresenter == null || mAdapter == null) return;
        // The presenter's list is emptied in place and the adapter redrawn; clearing the loaded
        // flag lets the next LoginedEvent load again.
        mPresenter.getRecentContactsList().clear();
        mAdapter.notifyDataSetChanged();

        mPresenter.setSessionLoaded(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedOfflineEvent(OnOfflineNotifyEvent event) {
        // Being pushed offline is handled exactly like a logout.
        onLoginOutEvent(new LogoutEvent());
    }

    //用户备注名更新
    @Subscribe
    public void onReceivedNamingUpdate(UserNamingEvent event) {
        // No threadMode is given, so EventBus calls this on the posting thread; the list is
        // redrawn only when the presenter reports that a name changed.
        if(mPresenter.changeInfo(event)){
            mAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe
    public void onReceivedGrabOrderNumberStatisticsEvent(GrabOrderNumberStatisticsEvent event) {
        // No threadMode is given here either, so the indicator is updated on the posting thread.
        setGrabOrderNumber(event.getOrderNum());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshNotFinishedOrdersEvent(ReloadOrderNotFinishedNumEvent event) {
    }

    /**
     * Builds and shows the long-press menu for one conversation. The no-disturb option calls
     * setMessageNotify and takes its label from getContactMessageNotifyStatus. The relabeled
     * black_tv option deletes the session.
     */
    private void popupContactOperationWindow(RecentContact contact, View view, int position) {
        View contentView = View.inflate(getActivity(), R.layout.view_contacts_operation_window, null);
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.message_no_disturb_tv:
                        mPresenter.setMessageNotify(contact);
                        break;
                    case R.id.black_tv:
                        mPresenter.deleteSession(contact);
                        break;
                }

                // Any tap on an option closes the menu and drops the reference, so the next long
                // press builds a new window.
                if (popupWindow != null) {
                    if (popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                }
                popupWindow = null;
            }
        };
        popupWindow = new PopupWindow(getActivity());
        popupWindow.setContentView(contentView);
        popupWindow.setWidth(CommonUtil.dp2px(getActivity(), 130));
        popupWindow.setHeight(CommonUtil.dp2px(getActivity(), 100));
        popupWindow.setAnimationStyle(R.style.PopupwindowMore);
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_popup_bg));
        popupWindow.setTouchable(true);
        // A background drawable is set above so that outside taps can dismiss the window on older
        // platform versions.
        popupWindow.setOutsideTouchable(true);

        //隐藏删除会话
        contentView.findViewById(R.id.delete_tv).setVisibility(View.GONE);
        contentView.findViewById(R.id.message_no_disturb_tv).setOnClickListener(onClickListener);
        ((TextView) contentView.findViewById(R.id.message_no_disturb_tv)).setText(
                mPresenter.getContactMessageNotifyStatus(contact));

        contentView.findViewById(R.id.black_tv).setOnClickListener(onClickListener);
        ((TextView) contentView.findViewById(R.id.black_tv)).setText("清除");
        // 举报
        contentView.findViewById(R.id.report_tv).setVisibility(View.GONE);

        int[] location = {0, 0};
        // location[1] receives the top edge of the anchor row in screen pixels.
        view.getLocationOnScreen(location);
        int marginTop = 0;
        //靠近屏幕底部时向上弹出
        if((location[1] + CommonUtil.dp2px(getActivity(), 199)) > ScreenUtil.getScreenHeight(getActivity())){
            marginTop -= CommonUtil.dp2px(getActivity(), 271);
        }

        // The x offset is measured from the anchor's left edge. On a screen 1080 px wide at
        // density 3 it is (1080 - 390) / 2 = 345 px, which centres the 130 dp menu when the row
        // starts at the screen's left edge.
        popupWindow.showAsDropDown(view, (ScreenUtil.getScreenWidth(getActivity()) -
                CommonUtil.dp2px(getActivity(), 130)) / 2, marginTop);
    }

    /**
     * Only whether orderNum is above zero matters. For example, 3 shows the new-order flag and
     * hides the count text, while 0 or less does the reverse.
     */
    private void setGrabOrderNumber(int orderNum) {
        grabOrdersTv.setVisibility(orderNum > 0 ? View.GONE : View.VISIBLE);
        newOrderFlagTv.setVisibility(orderNum > 0 ? View.VISIBLE : View.GONE);
    }
}
