package com.lanbebex.abouttoplay.mvp.presenter;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.widget.TabHost;

import com.lanbebex.abouttoplay.MainApplication;
import com.lanbebex.abouttoplay.api.ApiManager;
import com.lanbebex.abouttoplay.api.util.ApiResponse;
import com.lanbebex.abouttoplay.api.util.ApiSubscriberObserver;
import com.lanbebex.abouttoplay.business.manager.AppDataManager;
import com.lanbebex.abouttoplay.business.manager.CareerLevelManager;
import com.lanbebex.abouttoplay.business.manager.im.MessageParserHelper;
import com.lanbebex.abouttoplay.business.manager.im.SystemMessageManager;
import com.lanbebex.abouttoplay.entity.events.ConversationRefreshEvent;
import com.lanbebex.abouttoplay.entity.events.GrabOrderNumberStatisticsEvent;
import com.lanbebex.abouttoplay.entity.events.HomeKeyPressedEvent;
import com.lanbebex.abouttoplay.entity.events.MatchGrabVoiceOrderEvent;
import com.lanbebex.abouttoplay.entity.events.NewFriendNumberEvent;
import com.lanbebex.abouttoplay.entity.events.PlaymateReceiveOrderTipEvent;
import com.lanbebex.abouttoplay.entity.events.PlaymateReceivedMatchOrderTipEvent;
import com.lanbebex.abouttoplay.entity.events.RefreshGrabOrderNumberEvent;
import com.lanbebex.abouttoplay.entity.events.RefreshMessageNumberEvent;
import com.lanbebex.abouttoplay.entity.events.VoiceRoomDispatchOrderEvent;
import com.lanbebex.abouttoplay.entity.listeners.SystemMessageListener;
import com.lanbebex.abouttoplay.entity.vo.Advertise;
import com.lanbebex.abouttoplay.entity.vo.AppUpgradeInfoVo;
import com.lanbebex.abouttoplay.entity.vo.OfficeNotifyVo;
import com.lanbebex.abouttoplay.entity.vo.OrderMessageVo;
import com.lanbebex.abouttoplay.entity.vo.system.SystemMessageInfo;
import com.lanbebex.abouttoplay.mvp.OnResponseListener;
import com.lanbebex.abouttoplay.mvp.view.IOperationView;
import com.lanbebex.abouttoplay.ui.activities.common.FloatActivity;
import com.lanbebex.abouttoplay.ui.activities.common.WebPageActivity;
import com.lanbebex.abouttoplay.utils.AppUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.CustomNotification;

import java.io.Serializable;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

/**
 * Tab主页: 全局的自定义通知 (交给 SystemMessageManager)、订单与抢单提醒 (FloatActivity)、
 * 未读数、Home 键、版本更新与用户激活。
 */
public class MainPresenter extends BasePresenter<IOperationView> {

    private static final long EXIT_INTERVAL = 2000;

    /**
     * 未读的好友申请数, 计入消息总未读数
     */
    private static int unreadApplyNewFriendNumber = 0;

    private final Activity mActivity;
    private TabHost tabHost;
    private AppUpgradeInfoVo appUpgradeInfo;
    private long lastBackPressedTime = 0;
    private boolean isBackground = false;
    private boolean isGlobalReceiveRegistered = false;
    private BroadcastReceiver homeKeyReceiver;
    private final Set<Long> grabOrderIds = new LinkedHashSet<>();

    public MainPresenter(IOperationView operationView) {
        super(operationView);
        mActivity = operationView instanceof Activity ? (Activity) operationView : null;
    }

    public void initData() {
        registerGlobalReceiveMessage();
        doQueryAppUpgradeInfo();
    }

    public void setTabHost(TabHost tabHost) {
        this.tabHost = tabHost;
    }

    public AppUpgradeInfoVo getAppUpgradeInfo() {
        return appUpgradeInfo;
    }

    private void doQueryAppUpgradeInfo() {
        AppDataManager.getInstance().doQueryAppUpgradeInfo(new OnResponseListener<AppUpgradeInfoVo>() {
            @Override
            public void onSuccessResponse(AppUpgradeInfoVo vo) {
                if (vo == null || !vo.isIsUpgrade() || vo.isAndroidHide()) return;
                appUpgradeInfo = vo;
                operationView.fillData(vo);
            }
        });
    }

