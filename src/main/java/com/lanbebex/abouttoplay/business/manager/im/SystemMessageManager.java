/*
 * Turns incoming IM system notifications and voice-call signaling messages into app actions.
 * actionSystemMessage parses a JSON string and builds a SystemMessageInfo whose payload type
 * depends on "eventCode", copying any id fields present. It passes the result to each registered
 * SystemMessageListener whose event codes match, or to every listener that gives null codes.
 * filterProcessNotification then turns a few event codes into EventBus events.
 * actionAgoraVoiceMessage removes a voice message from local history and, by its status, forwards
 * it, opens the call screen or sends a tip message. The listener list is the shared state, managed
 * through register, unregister and clear.
 */
package com.lanbebex.abouttoplay.business.manager.im;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.elvishew.xlog.XLog;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lanbebex.abouttoplay.MainApplication;
import com.lanbebex.abouttoplay.business.im.attach.VoiceAttachment;
import com.lanbebex.abouttoplay.business.manager.ActivityManager;
import com.lanbebex.abouttoplay.entity.events.ChangeMatchOrderEvent;
import com.lanbebex.abouttoplay.entity.events.MatchGrabVoiceOrderEvent;
import com.lanbebex.abouttoplay.entity.events.OfficePushNotificationEvent;
import com.lanbebex.abouttoplay.entity.events.PlaymateReceivedMatchOrderTipEvent;
import com.lanbebex.abouttoplay.entity.events.VoiceRoomDispatchOrderEvent;
import com.lanbebex.abouttoplay.entity.events.VoiceRoomInterceptOrderInfoEvent;
import com.lanbebex.abouttoplay.entity.listeners.SystemMessageListener;
import com.lanbebex.abouttoplay.entity.vo.OfficeNotifyVo;
import com.lanbebex.abouttoplay.entity.vo.career.DispatchMatchOrderInfo;
import com.lanbebex.abouttoplay.entity.vo.chatroom.VoiceRoomDispatchMatchOrderInfo;
import com.lanbebex.abouttoplay.entity.vo.message.CustomOrderStatusNotification;
import com.lanbebex.abouttoplay.entity.vo.message.OrderMatchSuccessMessage;
import com.lanbebex.abouttoplay.entity.vo.system.DispatchRecoderInfo;
import com.lanbebex.abouttoplay.entity.vo.system.PlaymateConfirInfo;
import com.lanbebex.abouttoplay.entity.vo.system.SystemMessageInfo;
import com.lanbebex.abouttoplay.ui.activities.message.AgoraVoiceActivity;
import com.lanbebex.abouttoplay.utils.CommonUtil;
import com.lanbebex.abouttoplay.utils.LoggerUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SystemMessageManager {

    private static SystemMessageManager INSTANCE;
    private SystemMessageManager() {}

    /**
     * Registration order is delivery order; register keeps nulls and duplicates out.
     */
    private List<SystemMessageListener> listeners = new ArrayList<>();

    /**
     * Takes the lock on every call, not only while the instance is still null.
     */
    public static SystemMessageManager getInstance() {
        synchronized (SystemMessageManager.class) {
            if(INSTANCE == null) {
                INSTANCE = new SystemMessageManager();
            }
        }
        return INSTANCE;
    }

    /**
     * 注册监听
     * @param listener
     */
    public void registerSystemMessageListener(SystemMessageListener listener) {
        // A null listener is ignored, and the contains check keeps one entry per listener, so
        // registering again does not add a second delivery.
        if(listener == null) return;
        if(!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * 反注册
     * @param listener
     */
    public void unRegisterSystemMessageListener(SystemMessageListener listener) {
        if(listener == null) return;
        // Removes the single entry; listeners that were never registered are ignored.
        if(listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    /**
     * 清理掉所有系统消息的监听
     */
    public void clearAllSystemMessageListener() {
        // Drops every listener at once; later messages still run filterProcessNotification.
        listeners.clear();
    }

    /**
     * msg must carry a VoiceAttachment, or the cast throws ClassCastException. Its chat history
     * entry is deleted first, whatever the status, so the signaling message does not stay in local
     * history. A status matching none of the branches gets only that deletion.
     */
    public void actionAgoraVoiceMessage(IMMessage msg) {
        NIMClient.getService(MsgService.class).deleteChattingHistory(msg);
        VoiceAttachment attachment = (VoiceAttachment) msg.getAttachment();
        if (attachment.getStatus() == VoiceAttachment.VOICE_MESSAGE_SEND) {
            // SEND forwards the message through NIMManager and opens AgoraVoiceActivity, using the
            // application as context when no activity is current.
            NIMManager.getInstance().sendVoiceMessage(msg);

            Activity activity = ActivityManager.getInstance().getCurrentActivity();
            msg.getSessionId().equals(SWIMSDKHelper.getInstance().getChatSessionId());
            AgoraVoiceActivity.startActiviy(activity != null ? activity : MainApplication.getInstance(), msg);
        } else if (attachment.getStatus() == VoiceAttachment.VOICE_MESSAGE_CANCEL) {
            // CANCEL forwards the original message and then sends a tip built by MessageHelper for
            // the same session, passing false as the last argument.
            NIMManager.getInstance().sendVoiceMessage(msg);

            IMMessage tips = MessageHelper.getInstance()
                    .onCreateVoiceMessage(msg.getSessionId(), 0, "对方已取消", false);
            NIMManager.getInstance().sendVoiceMessage(tips);

        } else if (attachment.getStatus() == VoiceAttachment.VOICE_MESSAGE_ACCEPT) {
            msg.getSessionId().equals(SWIMSDKHelper.getInstance().getChatSessionId());
        } else if (attachment.getStatus() == VoiceAttachment.VOICE_MESSAGE_REFUSED) {
            // Same steps as CANCEL, but with the refusal text and true as the last argument.
            NIMManager.getInstance().sendVoiceMessage(msg);

            IMMessage tips = MessageHelper.getInstance()
                    .onCreateVoiceMessage(msg.getSessionId(), 0, "对方已拒绝", true);
            NIMManager.getInstance().sendVoiceMessage(tips);
        } else if (attachment.getStatus() == VoiceAttachment.VOICE_MESSAGE_END) {
            // END only forwards the message, with no tip and no screen.
            NIMManager.getInstance().sendVoiceMessage(msg);
        }
    }

    /**
     * Parsing runs before the try block, so a malformed string throws out of this method. Failures
     * after it, such as a missing field or a wrong JSON type, are caught and printed, and then no
     * listener or event sees the message.
     */
    public void actionSystemMessage(String msg) {
        JsonObject jb = CommonUtil.getGson().fromJson(msg, JsonObject.class);
        LoggerUtil.json("system->", msg);
        XLog.d("system->" + msg);
        try {
            // A missing "eventCode" makes get return null, and the NullPointerException lands in
            // the catch below.
            String eventcode = jb.get("eventCode").getAsString();
            SystemMessageInfo systemMessageInfo;
            // Only DISPATCH_RECORD (from "player"), PLAYMATE_CONFIRM (from "playmate"),
            // order-status codes and MATCH_SUCCESS (both from "data") get typed data. Every other
            // code, known or not, gets a SystemMessageInfo without data.
            if (eventcode.equals("DISPATCH_RECORD")) {
                systemMessageInfo = new SystemMessageInfo<DispatchRecoderInfo>();
                systemMessageInfo.setData(CommonUtil.getGson().fromJson(jb.get("player"), DispatchRecoderInfo.class));
            } else if (eventcode.equals("PLAYMATE_CONFIRM")) {
                systemMessageInfo = new SystemMessageInfo<PlaymateConfirInfo>();
                systemMessageInfo.setData(CommonUtil.getGson().fromJson(jb.get("playmate"), PlaymateConfirInfo.class));
            } else if (eventcode.equals("PLAYMATE_CANCEL")) {
                systemMessageInfo = new SystemMessageInfo();
            } else if (eventcode.equals("DISPATCH_FINISHED")) {
                systemMessageInfo = new SystemMessageInfo();
            } else if (eventcode.equals("SERVICE_ESTABLISH")) {
                systemMessageInfo = new SystemMessageInfo();
            } else if (eventcode.equals("SERVICE_MANUAL_STOP")) {
                systemMessageInfo = new SystemMessageInfo();
            } else if (eventcode.equals("SERVICE_START")) {
                systemMessageInfo = new SystemMessageInfo();
            } else if (eventcode.equals("SERVICE_ORDER_CLOSED")) {
                systemMessageInfo = new SystemMessageInfo();
            } else if (eventcode.equals("SET_SERVICE_SHOW")) {
                systemMessageInfo = new SystemMessageInfo();
            } else if (eventcode.equals("DISPATCH_SYSTEM_CANCEL")) {
                systemMessageInfo = new SystemMessageInfo();
            } else if (eventcode.equals("DISPATCH_USER_CANCEL")) {
                systemMessageInfo = new SystemMessageInfo();
            } else if (eventcode.equals("SERVICE_ORDER_PAID")) {
                systemMessageInfo = new SystemMessageInfo();
            } else if (eventcode.equals("SERVICE_EXPIRED")) {
                systemMessageInfo = new SystemMessageInfo();
                setServrFinishTip(jb, true);
            } else if (eventcode.equals("REJECTED")) {
                systemMessageInfo = new SystemMessageInfo();
            } else if (isReceivedOrderStatusChangedNotification(eventcode)) {
                systemMessageInfo = new SystemMessageInfo<CustomOrderStatusNotification>();
                // The Gson element is turned back into JSON text so fastjson can parse it; a
                // missing "data" makes get return null, and the toString call throws.
                CustomOrderStatusNotification orderStatus = JSON.parseObject(jb.get("data").toString(), CustomOrderStatusNotification.class);
                systemMessageInfo.setData(orderStatus);
            } else if (eventcode.equals("MATCH_SUCCESS")) {
                systemMessageInfo = new SystemMessageInfo<OrderMatchSuccessMessage>();

                OrderMatchSuccessMessage successMessage = JSON.parseObject(jb.get("data").toString(), OrderMatchSuccessMessage.class);
                systemMessageInfo.setData(successMessage);
            } else {
                systemMessageInfo = new SystemMessageInfo();
            }

            // Each id field is copied only when present. dispatchId and callerUserId are read as
            // int, the record and order ids as long. A value that cannot be read that way throws
            // and stops delivery.
            if (jb.has("dispatchId")) {
                systemMessageInfo.setDispatchId(jb.get("dispatchId").getAsInt());
            }
            if (jb.has("dispatchRecordId")) {
                systemMessageInfo.setDispatchRecordId(jb.get("dispatchRecordId").getAsLong());
            }
            if (jb.has("establishRecordId")) {
                systemMessageInfo.setEstablishRecordId(jb.get("establishRecordId").getAsLong());
            }
            if (jb.has("serviceOrderId")) {
                systemMessageInfo.setServiceOrderId(jb.get("serviceOrderId").getAsLong());
            }
            if (jb.has("callerUserId")) {
                systemMessageInfo.setCallUserId(jb.get("callerUserId").getAsInt());
            }
            if (jb.has("msgType")) {
                systemMessageInfo.setMsgType(jb.get("msgType").getAsString());
            }
            if (jb.has("targetUser")) {
                systemMessageInfo.setTargetUser(CommonUtil.getGson().fromJson(jb.get("targetUser"), SystemMessageInfo.TargetUserBean.class));
            }
            systemMessageInfo.setEventCode(eventcode);
            // The whole JSON object is kept so listeners and filterProcessNotification can read
            // fields not copied above.
            systemMessageInfo.setJsonObject(jb);
            // Listeners returning null codes get every message. Otherwise a listener is called
            // once per matching entry, so codes {"MATCH_SUCCESS", "MATCH_SUCCESS"} means two calls
            // for one message. An exception from a listener skips the remaining listeners and the
            // EventBus step. Listeners must not register or unregister inside onMessage, since the
            // list is being iterated.
            for (SystemMessageListener listener : listeners) {
                String[] codes = listener.getEventCodes();
                if (codes == null) {
                    listener.onMessage(systemMessageInfo);
                    continue;
                }
                for (String code : codes) {
                    if (code.equals(eventcode)) {
                        listener.onMessage(systemMessageInfo);
                    }
                }
            }

            // Runs after every listener has been called, inside the same try, so its parse errors
            // are caught too.
            filterProcessNotification(systemMessageInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps a few event codes to EventBus events by reparsing the stored JSON; other codes post
     * nothing.
     */
    private void filterProcessNotification(SystemMessageInfo systemMsg) {
        String eventCode = systemMsg.getEventCode();
        if (TextUtils.equals("ORDER_GRABBING", eventCode)) {
            // ORDER_GRABBING reads the whole message object, not its "data", and posts the tip
            // event without further checks.
            DispatchMatchOrderInfo info = JSON.parseObject(systemMsg.getJsonObject().toString(), DispatchMatchOrderInfo.class);
            PlaymateReceivedMatchOrderTipEvent tipEvent = new PlaymateReceivedMatchOrderTipEvent(info);
            EventBus.getDefault().post(tipEvent);
        } else if (TextUtils.equals("ORDER_GRABBED", eventCode)
                || TextUtils.equals("MATCH_USER_CANCEL", eventCode)) {
            // ORDER_GRABBED and MATCH_USER_CANCEL post two events, but only when the parsed data
            // is present. First comes a ChangeMatchOrderEvent with the match id, the message
            // status, 0L and target position 1, then a MatchGrabVoiceOrderEvent for the same match
            // id.
            DispatchMatchOrderInfo info = JSON.parseObject(systemMsg.getJsonObject().toString(), DispatchMatchOrderInfo.class);
            if (info != null && info.getData() != null) {
                ChangeMatchOrderEvent event = new ChangeMatchOrderEvent(info.getData().getMatchId(), info.getStatus(), 0L);
                event.setTargetPosition(1);
                EventBus.getDefault().post(event);
                EventBus.getDefault().post(new MatchGrabVoiceOrderEvent(info.getData().getMatchId(), false));
            }
        } else if (TextUtils.equals("OFFICE_MSG", eventCode)) {
            // A missing "data" throws here and is caught in actionSystemMessage. An official
            // notice is posted only when its title is non-empty, so a notice with content but no
            // title is dropped.
            OfficeNotifyVo.OfficeNotify officeNotify = JSON.parseObject(systemMsg.getJsonObject().get("data").toString(), OfficeNotifyVo.OfficeNotify.class);
            //处理官方通知
            if (officeNotify != null && !TextUtils.isEmpty(officeNotify.getTitle())) {
                OfficePushNotificationEvent event = new OfficePushNotificationEvent(officeNotify.getTitle(), officeNotify.getContent());
                EventBus.getDefault().post(event);
            }
        } else if (TextUtils.equals("BIBI_DISPATCH", eventCode)) {
            // BIBI_DISPATCH is posted without a null check on the parsed info.
            VoiceRoomDispatchMatchOrderInfo voiceRoomOrderInfo = JSON.parseObject(systemMsg.getJsonObject().get("data").toString(), VoiceRoomDispatchMatchOrderInfo.class);
            VoiceRoomDispatchOrderEvent event = new VoiceRoomDispatchOrderEvent(voiceRoomOrderInfo);
            EventBus.getDefault().post(event);
        } else if (TextUtils.equals("DISPATCH_END", eventCode)) {
            //处理派单停止的事件消息通知
            if (systemMsg.getJsonObject().get("data") != null) {
                // The check above excludes only Java null. A JSON null "data" is a JsonNull, so
                // getAsJsonObject throws and the caller's catch absorbs it. A present dispatchId
                // is posted in two events carrying the same id.
                JsonElement element = systemMsg.getJsonObject().get("data").getAsJsonObject().get("dispatchId");
                if (element != null) {
                    EventBus.getDefault().post(new VoiceRoomInterceptOrderInfoEvent(element.getAsInt()));
                    EventBus.getDefault().post(new MatchGrabVoiceOrderEvent(element.getAsInt(), false));
                }
            }
        } else if (TextUtils.equals("MATCH_SYSTEM_CANCEL", eventCode)) {
            if (systemMsg.getJsonObject().get("data") != null) {
                // MATCH_SYSTEM_CANCEL follows the same checks but reads "matchId" and posts only
                // the grab event.
                JsonElement element = systemMsg.getJsonObject().get("data").getAsJsonObject().get("matchId");
                if (element != null) {
                    EventBus.getDefault().post(new MatchGrabVoiceOrderEvent(element.getAsInt(), false));
                }
            }
        }
    }

    /**
     * Which codes count as order-status changes is decided by MessageParserHelper.
     */
    private boolean isReceivedOrderStatusChangedNotification(String eventCode) {
        return MessageParserHelper.isReceivedOrderStatusChangedNotification(eventCode);
    }

    private void setServrFinishTip(JsonObject jb, boolean isEndService) {
    }

}
