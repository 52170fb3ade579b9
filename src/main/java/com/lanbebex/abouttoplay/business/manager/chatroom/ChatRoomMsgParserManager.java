/*
 * Turns raw voice-room socket buffers into VoiceRoomMsg objects and builds the byte payloads for
 * login, chat and heartbeat. When parsing, VoiceRoomMsgUnpacker first decodes the frame, and then
 * the JSON message text fills in a ChatMsgInfo. That ChatMsgInfo gets a context from three places,
 * in a fixed order: the msg code, then the message type, then the eventCode, and each later step
 * can overwrite the context set by an earlier one. The pack methods choose the target sub-channel
 * from the room's channel info and pass plain strings to action objects, which produce the
 * protocol bytes. All methods are static and share no state.
 */
package com.lanbebex.abouttoplay.business.manager.chatroom;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.google.gson.JsonObject;
import com.lanbebex.abouttoplay.business.chatroom.VoiceRoomMsgUnpacker;
import com.lanbebex.abouttoplay.business.chatroom.action.VoiceRoomHeartBeatAction;
import com.lanbebex.abouttoplay.business.chatroom.action.VoiceRoomLoginAction;
import com.lanbebex.abouttoplay.business.chatroom.action.VoiceRoomNormalChatAction;
import com.lanbebex.abouttoplay.business.chatroom.message.ChatMsgAuthChangeInfo;
import com.lanbebex.abouttoplay.business.chatroom.message.ChatMsgBroadcastInfo;
import com.lanbebex.abouttoplay.business.chatroom.message.ChatMsgChangeChannelConfigInfo;
import com.lanbebex.abouttoplay.business.chatroom.message.ChatMsgChangeChannelMicControl;
import com.lanbebex.abouttoplay.business.chatroom.message.ChatMsgChangeIdentityInfo;
import com.lanbebex.abouttoplay.business.chatroom.message.ChatMsgChangeMicQueueInfo;
import com.lanbebex.abouttoplay.business.chatroom.message.ChatMsgChangeVoiceModeInfo;
import com.lanbebex.abouttoplay.business.chatroom.message.ChatMsgChannelAllAuthPermissionsInfo;
import com.lanbebex.abouttoplay.business.chatroom.message.ChatMsgClearMicQueue;
import com.lanbebex.abouttoplay.business.chatroom.message.ChatMsgCommonInfo;
import com.lanbebex.abouttoplay.business.chatroom.message.ChatMsgGiftInfo;
import com.lanbebex.abouttoplay.business.chatroom.message.ChatMsgGodHaoInfo;
import com.lanbebex.abouttoplay.business.chatroom.message.ChatMsgInfo;
import com.lanbebex.abouttoplay.business.chatroom.message.ChatMsgLinkMicInfo;
import com.lanbebex.abouttoplay.business.chatroom.message.ChatMsgMicVoteInfo;
import com.lanbebex.abouttoplay.business.chatroom.message.ChatMsgModifyChannelInfo;
import com.lanbebex.abouttoplay.business.chatroom.message.ChatMsgModifyPublicNoticeInfo;
import com.lanbebex.abouttoplay.business.chatroom.message.ChatMsgModifyUserInfo;
import com.lanbebex.abouttoplay.business.chatroom.message.ChatMsgPermissionChangeInfo;
import com.lanbebex.abouttoplay.business.chatroom.message.ChatMsgShowChangeIdentityInfo;
import com.lanbebex.abouttoplay.business.chatroom.message.ChatMsgUpdateChannelVoiceModeInfo;
import com.lanbebex.abouttoplay.business.chatroom.message.InitLotteryMsgInfo;
import com.lanbebex.abouttoplay.business.chatroom.message.OpenLotteryMsgInfo;
import com.lanbebex.abouttoplay.entity.vo.chatroom.VoiceChatRoomDetailInfo;
import com.lanbebex.abouttoplay.entity.vo.chatroom.VoiceRoomMsg;
import com.lanbebex.abouttoplay.entity.vo.chatroom.VoiceRoomOnlineUserInfo;
import com.lanbebex.abouttoplay.utils.CheckParamUtil;
import com.lanbebex.abouttoplay.utils.CommonUtil;
import com.lanbebex.abouttoplay.utils.LoggerUtil;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.List;

/**
 * Holds only static helpers and keeps no fields, so callers on different threads share nothing
 * through this class.
 */
public class ChatRoomMsgParserManager {

