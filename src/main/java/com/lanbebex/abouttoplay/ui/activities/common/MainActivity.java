/*
 * Runs the app's main screen: a TabHost holding four content panes (friends, voice room,
 * community, message), switched by four menu layouts through changeTab, which also keeps the menu
 * selection and the friends menu's back-to-top mode in step. initPresenter creates the
 * MainPresenter and initView uses it, so the presenter must exist first; initView then builds the
 * tabs, schedules startup dialogs, asks for permissions and starts a periodic IM reconnect check.
 * Most later work arrives as EventBus events or through onNewIntent, whose jump_type extra picks a
 * navigation action. Several handlers relaunch this activity with CLEAR_TOP and a jump_type so
 * that the work lands in onNewIntent.
 */
package com.lanbebex.abouttoplay.ui.activities.common;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.huantansheng.easyphotos.utils.settings.SettingsUtils;
import com.lanbebex.abouttoplay.MainApplication;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.business.manager.AppDataManager;
import com.lanbebex.abouttoplay.business.manager.GiftsManager;
import com.lanbebex.abouttoplay.business.manager.ScheduleTaskManager;
import com.lanbebex.abouttoplay.business.manager.im.FriendsManager;
import com.lanbebex.abouttoplay.business.manager.im.IMNotificationManager;
import com.lanbebex.abouttoplay.business.manager.im.NIMManager;
import com.lanbebex.abouttoplay.entity.events.BindPhoneEvent;
import com.lanbebex.abouttoplay.entity.events.CareerLevelUpEvent;
import com.lanbebex.abouttoplay.entity.events.ChangeScrollTopMenuEvent;
import com.lanbebex.abouttoplay.entity.events.ChangeTabToMeEvent;
import com.lanbebex.abouttoplay.entity.events.GetNewFriendUnreadEvent;
import com.lanbebex.abouttoplay.entity.events.GetUnreadCountEvent;
import com.lanbebex.abouttoplay.entity.events.HomeKeyPressedEvent;
import com.lanbebex.abouttoplay.entity.events.ImOnlineNotifyEvent;
import com.lanbebex.abouttoplay.entity.events.JumpCareerEvent;
import com.lanbebex.abouttoplay.entity.events.JumpToCareerHallEvent;
import com.lanbebex.abouttoplay.entity.events.JumpToMessageFriendEvent;
import com.lanbebex.abouttoplay.entity.events.LoadBibiAccountInfoEvent;
import com.lanbebex.abouttoplay.entity.events.LoginedEvent;
import com.lanbebex.abouttoplay.entity.events.LogoutEvent;
import com.lanbebex.abouttoplay.entity.events.MatchGrabVoiceOrderEvent;
import com.lanbebex.abouttoplay.entity.events.NewFriendMsgRetDotEvent;
import com.lanbebex.abouttoplay.entity.events.NewFriendNumberEvent;
import com.lanbebex.abouttoplay.entity.events.OfficePushNotificationEvent;
import com.lanbebex.abouttoplay.entity.events.OnListScrollTopEvent;
import com.lanbebex.abouttoplay.entity.events.PlaymateReceiveOrderTipEvent;
import com.lanbebex.abouttoplay.entity.events.PlaymateReceivedMatchOrderTipEvent;
import com.lanbebex.abouttoplay.entity.events.ProfileRedDotEvent;
import com.lanbebex.abouttoplay.entity.events.ReadApplyFriendEvent;
import com.lanbebex.abouttoplay.entity.events.RefreshCommunityInteractionMsgNumberEvent;
import com.lanbebex.abouttoplay.entity.events.RefreshGroupNotesEvent;
import com.lanbebex.abouttoplay.entity.events.RefreshMessageNumberEvent;
import com.lanbebex.abouttoplay.entity.events.RefreshSocialNumbersEvent;
import com.lanbebex.abouttoplay.entity.events.ReloadAccoutInfoEvent;
import com.lanbebex.abouttoplay.entity.events.ReloadFriendsListEvent;
import com.lanbebex.abouttoplay.entity.events.ReloadOrderNotFinishedNumEvent;
import com.lanbebex.abouttoplay.entity.events.RequestBeFriendEvent;
import com.lanbebex.abouttoplay.entity.events.TakeCameraPhotosEvent;
import com.lanbebex.abouttoplay.entity.events.ToLoginEvent;
import com.lanbebex.abouttoplay.entity.events.VoiceRoomChatMsgEvent;
import com.lanbebex.abouttoplay.entity.events.VoiceRoomDispatchOrderEvent;
import com.lanbebex.abouttoplay.entity.vo.Advertise;
import com.lanbebex.abouttoplay.entity.vo.AppUpgradeInfoVo;
import com.lanbebex.abouttoplay.mvp.OnResponseListener;
import com.lanbebex.abouttoplay.mvp.presenter.MainPresenter;
import com.lanbebex.abouttoplay.mvp.presenter.VoiceChatRoomPresenter;
import com.lanbebex.abouttoplay.mvp.view.IOperationView;
import com.lanbebex.abouttoplay.ui.activities.profile.BasicInfoFillActivity;
import com.lanbebex.abouttoplay.ui.activities.profile.LoginPhoneBindActivity;
import com.lanbebex.abouttoplay.ui.activities.profile.money.MyWalletActivity;
import com.lanbebex.abouttoplay.ui.activities.profile.money.OrderListActivity;
import com.lanbebex.abouttoplay.ui.services.AppUpgradeService;
import com.lanbebex.abouttoplay.ui.views.chatroom.VoiceRoomFloatView;
import com.lanbebex.abouttoplay.ui.views.dialog.ProfileDialog;
import com.lanbebex.abouttoplay.utils.AppUtil;
import com.lanbebex.abouttoplay.utils.CommonUtil;
import com.lanbebex.abouttoplay.utils.DialogUtil;
import com.lanbebex.abouttoplay.utils.PermissionsUtils;
import com.lanbebex.tadpolelive.KDApplicationOptions;
import com.netease.nimlib.sdk.StatusCode;