    // ------------------------------------------------------------------ 全局消息

    private final Observer<CustomNotification> customNotificationObserver = new Observer<CustomNotification>() {
        @Override
        public void onEvent(CustomNotification notification) {
            if (notification == null || TextUtils.isEmpty(notification.getContent())) return;
            SystemMessageManager.getInstance().actionSystemMessage(notification.getContent());
        }
    };

    /**
     * 待接订单: 弹出接单窗口
     */
    private final SystemMessageListener orderWaitingListener = new SystemMessageListener(new String[]{"ORDER_WAITING"}) {
        @Override
        public void onMessage(SystemMessageInfo systemMessageInfo) {
            if (!(systemMessageInfo.getData() instanceof Serializable)) return;
            Intent intent = newFloatIntent(FloatActivity.TYPE_ACCEPT_ORDER);
            intent.putExtra("order", (Serializable) systemMessageInfo.getData());
            startFloat(intent);
        }
    };

    /**
     * 服务即将结束的提醒
     */
    private final SystemMessageListener orderRemindListener = new SystemMessageListener(
            new String[]{"SERVICE_FINISH_PLAYMATE_REMIND", "SERVICE_FINISH_PLAYER_REMIND"}) {
        @Override
        public void onMessage(SystemMessageInfo systemMessageInfo) {
            OrderMessageVo.OrderMessage orderMessage = MessageParserHelper.parseFreeOrderRetain(systemMessageInfo);
            if (orderMessage != null) {
                EventBus.getDefault().post(new PlaymateReceiveOrderTipEvent(orderMessage));
            }
        }
    };

    private void registerGlobalReceiveMessage() {
        if (isGlobalReceiveRegistered) return;
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(customNotificationObserver, true);
        SystemMessageManager.getInstance().registerSystemMessageListener(orderWaitingListener);
        SystemMessageManager.getInstance().registerSystemMessageListener(orderRemindListener);
        isGlobalReceiveRegistered = true;
    }

    public void unregisterGlobalReceiveMessage() {
        if (!isGlobalReceiveRegistered) return;
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(customNotificationObserver, false);
        SystemMessageManager.getInstance().unRegisterSystemMessageListener(orderWaitingListener);
        SystemMessageManager.getInstance().unRegisterSystemMessageListener(orderRemindListener);
        isGlobalReceiveRegistered = false;
    }

    // ------------------------------------------------------------------ 订单提醒

    public void playmateReceiveOrderTip(PlaymateReceiveOrderTipEvent event) {
        if (event.getOrderMessage() == null) return;
        Intent intent = newFloatIntent(FloatActivity.TYPE_ORDER_REMAINING_TIME_REMIND);
        intent.putExtra("order", event.getOrderMessage());
        startFloat(intent);
    }

    public void playmateReceiveMatchOrderTip(PlaymateReceivedMatchOrderTipEvent event) {
        if (event.getOrderInfo() == null) return;
        Intent intent = newFloatIntent(FloatActivity.TYPE_GRAB_MATCH_ORDER);
        intent.putExtra("order", event.getOrderInfo());
        startFloat(intent);
    }

    public void playmateReceiveVoiceRoomDispatchMatchOrderTip(VoiceRoomDispatchOrderEvent event) {
        if (event.getOrderInfo() == null) return;
        Intent intent = newFloatIntent(FloatActivity.TYPE_GRAB_VOICE_ROOM_MATCH_ORDER);
        intent.putExtra("order", event.getOrderInfo());
        startFloat(intent);
    }

    /**
     * 记下 (或去掉) 可抢的订单, 并发出当前数量
     */
    public void addDeleteGrabOrder(MatchGrabVoiceOrderEvent event) {
        if (event.isAdd()) {
            grabOrderIds.add(event.getOrderId());
        } else {
            grabOrderIds.remove(event.getOrderId());
        }
        EventBus.getDefault().post(new RefreshGrabOrderNumberEvent(grabOrderIds.size()));
        EventBus.getDefault().post(new GrabOrderNumberStatisticsEvent(grabOrderIds.size()));
    }

    public void popupCareerLevelUpDialog(OfficeNotifyVo.OfficeNotify officeNotify) {
        if (officeNotify == null || mActivity == null) return;
        CareerLevelManager.getInstance().add(mActivity, officeNotify);
    }