    /**
     * Returns null only when the frame cannot be unpacked. If the JSON text is empty or malformed,
     * the message is still returned, just without eventCode or msgInfo attached. msgCode is
     * forwarded so that parseMsgCode can use it as a JSON key.
     */
    public static VoiceRoomMsg parseMessage(ByteBuffer buffer, int msgCode) {
        VoiceRoomMsg voiceRoomMsg = VoiceRoomMsgUnpacker.unPack(buffer);
        if (voiceRoomMsg == null) {
            LoggerUtil.d("socket:", "parseMessage unpack failed！");
            return null;
        }
        // Runs after a successful unpack, because it reads the message text and type that the
        // unpacker filled in.
        unpackContextText(voiceRoomMsg, msgCode);
        int msgType = voiceRoomMsg.getMsgCode();
        return voiceRoomMsg;
    }

    public static byte[] packNormalChatMsg(VoiceChatRoomDetailInfo info, long uid, String content, String roomId) {
        // With no room info or channel there is nothing to address, so an empty array is returned
        // instead of null. Callers should check for zero length before sending.
        if(info == null || info.getChannel() == null) {
            return new byte[0];
        }
        String channelId = info.getChannel().getChannelId() + "";
        int subChannelId = info.getChannel().getSubChannelId();
        String terminalType = "0";
        // The target sub-channel is picked in this order: the welcome channel if it is set,
        // otherwise a non-zero sub-channel, otherwise the main channel. For example, with welcome
        // null, sub 0 and channel 123 the result is "123". With welcome null and sub 45 the result
        // is "45".
        String subChannelIdStr = info.getChannel().getWelcomeChannelId() != null
                ? info.getChannel().getWelcomeChannelId() + ""
                : (subChannelId != 0 ? subChannelId + "" : channelId + "");
        String uidStr = uid+"";
        String emoticonId = "";
        String msgText = content;
        String roomIdStr = roomId;
        // Terminal type "0", an empty emoticon id and the type "common" are fixed for every chat
        // message sent from here. "common" is the same type that parseMsgType decodes on the
        // receiving side.
        VoiceRoomNormalChatAction voiceRoomNormalChatAction = new VoiceRoomNormalChatAction(subChannelIdStr, channelId, uidStr, roomIdStr, terminalType, emoticonId, msgText ,"common");
        return voiceRoomNormalChatAction.convertToProtoBytes();
    }

    /**
     * A heartbeat takes no room or user data, so a fresh action is built and serialized on each
     * call.
     */
    public static byte[] packHeartBeatMsg() {
        VoiceRoomHeartBeatAction voiceRoomHeartBeatAction = new VoiceRoomHeartBeatAction();
        return voiceRoomHeartBeatAction.convertToProtoBytes();
    }

    public static byte[] packLoginMsg(VoiceChatRoomDetailInfo voiceChatRoomDetailInfo, long uid, String userNickName, String roomId) {
        // Uses the same empty-array result as packNormalChatMsg when the room info or channel is
        // missing.
        if (voiceChatRoomDetailInfo == null || voiceChatRoomDetailInfo.getChannel() == null) {
            return new byte[0];
        }
        String channelId = voiceChatRoomDetailInfo.getChannel().getChannelId() + "";
        // Follows the same order as packNormalChatMsg (welcome, then non-zero sub, then channel),
        // written with the zero test reversed. Login and chat therefore target the same
        // sub-channel.
        String subChannelId = voiceChatRoomDetailInfo.getChannel().getWelcomeChannelId() != null ?
                voiceChatRoomDetailInfo.getChannel().getWelcomeChannelId() + "" :
                (voiceChatRoomDetailInfo.getChannel().getSubChannelId() == 0
                        ? channelId + "" :
                        voiceChatRoomDetailInfo.getChannel().getSubChannelId() + "");
        String uidStr = uid+"";
        String userNicknameStr = userNickName;
        String roomIdStr = roomId;
        VoiceRoomLoginAction voiceRoomLoginAction =
                new VoiceRoomLoginAction(subChannelId, channelId, uidStr, userNicknameStr, roomIdStr);
        return voiceRoomLoginAction.convertToProtoBytes();
    }