import io.reactivex.Observable;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Tab主页
 */
public class MainActivity extends BaseActivity implements IOperationView {
    /**
     * setup() is called on this host in initView before any tab is added.
     */
    @BindView(android.R.id.tabhost)
    TabHost tabHost;
    /**
     * Total unread message badge; refreshUnreadNumber hides it whenever the count is 0 or less.
     */
    @BindView(R.id.unread_number_tv)
    TextView unReadNumberTv;
    @BindView(R.id.interaction_unread_number_tv)
    TextView interactionUnReadNumberTv;//群动态未读消息数
    /**
     * Each menu layout must have an ImageView at child 0 and a TextView at child 1, because
     * setMenuFocus and the friends label code cast them; the friends icon's tag holds the Boolean
     * back-to-top flag.
     */
    @BindView(R.id.tab_menu_friends)
    LinearLayout tabFriends;
    @BindView(R.id.tab_menu_community)
    LinearLayout tabCommunity;
    @BindView(R.id.tab_menu_message)
    LinearLayout tabMessage;
    @BindView(R.id.tab_menu_voiceroom)
    LinearLayout tabMenuVoiceRoom;

    /**
     * Created in initPresenter; only the sticky friend-application handler checks it for null, so
     * every other handler assumes it already exists.
     */
    private MainPresenter mPresenter;
    /**
     * Cleared by its own click handler so a later check sees no open dialog.
     */
    private Dialog notificationDialog;
    /**
     * Reset to null after confirming so popupPhoneBindDialog can build a new one.
     */
    private Dialog phoneBindDialog;
    /**
     * Set back to null by its dismiss listener and by showProfileDialog(false), so null or not
     * showing means no profile dialog is open.
     */
    private Dialog myProfileDialog;
    /**
     * Set only at the end of initView; the sticky RequestBeFriendEvent handler uses it to choose
     * between handling now and deferring 1500 ms.
     */
    private boolean isSetup = false;

    @Override
    public int getLayoutResourceId() {
        // The layout must contain every id bound above, since the casts and calls on these fields
        // assume they are present.
        return R.layout.activity_main;
    }

    @Override
    public void initPresenter() {
        super.initPresenter();
        // Also recreated in onActivityResult when notifications have been turned on in settings.
        IMNotificationManager.createDefaultNotificationChannel();// 创建提示音通道
        mPresenter = new MainPresenter(this);
    }