    private Intent newFloatIntent(String type) {
        Context context = mActivity != null ? mActivity : MainApplication.getInstance();
        Intent intent = new Intent(context, FloatActivity.class);
        intent.putExtra(FloatActivity.TYPE, type);
        if (mActivity == null) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    private void startFloat(Intent intent) {
        if (mActivity != null) {
            mActivity.startActivity(intent);
        } else {
            MainApplication.getInstance().startActivity(intent);
        }
    }

    // ------------------------------------------------------------------ 未读数与好友申请

    public void refreshUnreadNumber(boolean isRefresh) {
        getUnReadMessageNumber(isRefresh, 0);
    }

    /**
     * 总未读数 = 云信会话未读 + 未读好友申请 + extra, 以 RefreshMessageNumberEvent 发出;
     * isRefresh 时会话列表一并刷新
     */
    public static void getUnReadMessageNumber(boolean isRefresh, int extra) {
        int total = 0;
        if (MainApplication.getInstance().isLogined()) {
            total = NIMClient.getService(MsgService.class).getTotalUnreadCount() + unreadApplyNewFriendNumber + extra;
        }
        if (isRefresh) {
            EventBus.getDefault().post(new ConversationRefreshEvent());
        }
        EventBus.getDefault().post(new RefreshMessageNumberEvent(Math.max(total, 0)));
    }

    public void applyNewFriend(String account) {
        if (TextUtils.isEmpty(account)) return;
        unreadApplyNewFriendNumber++;
        EventBus.getDefault().post(new NewFriendNumberEvent(unreadApplyNewFriendNumber));
        getUnReadMessageNumber(false, 0);
    }

    public void setUnreadApplyNewFriendNumber(int number) {
        unreadApplyNewFriendNumber = number;
    }

    public int getUnreadApplyNewFriendNumber() {
        return unreadApplyNewFriendNumber;
    }

    // ------------------------------------------------------------------ 前后台与退出

    /**
     * 两秒内第二次按返回键才退出
     */
    public boolean isAppExit() {
        long now = System.currentTimeMillis();
        if (now - lastBackPressedTime > EXIT_INTERVAL) {
            lastBackPressedTime = now;
            operationView.showToast("再按一次退出程序");
            return false;
        }
        lastBackPressedTime = 0;
        return true;
    }

    public boolean isBackground() {
        return isBackground;
    }

    public void setIsBackground(boolean isBackground) {
        this.isBackground = isBackground;
    }

    /**
     * 未注册时注册 Home 键监听, 已注册时注销
     */
    public void reUngisterHomeKeyReceiver(Context context) {
        if (homeKeyReceiver == null) {
            homeKeyReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context ctx, Intent intent) {
                    if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())
                            && "homekey".equals(intent.getStringExtra("reason"))) {
                        EventBus.getDefault().post(new HomeKeyPressedEvent());
                    }
                }
            };
            context.registerReceiver(homeKeyReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        } else {
            try {
                context.unregisterReceiver(homeKeyReceiver);
            } catch (IllegalArgumentException ignored) {
            }
            homeKeyReceiver = null;
        }
    }

    // ------------------------------------------------------------------ 广告、协议、激活

    /**
     * 从广告页点进来时打开广告链接
     */
    public void advProcess(Activity activity, Serializable adv) {
        if (!(adv instanceof Advertise)) return;
        String link = ((Advertise) adv).getLink();
        if (TextUtils.isEmpty(link)) return;
        WebPageActivity.startActivity(activity, "", link);
    }

    /**
     * tag 为 true 打开用户协议, false 打开隐私政策
     */
    public static void jumpProtocal(Context context, Object tag) {
        boolean isUserProtocol = tag instanceof Boolean && (Boolean) tag;
        String url = isUserProtocol ? LoginPresenter.canJumpUserProtocolPage()
                : LoginPresenter.canJumpUserSecretProtocolPage();
        if (TextUtils.isEmpty(url)) return;
        WebPageActivity.startActivity(context, isUserProtocol ? "用户使用协议" : "用户隐私政策", url);
    }

    /**
     * 激活用户 (以设备标识上报)
     */
    public void doActivateUser() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("deviceId", AppUtil.getUniqueId(MainApplication.getInstance()));
        ApiManager.doActivateUser(params).subscribe(new ApiSubscriberObserver<>(new OnResponseListener<ApiResponse<String>>()));
    }
}