    /**
     * Fills msg.eventCode and msg.msgInfo from the JSON message text. Both are set only at the
     * very end, so any exception on the way leaves the message without them. An empty text returns
     * at once, leaving them unset as well.
     */
    public static void unpackContextText(VoiceRoomMsg msg, int msgCode) {
        if (TextUtils.isEmpty(msg.getMsgText())) {
            return;
        }
        String text = msg.getMsgText();
        try {
            JsonObject json = CommonUtil.getGson().fromJson(text, JsonObject.class);
            ChatMsgInfo msgInfo = new ChatMsgInfo<>();
            // parseMsgCode and parseMsgType run before the eventCode switch. Any context that
            // parseMsgType sets is replaced whenever a known eventCode matches below.
            parseMsgCode(msg, msgInfo, json, msgCode);
            parseMsgType(msg, msgInfo, json);
            // If eventCode is absent, the value stays "". No branch below matches "", so the
            // context from parseMsgType is kept.
            String eventCode = "";
            if (json.has("eventCode")) {
                eventCode = json.get("eventCode").getAsString();
            }
            // Each branch maps one or more event codes to a payload class. Most branches read only
            // the nested "context" object, and an eventCode not listed keeps the earlier context.
            if (TextUtils.equals(eventCode, "USER_ENTER_MSG") || TextUtils.equals(eventCode, "USER_LOGOUT_MSG")) {
                msgInfo.setContext(CommonUtil.getGson().fromJson(json.get("context"), VoiceRoomOnlineUserInfo.class));
            } else if (TextUtils.equals(eventCode, "SEND_GIFT_MESSAGE") || TextUtils.equals(eventCode, "SEND_GIFT_ANIMATION_MESSAGE")) {
                msgInfo.setContext(CommonUtil.getGson().fromJson(json.get("context"), ChatMsgGiftInfo.class));
            } else if (TextUtils.equals(eventCode, "REGAL_SEAT_MESSAGE")) {
                msgInfo.setContext(CommonUtil.getGson().fromJson(json.get("context"), ChatMsgGodHaoInfo.class));
            } else if (TextUtils.equals(eventCode, "ADD_BANNED_ZMQ") || TextUtils.equals(eventCode, "DEL_BANNED_ZMQ")) {
                // Ban events are the one case decoded from the whole message text rather than from
                // the "context" field, so their payload class matches the top-level JSON.
                msgInfo.setContext(CommonUtil.getGson().fromJson(text, ChatMsgPermissionChangeInfo.class));
            } else if (TextUtils.equals(eventCode, "UP_FIX_MAI") || TextUtils.equals(eventCode, "DOWN_FIX_MAI")) {
                msgInfo.setContext(CommonUtil.getGson().fromJson(json.get("context"), ChatMsgLinkMicInfo.class));
            } else if (TextUtils.equals(eventCode, "ADD_IDENTITY_MSG") || TextUtils.equals(eventCode, "DELETE_IDENTITY_MSG")) {
                msgInfo.setContext(CommonUtil.getGson().fromJson(json.get("context"), ChatMsgShowChangeIdentityInfo.class));
            } else if (TextUtils.equals(eventCode, "ADD_IDENTITY") || TextUtils.equals(eventCode, "DELETE_IDENTITY")) {
                msgInfo.setContext(CommonUtil.getGson().fromJson(json.get("context"), ChatMsgChangeIdentityInfo.class));
            } else if (TextUtils.equals(eventCode, "UPD_CHANNEL")) {
                msgInfo.setContext(CommonUtil.getGson().fromJson(json.get("context"), ChatMsgModifyChannelInfo.class));
            } else if (TextUtils.equals(eventCode, "CHANGE_VOICE_MODE")) {
                msgInfo.setContext(CommonUtil.getGson().fromJson(json.get("context"), ChatMsgChangeVoiceModeInfo.class));
            } else if (TextUtils.equals(eventCode, "MODIFY_USER_AUTH")) {
                msgInfo.setContext(CommonUtil.getGson().fromJson(json.get("context"), ChatMsgAuthChangeInfo.class));
            } else if (TextUtils.equals(eventCode, "CHANGE_MAI_YWW_ORDER")) {
                msgInfo.setContext(CommonUtil.getGson().fromJson(json.get("context"), ChatMsgChangeMicQueueInfo.class));
            } else if (TextUtils.equals(eventCode, "MODIFY_USER_DATA")) {
                msgInfo.setContext(CommonUtil.getGson().fromJson(json.get("context"), ChatMsgModifyUserInfo.class));
            } else if (TextUtils.equals(eventCode, "SAVE_SPEAK")) {
                msgInfo.setContext(CommonUtil.getGson().fromJson(json.get("context"), ChatMsgChangeChannelConfigInfo.class));
            } else if (TextUtils.equals(eventCode, "USER_AUTHS")) {
                msgInfo.setContext(CommonUtil.getGson().fromJson(json.get("context"), ChatMsgChannelAllAuthPermissionsInfo.class));
            } else if (TextUtils.equals(eventCode, "CONTROL_MAI") || TextUtils.equals(eventCode, "RELIEVE_CONTROL_MAI")
                || TextUtils.equals(eventCode, "FORBID_MAI") || TextUtils.equals(eventCode, "RELIEVE_FORBID_MAI")) {
                msgInfo.setContext(CommonUtil.getGson().fromJson(json.get("context"), ChatMsgChangeChannelMicControl.class));
            } else if (TextUtils.equals(eventCode, "UPDATE_VOICE_MODE")) {
                msgInfo.setContext(CommonUtil.getGson().fromJson(json.get("context"), ChatMsgUpdateChannelVoiceModeInfo.class));
            } else if (TextUtils.equals(eventCode, "SEND_BROADCAST")) {
                msgInfo.setContext(CommonUtil.getGson().fromJson(json.get("context"), ChatMsgBroadcastInfo.class));
            } else if (TextUtils.equals(eventCode, "SAVE_BULLETIN_BOARD")) {
                msgInfo.setContext(CommonUtil.getGson().fromJson(json.get("context"), ChatMsgModifyPublicNoticeInfo.class));
            } else if (TextUtils.equals(eventCode, "CLEAR_MAI_ORDER")) {
                msgInfo.setContext(CommonUtil.getGson().fromJson(json.get("context"), ChatMsgClearMicQueue.class));
            } else if (TextUtils.equals(eventCode, "VOTE_CREATE_MESSAGE") || TextUtils.equals(eventCode, "VOTE_CANCEL_MESSAGE")
                    || TextUtils.equals(eventCode, "VOTE_END_MESSAGE")) {
                msgInfo.setContext(CommonUtil.getGson().fromJson(json.get("context"), ChatMsgMicVoteInfo.class));
            } else if (TextUtils.equals(eventCode, "INIT_LOTTERY_MSG")) {
                msgInfo.setContext(CommonUtil.getGson().fromJson(json.get("context"), InitLotteryMsgInfo.class));
            } else if (TextUtils.equals(eventCode, "LOTTERY_OPEN_MSG")) {
                msgInfo.setContext(CommonUtil.getGson().fromJson(json.get("context"), OpenLotteryMsgInfo.class));
            }
            // typeCode and status are optional fields. When absent, msgInfo keeps its defaults.
            // getAsInt throws if status is not numeric, which aborts the whole method in the catch
            // below.
            if (json.has("typeCode")) {
                msgInfo.setTypeCode(json.get("typeCode").getAsString());
            }
            if (json.has("status")) {
                msgInfo.setStatus(json.get("status").getAsInt());
            }
            msgInfo.setEventCode(eventCode);
            msg.setEventCode(eventCode);
            msg.setMsgInfo(msgInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Acts only when the unpacked msg code is 1618. It then looks up the caller's msgCode as a
     * string key, so a call with 1618 reads json["1618"]. Its own catch keeps a bad list from
     * stopping the event parsing that follows.
     */
    private static void parseMsgCode(VoiceRoomMsg msg, ChatMsgInfo msgInfo, JsonObject json, int msgCode) {
        try {
            if (msg.getMsgCode() == 1618) {
                if (json.has(msgCode + "")) {
                    // The Gson element is turned back into JSON text so that fastjson can parse it
                    // into a typed list.
                    List<VoiceRoomOnlineUserInfo> onlineUserInfoList = JSON.parseArray(json.get(msgCode + "").toString(), VoiceRoomOnlineUserInfo.class);
                    // The list is stored only if CheckParamUtil.checkParam accepts it. Otherwise
                    // extraMap stays unset rather than holding the list.
                    if (CheckParamUtil.checkParam(onlineUserInfoList)) {
                        HashMap<String, Object> extraMap = new HashMap<>();
                        // The list is stored under the key "extra1", and readers of the extra map
                        // must use that same key.
                        extraMap.put("extra1", onlineUserInfoList);
                        msgInfo.setExtraMap(extraMap);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the "common" type produces a context here. An empty type returns early, and any other
     * type leaves the context unset. Parse errors are printed and swallowed.
     */
    private static void parseMsgType(VoiceRoomMsg msg, ChatMsgInfo msgInfo, JsonObject json) {
        if (TextUtils.isEmpty(msg.getType())) {
            return;
        }
        try {
            switch (msg.getType()) {
                case "common":
                    if (!TextUtils.isEmpty(msg.getMsgText())) {
                        // The whole JSON object, not just a "context" field, is re-serialized and
                        // parsed by fastjson into ChatMsgCommonInfo. An eventCode matched later in
                        // unpackContextText overwrites this context.
                        msgInfo.setContext(JSON.parseObject(json.toString(), ChatMsgCommonInfo.class));
                    }
                    break;

                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