    @Override
    public void initView() {
        super.initView();
        // Must run before createTab, because addTab needs the host set up first.
        tabHost.setup();
        mPresenter.initData();
        mPresenter.setTabHost(tabHost);
        // Order fixes the tab indexes used everywhere else: friends 0, voice room 1, community 2,
        // message 3.
        createTab("tab_menu_friends", R.id.fg_friends);
        createTab("tab_menu_voiceroom", R.id.fg_vioceroom);
        createTab("tab_menu_community", R.id.fg_community);
        createTab("tab_menu_message", R.id.fg_message);
        changeTab(R.id.tab_menu_friends);// 默认第一个tab
        Handler handler = new Handler();
        // After 500 ms, shows the privacy dialog (first setup only) and passes the "adv" extra
        // that startActivity(Context, Advertise) puts on the intent to the presenter.
        handler.postDelayed(() -> {
            popupUserServicePriacyInfoDialog();
            mPresenter.advProcess(this, getIntent().getSerializableExtra("adv"));
        }, 500);
        mPresenter.reUngisterHomeKeyReceiver(this);
        popupOpenNotificationDialog();// 通知未开启时提示开启
        downloadGiftResources();// 下载礼物资源
        // The conditions match those of the privacy dialog and the notification dialog, so in
        // those cases the beginner dialog waits 5 s and comes after them; otherwise it is tried at
        // once.
        boolean isFirstSetup = AppDataManager.isFirstSetup();
        boolean isOpend = AppUtil.isNotificationOpened(this);
        if (isFirstSetup || !isOpend) {
            handler = new Handler();
            handler.postDelayed(this::popupBeginnerDialog, 5000);
        } else {
            popupBeginnerDialog();
        }
        // First tick after 60 s, then every 60 s on RxJava's default interval scheduler, each
        // asking NIMManager to retry the connection.
        Observable.interval(60000, 60000, TimeUnit.MILLISECONDS).subscribe(o ->
                NIMManager.getInstance().willRetryConnect());// 定时检测网易云连接
        //扩展运营点击监听
        KDApplicationOptions.getInstance().setKdEventListener(new KDApplicationOptions.OnKdEventListener() {
            @Override
            public void onRecharge() {
                MyWalletActivity.startActivity(MainActivity.this, false);
            }

            @Override
            public void openBiBiLogin() {
                VerificationCodeLoginActivity.needJump2Login(MainActivity.this, true);
            }
        });

        // Set only once tabs exist and the presenter is ready, so sticky events can be handled
        // directly.
        isSetup = true;
        // Runs immediately if READ_PHONE_STATE is granted, otherwise after the permission result.
        doActivateUser();
    }

    @Override
    public void fillData(Object object) {
        // Only AppUpgradeInfoVo triggers the upgrade dialog, and the data comes from the
        // presenter, not from the argument; version "2.3.1" gives file "yww_2.3.1.apk".
        if (object instanceof AppUpgradeInfoVo) {
            AppUpgradeInfoVo vo = mPresenter.getAppUpgradeInfo();
            String fileName = "yww_" + vo.getAppVersion() + ".apk";
            mDialog = DialogUtil.popupAppUpdateDialog(this, vo.getUpgradeContent(), vo.isIsForce(),
                    vo.getAppVersion(), (View v) -> {
                        // Without write permission the tap requests it and shows a toast while the
                        // dialog stays open for another tap; with permission the dialog closes and
                        // AppUpgradeService downloads the file.
                        boolean isGrantWriteExternStorage = PermissionsUtils.checkPermission(this, Manifest
                                .permission.WRITE_EXTERNAL_STORAGE);
                        if (!isGrantWriteExternStorage) {
                            requestPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                            showToast("请授权写权限");
                        } else {
                            if (mDialog != null) {
                                mDialog.dismiss();
                            }
                            AppUpgradeService.startDownloading(this, vo.getUpgradeUrl(), fileName);
                        }
                    });
            mDialog.show();
        }
    }

    /**
     * Each menu maps to changeTab with the same id; changeTab handles repeated taps on the same
     * tab.
     */
    @OnClick({R.id.tab_menu_friends, R.id.tab_menu_community, R.id.tab_menu_message, R.id.tab_menu_voiceroom})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tab_menu_community:// 社区
                changeTab(R.id.tab_menu_community);
                break;
            case R.id.tab_menu_friends:// 朋友
                changeTab(R.id.tab_menu_friends);
                break;
            case R.id.tab_menu_message:// 消息
                changeTab(R.id.tab_menu_message);
                break;
            case R.id.tab_menu_voiceroom:// 语音房间
                changeTab(R.id.tab_menu_voiceroom);
                break;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // A missing jump_type gives -1, which matches no branch, so only the notification cleanup
        // at the end runs.
        int jumpType = getIntent().getIntExtra("jump_type", -1);
        boolean isAllLoginSuccess = getIntent().getBooleanExtra("flag_all_login_success", false);
        // 1 with login not yet complete opens the login screen; with it complete it opens basic
        // info filling and may show a delayed coupon toast.
        if (1 == jumpType) {
            if (!isAllLoginSuccess) {
                startActivity(VerificationCodeLoginActivity.class);// 跳转登录
            } else {
                startActivity(BasicInfoFillActivity.class);// 跳转填写基本信息(完成注册)
                boolean isCoupon = getIntent().getBooleanExtra("isCoupon", false);
                if (isCoupon) {
                    CommonUtil.showToastDelay("用户抵价券已到账,请在个人中心-优惠券查看", 3);
                }
            }
        } else if (2 == jumpType) {
            if (!isAllLoginSuccess) {
                startActivity(VerificationCodeLoginActivity.class);// 跳转登录
            }
        } else if (3 == jumpType) { // 登出后回到交友tab
            changeTab(R.id.tab_menu_friends);
        } else if (4 == jumpType) { // 掉线后跳转登录
            startActivity(VerificationCodeLoginActivity.class);
            changeTab(R.id.tab_menu_friends);
        } else if (5 == jumpType) { // 选择消息tab
            changeTab(R.id.tab_menu_message);
            EventBus.getDefault().post(new JumpToCareerHallEvent());
        } else if (6 == jumpType) { // 跳转订单列表
            OrderListActivity.startActivity(this, getIntent().getBooleanExtra("is_received_order", false));
        } else if (7 == jumpType) { // 选择消息tab
            changeTab(R.id.tab_menu_message);
            EventBus.getDefault().post(new JumpToCareerHallEvent());
        }
        // notification_id defaults to 0, so only positive ids remove the stored notification,
        // keyed by the id as a string.
        int id = getIntent().getIntExtra("notification_id", 0);
        if (id > 0) {
            IMNotificationManager.removeBuild(id + "");
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so back never finishes this activity; when the
        // presenter allows exit, the home-key path runs and the task is moved back.
        if (mPresenter.isAppExit()) {
            // Reuses the home-key handler so the background notification and the background flag
            // behave as if home was pressed.
            onReceivedHomeKeyPressedEvent(new HomeKeyPressedEvent());
            moveTaskToBack(isTaskRoot());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The background flag is set by the home-key handler; coming back clears it and triggers
        // an immediate reconnect check instead of waiting for the next 60 s tick.
        if (mPresenter.isBackground()) {
            mPresenter.setIsBackground(false);
            NIMManager.getInstance().willRetryConnect();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.unregisterGlobalReceiveMessage();
        // Same presenter call as in initView.
        mPresenter.reUngisterHomeKeyReceiver(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Codes 106 and 0 are forwarded unchanged to TakeCameraPhotosEvent subscribers; any other
        // code is ignored.
        if (requestCode == 2182) {// 去设置打开通知回来
            if (AppUtil.isNotificationOpened(this)) {
                IMNotificationManager.createDefaultNotificationChannel();// 创建提示音通道
            }
        } else if (requestCode == 106 || requestCode == 0) {// 前台选择拍照
            EventBus.getDefault().post(new TakeCameraPhotosEvent(requestCode, resultCode, data));
        }
    }

    /**
     * No threadMode is given, so EventBus runs this on the poster's thread; it logs out only when
     * logged in, then relaunches with jump_type 4 unless on first setup, unless the static flag is
     * already set, or unless this activity is on top.
     */
    @Subscribe
    public void onLoginOut(ToLoginEvent event) {
        VoiceRoomFloatView.hideVoiceRoomFloatWindow(this, true);// 关闭悬浮窗
        if (MainApplication.getInstance().isLogined()) {
            AppDataManager.getInstance().doLogout(true);
            MainApplication.getInstance().refreshKedouAccount();
        }
        if (AppDataManager.isFirstSetup()) return;// 首次安装app
        if (ToLoginEvent.isSetupLogin) return;
        if (CommonUtil.isActivityTop(this, MainActivity.class)) return;
        // Set before relaunching so repeated events do not start more relaunches while the flag
        // stays true.
        ToLoginEvent.isSetupLogin = true;
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("jump_type", 4);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Subscribe
    public void onLoginOut(LogoutEvent event) {
        VoiceRoomFloatView.hideVoiceRoomFloatWindow(this, true);// 关闭悬浮窗
        showProfileDialog(false);// 隐藏个人中心dialog
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("jump_type", 3);// 登出
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        FriendsManager.getInstance().release();// 释放好友管理
        refreshUnreadNumber(0);
        if (interactionUnReadNumberTv.getVisibility() != View.GONE)
            interactionUnReadNumberTv.setVisibility(View.GONE);
    }

    @Subscribe
    public void onImOnLineStatus(ImOnlineNotifyEvent event) {
        VoiceRoomFloatView.hideVoiceRoomFloatWindow(this, true);// 关闭悬浮窗
        showProfileDialog(false);// 隐藏个人中心dialog
        String content = event.getStatusCode() == StatusCode.FORBIDDEN ? "你的账号被服务器禁止登录了" : "你的账号已在另一台手机登录了";
        ScheduleTaskManager.getInstance().stopSchedule();
        Intent intent = new Intent(this, FloatActivity.class);
        intent.putExtra("type", "type_offline");
        intent.putExtra("message", content);
        startActivity(intent);
    }

    @Subscribe
    public void onLoginedEvent(LoginedEvent event) {
        // Login only hides the voice room float window here.
        VoiceRoomFloatView.hideVoiceRoomFloatWindow(this, true);// 关闭悬浮窗
    }

    /**
     * 战友接收到订单语音聊天提醒
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlaymateReceiveOrderTipEvent(PlaymateReceiveOrderTipEvent event) {
        // MAIN mode: EventBus delivers on the main thread, so the presenter may touch views.
        mPresenter.playmateReceiveOrderTip(event);
    }

    /**
     * 战友接收到匹配订单提醒
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlaymateReceiveMatchOrderTipEvent(PlaymateReceivedMatchOrderTipEvent event) {
        mPresenter.playmateReceiveMatchOrderTip(event);
    }


    /**
     * 战友接收到语音房派单提醒
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlaymateReceiveVoiceRoomDispathOrderEvent(VoiceRoomDispatchOrderEvent event) {
        mPresenter.playmateReceiveVoiceRoomDispatchMatchOrderTip(event);
    }

    /**
     * 查詢戰友搶單匹配訂單
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedMatchGrabEvent(MatchGrabVoiceOrderEvent event) {
        mPresenter.addDeleteGrabOrder(event);
    }

    /**
     * 接收到等级晋升推送
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCareerLevelUpEvent(CareerLevelUpEvent event) {
        // Only the event's office notify payload reaches the presenter.
        mPresenter.popupCareerLevelUpDialog(event.getOfficeNotify());
    }

    @Subscribe(threadMode = ThreadMode.MAIN, priority = 2)
    public void onReceivedShowFriendUnreadFlagEvent(NewFriendMsgRetDotEvent event) {
    }

    /**
     * 收到官方推送的透传消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedOfficePushNotificaiton(OfficePushNotificationEvent event) {
        // Tapping the notification targets MainActivity, with an empty string as the last
        // argument.
        IMNotificationManager.showNotification(this, event.getTitle(), event.getMessage(), MainActivity.class, "");
    }

    /**
     * 刷新未读消息数量
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshUnreadNumberEvent(RefreshMessageNumberEvent event) {
        // Integer.MIN_VALUE means no count was given, so the presenter recomputes it; any other
        // value is shown directly, e.g. 5 shows "5" and 0 hides the badge.
        if (event.getTotalUnreadCount() == Integer.MIN_VALUE) {
            mPresenter.refreshUnreadNumber(false);
        } else {
            refreshUnreadNumber(event.getTotalUnreadCount());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedHomeKeyPressedEvent(HomeKeyPressedEvent event) {
        // The background notification appears only for a logged-in user who is a voice room
        // player; the background flag is set in every case.
        if (MainApplication.getInstance().isLogined() && VoiceChatRoomPresenter.isPlayer())
            IMNotificationManager.showNotification(this, "蝌蚪语音运行在后台", "本条消息可以提高在后台运行的几率，建议不要删除！",
                    MainActivity.class, event);
        mPresenter.setIsBackground(true);
    }

    /**
     * 跳转到交友tab
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedJumpToCareerEvent(JumpCareerEvent event) {
        // A false state leaves the current tab alone.
        if (event.isState()) {
            changeTab(R.id.tab_menu_friends);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedRefreshInteractionMsgEvent(RefreshCommunityInteractionMsgNumberEvent event) {
        // Counts of 0 or below hide the badge, though the text is still set.
        int count = event.getNumber();
        interactionUnReadNumberTv.setText(count + "");
        interactionUnReadNumberTv.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedVoiceRoomChatMsgEvent(VoiceRoomChatMsgEvent event) {
        // Only the "close" code hides the float window; other codes are ignored here.
        if (TextUtils.equals(event.getEventCode(), "close")) {
            VoiceRoomFloatView.hideVoiceRoomFloatWindow(this, true);// 关闭悬浮窗
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedBindPhoneEvent(BindPhoneEvent event) {
        popupPhoneBindDialog();
    }

    @Subscribe
    public void changeTabToMe(ChangeTabToMeEvent event) {
        // Opens the profile dialog, or refreshes it if already open; does nothing when logged out.
        showProfileDialog(true);
    }

    @Subscribe
    public void onReceivedReloadAccountInfo(ReloadAccoutInfoEvent event) {
        // Refreshes only an open dialog, through showProfileDialog(true), which calls fillData on
        // it.
        if (myProfileDialog != null && myProfileDialog.isShowing()) {
            showProfileDialog(true);
        }
    }

    @Subscribe
    public void onReceivedRefreshSocialNumbersEvent(RefreshSocialNumbersEvent event) {
        // Queries account info again only while the profile dialog is open.
        if (myProfileDialog != null && myProfileDialog.isShowing()) {
            AppDataManager.getInstance().doQueryAccountInfo(false);
        }
    }

    @Subscribe
    public void jumpToMessage(JumpToMessageFriendEvent event) {
        // Index 3 is the message tab; changeTab may send the user to login instead.
        if (tabHost.getCurrentTab() != 3)
            changeTab(R.id.tab_menu_message);
    }

    /**
     * Sticky, so an event posted before registration is still delivered; before setup finishes it
     * retries once after 1500 ms, skipping the retry if the activity was destroyed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onReceivedNewApplyFriendEvent(RequestBeFriendEvent event) {
        if (mPresenter != null && tabHost != null && isSetup) {
            mPresenter.applyNewFriend(event.getFromAccount());
        } else {
            Handler handler = new Handler();
            handler.postDelayed(() -> {
                if (isDestroyed()) return;// 页面已销毁则不处理
                mPresenter.applyNewFriend(event.getFromAccount());
            }, 1500);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedReadNewApplyFriendEvent(ReadApplyFriendEvent event) {
        // Clears the unread application count kept in the presenter, then recomputes the message
        // number.
        mPresenter.setUnreadApplyNewFriendNumber(0);
        MainPresenter.getUnReadMessageNumber(false, 0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedGetNewFriendUnreadEvent(GetNewFriendUnreadEvent event) {
        // Posts NewFriendNumberEvent only for a positive count; zero posts nothing.
        if (mPresenter.getUnreadApplyNewFriendNumber() > 0) {
            EventBus.getDefault().post(new NewFriendNumberEvent(mPresenter.getUnreadApplyNewFriendNumber()));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedChangeScrollTopMenuEvent(ChangeScrollTopMenuEvent event) {
        // true shows the top icon and back-to-top label and stores true in the icon's tag; false
        // restores the normal icon and label.
        ImageView tabIcon = (ImageView) tabFriends.getChildAt(0);
        tabIcon.setImageResource(event.isShow() ? R.drawable.icon_tab_main_top : R.drawable.icon_tab_main_slt);
        TextView tabName = (TextView) tabFriends.getChildAt(1);
        tabName.setText(event.isShow() ? "回到顶部" : "交友");
        tabFriends.getChildAt(0).setTag(event.isShow());
    }

    private void createTab(String tag, int id) {
        // The same tag string is used for the spec tag and its indicator; content is the pane view
        // with the given id.
        TabHost.TabSpec tab = tabHost.newTabSpec(tag).setIndicator(tag).setContent(id);
        tabHost.addTab(tab);
    }

    private void changeTab(int id) {
        switch (id) {
            case R.id.tab_menu_friends: // 交友
                // A second tap on friends while back-to-top is showing posts a scroll-to-top event
                // and resets the menu to normal, which sets the tag to false.
                if (tabHost.getCurrentTab() == 0) {
                    Object obj = tabFriends.getChildAt(0).getTag();
                    if (obj instanceof Boolean && ((boolean) obj)) {
                        EventBus.getDefault().post(new OnListScrollTopEvent());// 回到顶部
                        onReceivedChangeScrollTopMenuEvent(new ChangeScrollTopMenuEvent(false));
                    }
                }
                tabHost.setCurrentTab(0);
                setFocusMenu(tabFriends);
                break;
            case R.id.tab_menu_voiceroom:// 语音聊天室
                tabHost.setCurrentTab(1);
                setFocusMenu(tabMenuVoiceRoom);
                // A logged-in user with an empty session id skips LoadBibiAccountInfoEvent;
                // logged-out users and users with a session id both post it.
                if (MainApplication.getInstance().isLogined()) {
                    if (TextUtils.isEmpty(MainApplication.getInstance().getBibiAccount().getSessionId())) {
                        break;
                    }
                }
                EventBus.getDefault().post(new LoadBibiAccountInfoEvent());// 查询BB账号信息
                break;
            case R.id.tab_menu_community:// 群动态
                // A second tap on community posts RefreshGroupNotesEvent before the same tab is
                // selected again.
                if (tabHost.getCurrentTab() == 2) {// 再次点“群动态”tab处理
                    EventBus.getDefault().post(new RefreshGroupNotesEvent());
                }
                tabHost.setCurrentTab(2);
                setFocusMenu(tabCommunity);
                break;
            case R.id.tab_menu_message: // 消息
                // If login is required the method returns before switching, so the previous tab
                // stays selected and no refresh events are posted.
                boolean isJump = VerificationCodeLoginActivity.needJump2Login(this, true);
                if (isJump) return;
                tabHost.setCurrentTab(3);
                setFocusMenu(tabMessage);
                // Three refresh events are posted each time the message tab is chosen, including
                // repeat taps.
                EventBus.getDefault().post(new ReloadOrderNotFinishedNumEvent());// 刷新订单数量
                EventBus.getDefault().post(new GetUnreadCountEvent());
                EventBus.getDefault().post(new ReloadFriendsListEvent());
                break;
        }
    }

    /**
     * 设置获取焦点的菜单
     */
    private void setFocusMenu(View view) {
        // The friends label follows the tag only when friends is selected; selecting any other tab
        // forces the normal icon and label, and the tag is left as it is.
        View[] tabLayouts = new View[]{tabFriends, tabMenuVoiceRoom, tabCommunity, tabMessage};
        if (view == tabFriends) {
            Object obj = tabFriends.getChildAt(0).getTag();
            if (obj instanceof Boolean && ((boolean) obj)) {
                ImageView tabIcon = (ImageView) tabFriends.getChildAt(0);
                tabIcon.setImageResource(R.drawable.icon_tab_main_top);
                TextView tabName = (TextView) tabFriends.getChildAt(1);
                tabName.setText("回到顶部");
            } else {
                ImageView tabIcon = (ImageView) tabFriends.getChildAt(0);
                tabIcon.setImageResource(R.drawable.icon_tab_main_slt);
                TextView tabName = (TextView) tabFriends.getChildAt(1);
                tabName.setText("交友");
            }
        } else {
            ImageView tabIcon = (ImageView) tabFriends.getChildAt(0);
            tabIcon.setImageResource(R.drawable.icon_tab_main_slt);
            TextView tabName = (TextView) tabFriends.getChildAt(1);
            tabName.setText("交友");
        }
        // Exactly one menu, the one passed in, ends up selected; all others are unselected.
        for (View tabLayout : Arrays.asList(tabLayouts)) {
            setMenuFocus(tabLayout, tabLayout == view);
        }
    }

    private void setMenuFocus(View view, boolean focus) {
        // The view must be a ViewGroup with at least two children, or the cast or getChildAt(1)
        // call fails.
        ViewGroup vg = (ViewGroup) view;
        vg.getChildAt(0).setSelected(focus);
        vg.getChildAt(1).setSelected(focus);
    }

    private void refreshUnreadNumber(int count) {
        // Negative counts are hidden like zero.
        unReadNumberTv.setText(count + "");
        unReadNumberTv.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * 用户服务和隐私条款提示弹窗
     */
    private void popupUserServicePriacyInfoDialog() {
        // Shown only on first setup; only the OK button clears that flag, so choosing not to agree
        // leaves it set and the dialog returns on the next launch.
        if (!AppDataManager.isFirstSetup()) return;// 不是首次安装app
        // mDialog is inherited and also used by fillData, so whichever dialog is assigned last
        // replaces the reference.
        mDialog = DialogUtil.popupUserServicePriacyInfoDialog(this, v -> {
            switch (v.getId()) {
                case R.id.ok_tv:
                    AppDataManager.setNoFirstSetup();
                    break;
                case R.id.no_agree_tv:
                    break;
                case R.id.user_protocal_tv:
                    MainPresenter.jumpProtocal(this, v.getTag());
                    break;
            }
        });
    }

    /**
     * 弹出打开通知dialog
     */
    private void popupOpenNotificationDialog() {
        // Only when notifications are off; "go open" opens app settings for a result, and either
        // button dismisses the dialog and clears the field.
        if (AppUtil.isNotificationOpened(this)) return;// 通知已经打开
        notificationDialog = DialogUtil.popupConfirmDialog(this, "打开通知，不错过任何重要消息", "关闭", "去打开", v -> {
            if (v.getId() == R.id.right_tv) {
                SettingsUtils.startMyApplicationDetailsForResult(this, MainApplication.getInstance().getPackageName());
            }
            if (notificationDialog != null && notificationDialog.isShowing()) {
                notificationDialog.dismiss();
            }
            notificationDialog = null;
        }, true);
        notificationDialog.show();
    }

    private void popupBeginnerDialog() {
        // Shown only to logged-out users when the HTML config exists and enables the new-user
        // display; the tap goes to coupon login.
        if (MainApplication.getInstance().isLogined()) return;// 已登录
        if (AppDataManager.getInstance().getHtmlVo() == null || !AppDataManager.getInstance().getHtmlVo()
                .isShowNewUser())
            return;
        DialogUtil.popupBeginnerDialog(this, v -> VerificationCodeLoginActivity.couponJump2Login(this));
    }

    private void downloadGiftResources() {
        // Without write permission the gift download waits for the permission result and is
        // skipped if it is denied.
        boolean isGranted = PermissionsUtils.checkPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (!isGranted) {
            requestPermissionsResult(new OnResponseListener() {
                @Override
                public void onSuccessResponse(Object object) {
                    onPermissionGranted((Boolean) object);
                }

                public void onPermissionGranted(Boolean granted) {
                    if (granted) GiftsManager.getInstance().doQueryGiftsResources(MainActivity.this);
                }
            }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        } else GiftsManager.getInstance().doQueryGiftsResources(this);
    }

    /**
     * 携带广告信息启动
     *
     * @param context 上下文
     * @param adv     广告信息
     */
    public static void startActivity(Context context, Advertise adv) {
        // initView reads this extra 500 ms after setup and passes it to the presenter.
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("adv", adv);
        context.startActivity(intent);
    }

    public static void jump(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        // NEW_TASK lets a non-activity context start this; CLEAR_TOP removes activities above an
        // existing instance.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * 绑定手机提示
     */
    private void popupPhoneBindDialog() {
        // An open dialog is not rebuilt; cancel has no handler, and confirm dismisses it, clears
        // the field and opens phone binding.
        if (null != phoneBindDialog && phoneBindDialog.isShowing()) {
            return;
        }
        String message = getString(R.string.phone_bind_tip2);
        phoneBindDialog = DialogUtil.popupConfirmDialog(this, message, "取消", "去绑定", null, v -> {
            if (phoneBindDialog != null) {
                phoneBindDialog.dismiss();
            }
            phoneBindDialog = null;
            LoginPhoneBindActivity.startActivity(this, false);
        }, true);

        phoneBindDialog.show();
    }

    /**
     * 显示我的资料弹窗
     */
    private void showProfileDialog(boolean isShow) {
        // true: needs login, clears the profile red dot once and posts ProfileRedDotEvent, loads
        // money info if missing, then refills the open dialog or creates one and queries account
        // info; false dismisses and clears it.
        if (isShow) {
            if (!MainApplication.getInstance().isLogined()) return;
            if (AppDataManager.isShowProfileRedDot()) {
                AppDataManager.setNoShowProfileRedDot();
                EventBus.getDefault().post(new ProfileRedDotEvent());
            }
            if (null == AppDataManager.getInstance().getMoneyInfo()) {
                AppDataManager.getInstance().doQueryAccountMoney();
            }
            if (myProfileDialog != null && myProfileDialog.isShowing()) {
                ((ProfileDialog) myProfileDialog).fillData();
            } else {
                myProfileDialog = new ProfileDialog(MainActivity.this);
                myProfileDialog.setOnDismissListener(dialog -> myProfileDialog = null);
                AppDataManager.getInstance().doQueryAccountInfo(false);
            }
        } else {
            if (myProfileDialog != null && myProfileDialog.isShowing()) {
                myProfileDialog.dismiss();
            }
            myProfileDialog = null;
        }
    }

    /**
     * 查询激活用户
     */
    private void doActivateUser() {
        // Activation needs READ_PHONE_STATE; without it the call waits for the permission result
        // and is skipped if it is denied.
        boolean isGranted = PermissionsUtils.checkPermission(this, Manifest.permission.READ_PHONE_STATE);
        if (isGranted) {
            mPresenter.doActivateUser();
        } else {
            requestPermissionsResult(new OnResponseListener() {
                @Override
                public void onSuccessResponse(Object object) {
                    onPermissionGranted((Boolean) object);
                }

                public void onPermissionGranted(Boolean granted) {
                    if (granted) mPresenter.doActivateUser();
                }
            }, Manifest.permission.READ_PHONE_STATE);
        }
    }
}
