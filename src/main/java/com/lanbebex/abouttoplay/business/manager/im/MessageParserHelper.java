/*
 * Turns incoming IM messages and system message records into the app's view objects for orders,
 * official notices, interactions, community activity, dispatch records and gifts. Most IMMessage
 * parsers start from parse, which reads the eventCode, msgType and data entries of the message's
 * remote extension map into a CustomMessage. Each typed parser passes in a fresh subclass instance
 * to be filled in place, then copies named keys from the data map into typed fields. Missing keys
 * become empty strings or zero, and a message whose event code or required keys don't match yields
 * null. The SystemMessageInfo parsers read a Gson JsonObject instead, and parseGiftMessage reads
 * the message's custom attachment rather than its extension.
 */
package com.lanbebex.abouttoplay.business.manager.im;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.google.gson.JsonObject;
import com.lanbebex.abouttoplay.business.im.action.GiftActionData;
import com.lanbebex.abouttoplay.business.im.attach.CustomAttachment;
import com.lanbebex.abouttoplay.business.im.attach.CustomAttachmentType;
import com.lanbebex.abouttoplay.business.im.attach.GiftAttachment;
import com.lanbebex.abouttoplay.business.manager.AppDataManager;
import com.lanbebex.abouttoplay.entity.vo.InteractiveMessageVo;
import com.lanbebex.abouttoplay.entity.vo.OfficeNotifyVo;
import com.lanbebex.abouttoplay.entity.vo.OrderMessageVo;
import com.lanbebex.abouttoplay.entity.vo.career.DispatchMatchOrderInfo;
import com.lanbebex.abouttoplay.entity.vo.community.CommunityInteractionInfo;
import com.lanbebex.abouttoplay.entity.vo.gift.GiftsCategoryInfo;
import com.lanbebex.abouttoplay.entity.vo.message.CustomMessage;
import com.lanbebex.abouttoplay.entity.vo.system.DispatchRecoderInfo;
import com.lanbebex.abouttoplay.entity.vo.system.SystemMessageInfo;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds no state; every method is static and works only from its argument, apart from the friends
 * cache and app settings lookups noted below.
 */
public class MessageParserHelper {

    /**
     * Fills customMessage, or a new one when null, only when both eventCode and data are present
     * in the remote extension, and returns it; otherwise it returns null and leaves the passed
     * object untouched. Callers that pass their own subclass ignore the return value and read that
     * object's fields afterwards, so the in-place fill is what they rely on.
     */
    public static CustomMessage parse(IMMessage message, CustomMessage customMessage) {

        Map<String, Object> remoteExtension = message.getRemoteExtension();
        if(remoteExtension != null) {
            // The extension map is used through a raw HashMap cast, so values come out as Object
            // and each caller converts them with toString or a cast.
            HashMap hashMap = (HashMap)remoteExtension;
            // Both keys are required together; a message with an eventCode but no data, or the
            // reverse, is treated as not custom.
            if(hashMap.get("eventCode") != null && hashMap.get("data") != null) {
                if(customMessage == null)
                    customMessage = new CustomMessage();
                customMessage.setEventCode(hashMap.get("eventCode").toString());
                // msgType is optional: a missing entry becomes an empty string rather than null.
                customMessage.setMsgType(hashMap.get("msgType") != null ? hashMap.get("msgType").toString() : "");
                // The data entry must itself be a map with String keys; the typed parsers below
                // read all their fields from it.
                customMessage.setDataMap((HashMap<String, Object>) hashMap.get("data"));
                return customMessage;
            }
        }

        return null;
    }

    /**
     * Builds an order notice from the data map, accepted only when title or content is present;
     * otherwise returns null. Example: data {title: "A", userId: 5} gives title "A", content "",
     * playerUserId 5 and playmateUserId 0, while orderId, orderStatus and orderBusiStatus keep
     * whatever the new object starts with because their setters are skipped.
     */
    public static OrderMessageVo.OrderMessage parseOrderMessage(IMMessage message) {

        OrderMessageVo.OrderMessage orderMessage = new OrderMessageVo.OrderMessage();
        parse(message, orderMessage);

        // Having either title or content is the only test that the message really is an order
        // notice; all other keys are optional.
        if(orderMessage.getDataMap() != null && (orderMessage.getDataMap().get("title") != null || orderMessage.getDataMap().get("content") != null)) {
            // orderId is unboxed via a Long cast, and the user ids and expireLeftSeconds via
            // Integer casts, so these entries must already hold those boxed types in the map; a
            // string or another number type would fail the cast.
            if(orderMessage.getDataMap().get("orderId") != null)
                orderMessage.setOrderId((Long)orderMessage.getDataMap().get("orderId"));
            if(orderMessage.getDataMap().get("orderStatus") != null)
                orderMessage.setOrderStatus(orderMessage.getDataMap().get("orderStatus").toString());
            if(orderMessage.getDataMap().get("orderBusiStatus") != null)
                orderMessage.setOrderBusiStatus(orderMessage.getDataMap().get("orderBusiStatus").toString());
            orderMessage.setTitle(orderMessage.getDataMap().get("title") != null ? orderMessage.getDataMap().get("title").toString() : "");
            orderMessage.setContent(orderMessage.getDataMap().get("content") != null ? orderMessage.getDataMap().get("content").toString() : "");

            // userId is stored as the player and toUserId as the playmate; either one absent
            // becomes 0.
            orderMessage.setPlayerUserId(orderMessage.getDataMap().get("userId") != null ? (Integer)orderMessage.getDataMap().get("userId") : 0);
            orderMessage.setPlaymateUserId(orderMessage.getDataMap().get("toUserId") != null ? (Integer)orderMessage.getDataMap().get("toUserId") : 0);
            orderMessage.setOrderType(orderMessage.getDataMap().get("orderType") != null ? orderMessage.getDataMap().get("orderType").toString() : "");
            orderMessage.setExpireLeftSeconds(orderMessage.getDataMap().get("expireLeftSeconds") != null ? (Integer)orderMessage.getDataMap().get("expireLeftSeconds") : 0);
            orderMessage.setPublishTime(orderMessage.getDataMap().get("publishTime") != null ? orderMessage.getDataMap().get("publishTime").toString() : "");
            orderMessage.setSendTime(orderMessage.getDataMap().get("sendTime") != null ? orderMessage.getDataMap().get("sendTime").toString() : "");
            return orderMessage;
        }

        return null;
    }

    /**
     * Chooses which data keys to copy by event code: each known code fills its own set of fields,
     * any other non-empty code is accepted only when both title and content exist, and everything
     * else returns null.
     */
    public static OfficeNotifyVo.OfficeNotify parseOfficeNotifyMessage(IMMessage message) {
        OfficeNotifyVo.OfficeNotify officeNotify= new OfficeNotifyVo.OfficeNotify();
        parse(message, officeNotify);

        // parse sets the event code and data map only together, so a message without them returns
        // null here.
        if(officeNotify.getDataMap() != null && officeNotify.getEventCode() != null) {
            String eventCode = officeNotify.getEventCode();
            if(TextUtils.equals("CAREER_VERIFY", eventCode)) {
                officeNotify.setTitle(officeNotify.getDataMap().get("title") != null ? officeNotify.getDataMap().get("title").toString() : "");
                officeNotify.setContent(officeNotify.getDataMap().get("content") != null ? officeNotify.getDataMap().get("content").toString() : "");
                officeNotify.setCareerName(officeNotify.getDataMap().get("careerName") != null ? officeNotify.getDataMap().get("careerName").toString() : "");
                officeNotify.setVerifyMsg(officeNotify.getDataMap().get("verifyMsg") != null ? officeNotify.getDataMap().get("verifyMsg").toString() : "");
                officeNotify.setVerifyStatus(officeNotify.getDataMap().get("verifyStatus") != null ? officeNotify.getDataMap().get("verifyStatus").toString() : "");
                officeNotify.setReason(officeNotify.getDataMap().get("reason") != null ? officeNotify.getDataMap().get("reason").toString() : "");
                officeNotify.setVerifyTime(officeNotify.getDataMap().get("verifyTime") != null ? officeNotify.getDataMap().get("verifyTime").toString() : "");
            } else if(TextUtils.equals("WITHDRAW_VERIFY", eventCode)) {
                // The verify status is read first because the fallback title depends on it:
                // "APPROVED" picks the fixed approved title, and any other value, including a
                // missing one, picks the not-approved title.
                String verifyStatus = officeNotify.getDataMap().get("verifyStatus") != null ? officeNotify.getDataMap().get("verifyStatus").toString() : "";
                boolean isApproved = TextUtils.equals(verifyStatus, "APPROVED");

                officeNotify.setTitle(officeNotify.getDataMap().get("title") != null ? officeNotify.getDataMap().get("title").toString() : (isApproved ? "提现审核通过":"提现审核未通过"));
                officeNotify.setContent(officeNotify.getDataMap().get("content") != null ? officeNotify.getDataMap().get("content").toString() : "");
                officeNotify.setVerifyStatus(verifyStatus);
                officeNotify.setReason(officeNotify.getDataMap().get("reason") != null ? officeNotify.getDataMap().get("reason").toString() : "");
                officeNotify.setVerifyTime(officeNotify.getDataMap().get("verifyTime") != null ? officeNotify.getDataMap().get("verifyTime").toString() : "");
            } else if(TextUtils.equals("WITHDRAW_RESULT", eventCode)) {
                // Content is set before the title so that a missing title can fall back to it; the
                // send time is stored in the verifyTime field, as it also is for the level-upgrade
                // and SYSTEM codes.
                officeNotify.setContent(officeNotify.getDataMap().get("content") != null ? officeNotify.getDataMap().get("content").toString() : "");
                officeNotify.setTitle(officeNotify.getDataMap().get("title") != null ? officeNotify.getDataMap().get("title").toString() : officeNotify.getContent());
                officeNotify.setVerifyTime(officeNotify.getDataMap().get("sendTime") != null ? officeNotify.getDataMap().get("sendTime").toString() : "");
            } else if(TextUtils.equals("USER_IMAGE_VERIFY", eventCode)) {
                // For image verification the verifyImage entry is stored as the icon, next to the
                // verifyVideo entry.
                officeNotify.setTitle(officeNotify.getDataMap().get("title") != null ? officeNotify.getDataMap().get("title").toString() : "");
                officeNotify.setContent(officeNotify.getDataMap().get("content") != null ? officeNotify.getDataMap().get("content").toString() : "");
                officeNotify.setIcon(officeNotify.getDataMap().get("verifyImage") != null ? officeNotify.getDataMap().get("verifyImage").toString() : "");
                officeNotify.setVerifyTime(officeNotify.getDataMap().get("verifyTime") != null ? officeNotify.getDataMap().get("verifyTime").toString() : "");
                officeNotify.setVerifyVideo(officeNotify.getDataMap().get("verifyVideo") != null ? officeNotify.getDataMap().get("verifyVideo").toString() : "");
            } else if (TextUtils.equals("CAREER_LEVEL_UPGRADE", eventCode)){
                // 技能等级升级
                officeNotify.setTitle(officeNotify.getDataMap().get("title") != null ? officeNotify.getDataMap().get("title").toString() : "");
                officeNotify.setContent(officeNotify.getDataMap().get("content") != null ? officeNotify.getDataMap().get("content").toString() : "");
                officeNotify.setVerifyTime(officeNotify.getDataMap().get("sendTime") != null ? officeNotify.getDataMap().get("sendTime").toString() : "");
                // careerId and verifySn are unboxed with primitive casts, so the map must hold an
                // Integer and a Long respectively; absent entries become 0.
                officeNotify.setCareerId(officeNotify.getDataMap().get("careerId") != null ? (int)officeNotify.getDataMap().get("careerId") : 0);
                officeNotify.setVerifySn(officeNotify.getDataMap().get("verifySn") != null ? (long)officeNotify.getDataMap().get("verifySn") : 0L);
            } else if (TextUtils.equals("SYSTEM", eventCode)) {
                officeNotify.setTitle(officeNotify.getDataMap().get("title") != null ? officeNotify.getDataMap().get("title").toString() : "");
                officeNotify.setContent(officeNotify.getDataMap().get("content") != null ? officeNotify.getDataMap().get("content").toString() : "");
                officeNotify.setVerifyTime(officeNotify.getDataMap().get("sendTime") != null ? officeNotify.getDataMap().get("sendTime").toString() : "");
            }else if (TextUtils.equals("WELCOME_MESSAGE_VERIFY", eventCode)) {
                officeNotify.setTitle(officeNotify.getDataMap().get("title") != null ? officeNotify.getDataMap().get("title").toString() : "");
                officeNotify.setContent(officeNotify.getDataMap().get("content") != null ? officeNotify.getDataMap().get("content").toString() : "");
                officeNotify.setVerifyTime(officeNotify.getDataMap().get("verifyTime") != null ? officeNotify.getDataMap().get("verifyTime").toString() : "");
                officeNotify.setReason(officeNotify.getDataMap().get("reason") != null ? officeNotify.getDataMap().get("reason").toString() : "");
                officeNotify.setVerifyStatus(officeNotify.getDataMap().get("verifyStatus") != null ? officeNotify.getDataMap().get("verifyStatus").toString() : "");
            } else if(!TextUtils.isEmpty(eventCode) && officeNotify.getDataMap().get("title") != null && officeNotify.getDataMap().get("content") != null) {

                // Fallback for other event codes: title and content are guaranteed by the guard
                // above, and only one time is copied, sendTime when present, otherwise verifyTime
                // into its own field.
                officeNotify.setTitle(officeNotify.getDataMap().get("title") != null ? officeNotify.getDataMap().get("title").toString() : "");
                officeNotify.setContent(officeNotify.getDataMap().get("content") != null ? officeNotify.getDataMap().get("content").toString() : "");
                if (officeNotify.getDataMap().get("sendTime") != null)
                    officeNotify.setSendTime(officeNotify.getDataMap().get("sendTime").toString());
                else if(officeNotify.getDataMap().get("verifyTime") != null)
                    officeNotify.setVerifyTime(officeNotify.getDataMap().get("verifyTime").toString());

                // Only a guild invite also carries a link, stored as the uri when inviteURL is
                // present.
                if (TextUtils.equals("GUILD_JOIN_INVITE", eventCode)) {
                    if (officeNotify.getDataMap().get("inviteURL") != null) {
                        officeNotify.setUri(officeNotify.getDataMap().get("inviteURL").toString()) ;
                    }
                }
            } else {
                // Unrecognised codes, or generic ones missing title or content, are discarded by
                // returning null.
                officeNotify = null;
            }

            return officeNotify;
        }

        return null;
    }

    /**
     * Accepts only the ATTENTION and HOME_PAGE codes and returns null for any other, after copying
     * sender and recipient details from the data map.
     */
    public static InteractiveMessageVo.InteractiveMessage parseInteractiveMessage(IMMessage message) {
        InteractiveMessageVo.InteractiveMessage interactiveMessage = new InteractiveMessageVo.InteractiveMessage();
        parse(message, interactiveMessage);

        if(interactiveMessage.getDataMap() != null && interactiveMessage.getEventCode() != null) {
            String eventCode = interactiveMessage.getEventCode();
            if(TextUtils.equals("ATTENTION", eventCode) || TextUtils.equals("HOME_PAGE", eventCode)) {

                HashMap dataMap = interactiveMessage.getDataMap();
                // msgType from the data map replaces the value parse already set from the
                // extension, becoming empty when the data map lacks it.
                interactiveMessage.setMsgType(dataMap.get("msgType") != null ? dataMap.get("msgType").toString() : "");
                interactiveMessage.setNickName(dataMap.get("nickName") != null ? dataMap.get("nickName").toString() : "");
                interactiveMessage.setContent(dataMap.get("content") != null ? dataMap.get("content").toString() : "");
                interactiveMessage.setAvatar(dataMap.get("avatar") != null ? dataMap.get("avatar").toString() : "");
                interactiveMessage.setHappenTime(dataMap.get("happenTime") != null ? dataMap.get("happenTime").toString() : "");
                // The user ids are turned into strings by concatenation, so a numeric 42 becomes
                // "42".
                interactiveMessage.setFromUserId(dataMap.get("fromUserId") != null ? dataMap.get("fromUserId")+"" : "");
                interactiveMessage.setToUserId(dataMap.get("toUserId") != null ? dataMap.get("toUserId")+"" : "");

                if(!TextUtils.isEmpty(interactiveMessage.getFromUserId())) {
                    // Looks up the sender in the friends cache under an "online_" prefixed
                    // account, e.g. fromUserId "42" is looked up as "online_42"; a non-empty
                    // cached name or avatar that differs from the message's overrides it, so the
                    // displayed profile follows the cache rather than the values carried in the
                    // message.
                    NimUserInfo userInfo = FriendsManager.getInstance().getContactInfo("online_" + interactiveMessage.getFromUserId());
                    if (userInfo != null) {
                        if(!TextUtils.isEmpty(userInfo.getName()) && !TextUtils.equals(interactiveMessage.getNickName(), userInfo.getName())) {
                            interactiveMessage.setNickName(userInfo.getName());
                        }
                        if(!TextUtils.isEmpty(userInfo.getAvatar()) && !TextUtils.equals(interactiveMessage.getAvatar(), userInfo.getAvatar())) {
                            interactiveMessage.setAvatar(userInfo.getAvatar());
                        }
                    }
                }
            } else {
                interactiveMessage = null;
            }

            return interactiveMessage;
        }

        return null;
    }

    // 解析消息摘要
    public static String parseMessageTitle(IMMessage message) {
        // Returns a one-line summary, or an empty string when the message has no eventCode and
        // data.
        String title = "";
        CustomMessage customMessage = MessageParserHelper.parse(message, null);

        if (customMessage != null && customMessage.getDataMap() != null) {
            HashMap dataMap = customMessage.getDataMap();
            if (TextUtils.equals("CAREER_VERIFY", customMessage.getEventCode())
                    || TextUtils.equals("WITHDRAW_VERIFY", customMessage.getEventCode())) {
                // Two flags pick one of four fixed titles, career or withdraw crossed with
                // approved or not; any status other than "APPROVED", including a missing one,
                // counts as not approved.
                boolean isCareer = TextUtils.equals("CAREER_VERIFY", customMessage.getEventCode());
                String verifyStatus = dataMap.get("verifyStatus") != null ? dataMap.get("verifyStatus").toString() : "";
                boolean isApproved = TextUtils.equals("APPROVED", verifyStatus);
                title = isApproved ? (isCareer? "领域审核通过" : "提现审核通过") : (isCareer ? "领域审核失败" : "提现审核失败");

            } else if (TextUtils.equals("USER_IMAGE_VERIFY", customMessage.getEventCode())) {
                title = dataMap.get("title") != null ? dataMap.get("title").toString() : "";
            } else if (TextUtils.equals("ATTENTION", customMessage.getEventCode()) || TextUtils.equals("HOME_PAGE", customMessage.getEventCode())) {
                title = "";
                // Interaction summaries join nickname and content with no separator, e.g. nickName
                // "Ann" and content " followed you" give "Ann followed you".
                title += dataMap.get("nickName") != null ? dataMap.get("nickName").toString() : "";
                title += dataMap.get("content") != null ? dataMap.get("content").toString() : "";
            } else if (TextUtils.equals("WITHDRAW_RESULT", customMessage.getEventCode())) {
                title = "";
                // The title wins and the content is appended only when the title came out empty,
                // so title "T" gives "T" and a missing title with content "X" gives "X".
                title += dataMap.get("title") != null ? dataMap.get("title").toString() : "";
                title += TextUtils.isEmpty(title) ? (dataMap.get("content") != null ? dataMap.get("content").toString() : "") : "";
            }else {
                title = "";
                // Any other code uses the same title-then-content rule as WITHDRAW_RESULT.
                title += dataMap.get("title") != null ? dataMap.get("title").toString() : "";
                title += TextUtils.isEmpty(title) ? (dataMap.get("content") != null ? dataMap.get("content").toString() : "") : "";
            }
        }

        return title;
    }

    // 是否是收到订单状态变化通知
    public static boolean isReceivedOrderStatusChangedNotification(String eventCode) {
        // Matches the order lifecycle codes listed below; TextUtils.equals treats a null eventCode
        // as unequal to each constant, so null returns false.
        return TextUtils.equals(eventCode, "PAY_WAITING")
                || TextUtils.equals(eventCode, "ORDER_WAITING")
                || TextUtils.equals(eventCode, "ORDER_NO_PAID_CLOSED")
                || TextUtils.equals(eventCode, "ORDER_WAITING_REFUND")
                || TextUtils.equals(eventCode, "SERVICE_WAITING")
                || TextUtils.equals(eventCode, "SERVICE_IN")
                || TextUtils.equals(eventCode, "SERVICE_STOP")
                || TextUtils.equals(eventCode, "SERVICE_SURE")
                || TextUtils.equals(eventCode, "EVALUATION_SURE")
                || TextUtils.equals(eventCode, "APPEAL_UN_CHECK")
                || TextUtils.equals(eventCode, "APPEAL_CHECKING")
                || TextUtils.equals(eventCode, "APPEAL_REJECTED")
                || TextUtils.equals(eventCode, "APPEAL_APPROVED")
                || TextUtils.equals(eventCode, "APPEAL_CANCEL")
                || TextUtils.equals(eventCode, "SERVICE_FINISH_PLAYMATE_REMIND")
                || TextUtils.equals(eventCode, "SERVICE_FINISH_PLAYER_REMIND");
    }

    // 免费订单留存
    public static OrderMessageVo.OrderMessage parseFreeOrderRetain(SystemMessageInfo messageInfo) {

        // Builds an order message for an in-service reminder from the "data" object of a system
        // message, returning null when that object is absent.
        JsonObject jsonObject = null;

        if (messageInfo.getJsonObject().has("data")) {
            jsonObject = messageInfo.getJsonObject().getAsJsonObject("data");
        }

        if (jsonObject == null) {
            return null;
        }

        // The player reminder code selects the free-order text and also requires the ids below;
        // every other code gets the other fixed text and leaves both ids at 0.
        boolean isFreeOrderRetain = TextUtils.equals("SERVICE_FINISH_PLAYER_REMIND", messageInfo.getEventCode());
        String title = isFreeOrderRetain ? "本次免费约玩服务还剩下10分钟了，还不尽兴吗？请继续下单哦~" : "本次约玩服务时间只剩下15分钟了，可以邀请老板续单哦！";

        int playmateId = 0, careerId = 0;

        // 免费的单子判断用户ID与技能ID
        if (isFreeOrderRetain) {
            if (!jsonObject.has("playmateId") || jsonObject.get("playmateId") == null) {
                return null;
            }

            if (!jsonObject.has("careerId") || jsonObject.get("careerId") == null) {
                return null;
            }

            playmateId = jsonObject.get("playmateId").getAsInt();
            careerId = jsonObject.get("careerId").getAsInt();

            // A present but zero playmateId or careerId is rejected the same as a missing one,
            // e.g. playmateId 7 with careerId 0 returns null.
            if (playmateId == 0 || careerId == 0) {
                return null;
            }
        }

        OrderMessageVo.OrderMessage orderMessage = new OrderMessageVo.OrderMessage();
        orderMessage.setEventCode(messageInfo.getEventCode());
        orderMessage.setPublishTime(jsonObject.has("publishTime") ? jsonObject.get("publishTime").getAsString() : "");
        orderMessage.setTitle(jsonObject.has("title") ? jsonObject.get("title").getAsString() : "");
        // The content is the fixed reminder text chosen above, while the title comes from the data
        // object; a missing orderId becomes 0.
        orderMessage.setContent(title);
        orderMessage.setOrderId(jsonObject.has("orderId") ? jsonObject.get("orderId").getAsLong() : 0);
        orderMessage.setPlaymateUserId(playmateId);
        orderMessage.setCareerId(careerId);
        return orderMessage;
    }

    // 解析系统调度消息
    public static DispatchRecoderInfo parseDispatchSystemInfo(SystemMessageInfo msgInfo) {
        // Only DISPATCH_RECORD messages are handled; every other code returns null.
        if (!TextUtils.equals("DISPATCH_RECORD", msgInfo.getEventCode())) {
            return null;
        }
        Object data = msgInfo.getData();
        DispatchRecoderInfo playerInfo = null;
        // When the payload already deserialized into a DispatchRecoderInfo, that same object is
        // marked new and updated in place with the title from the top-level JSON and the dispatch
        // ids.
        if (data instanceof DispatchRecoderInfo) {
            playerInfo = (DispatchRecoderInfo) data;
            playerInfo.setNew(true);
            String title = msgInfo.getJsonObject().has("title") ? msgInfo.getJsonObject().get("title").getAsString() : "";
            String avatar = playerInfo.getAvatar();
            // Relative avatar paths are prefixed with the static access base from the app's HTML
            // settings, e.g. "img/a.png" becomes that base followed by "img/a.png"; empty values
            // and absolute http or https links are kept as they are.
            avatar = TextUtils.isEmpty(avatar) || avatar.startsWith("http://") || avatar.startsWith("https://") ?
                    avatar :
                    AppDataManager.getInstance().getHtmlVo().getStaticAccessInfo() + playerInfo.getAvatar();
            playerInfo.setAvatar(avatar);
            playerInfo.setTitle(title);
            playerInfo.setDispatchId(msgInfo.getDispatchId());
            playerInfo.setDispatchRecordId(msgInfo.getDispatchRecordId());

        } else {

            // With no payload the player object is used instead; a non-null payload of any other
            // type falls through and returns null.
            if (data == null) {

                DispatchRecoderInfo info = msgInfo.getPlayer();
                if (info != null) {
                    info.setNew(true);
                    info.setTitle(msgInfo.getTitle());
                    info.setDispatchId(msgInfo.getDispatchId());
                    info.setDispatchRecordId(msgInfo.getDispatchRecordId());
                    // The status text maps to a numeric order status: GRAB_ORDER gives 1, ACCEPT
                    // 2, ROBBED -1, and anything else, including null, 0.
                    int status = 0;
                     if (TextUtils.equals("GRAB_ORDER", msgInfo.getStatus())) {
                        status = 1;
                    } else if (TextUtils.equals("ACCEPT", msgInfo.getStatus())) {
                        status = 2;
                    } else if (TextUtils.equals("ROBBED", msgInfo.getStatus())) {
                        status = -1;
                    }
                    info.setOrderStatus(status);

                    playerInfo = info;
                }
            }

        }
        return playerInfo;
    }

    // 解析系统调度消息
    public static DispatchMatchOrderInfo parseDispatchMatchSystemOrderInfo(SystemMessageInfo msgInfo) {
        // Serializes the whole Gson object back to text and parses it with fastjson into
        // DispatchMatchOrderInfo, so that class's properties are matched against the message
        // JSON's top-level keys; a message without a JSON object gives null.
        JsonObject jsonObject = msgInfo.getJsonObject ();

        if (jsonObject != null) {
           return JSON.parseObject(jsonObject.toString(),DispatchMatchOrderInfo.class);
        }
        return null;
    }

    /**
     * 社区互动消息
     */
    public static CommunityInteractionInfo parseCommunityInteractionInfo(IMMessage message) {
        // Light variant that keeps only the event code, avatar and nickname; like the deep variant
        // below it accepts any event code as long as parse succeeds.
        CustomMessage customMessage = MessageParserHelper.parse(message, null);
        if (customMessage != null && customMessage.getDataMap() != null) {
            CommunityInteractionInfo interactionInfo = new CommunityInteractionInfo();
            interactionInfo.setEventCode(customMessage.getEventCode());
            interactionInfo.setAvatar(customMessage.getDataMap().get("avatar") != null ? customMessage.getDataMap().get("avatar").toString() : "");
            interactionInfo.setNickName(customMessage.getDataMap().get("nickName") != null ? customMessage.getDataMap().get("nickName").toString() : "");

            return interactionInfo;
        }
        return null;
    }

    /**
     * Full variant that also copies type, ids, content, date and view text, and keeps a reference
     * to the source message. The five id entries are unboxed with int casts, so they must be
     * Integer values in the map; missing ones become 0.
     */
    public static CommunityInteractionInfo deepParseCommunityInteractionInfo(IMMessage message) {
        CustomMessage customMessage = MessageParserHelper.parse(message, null);
        if (customMessage != null && customMessage.getDataMap() != null) {
            CommunityInteractionInfo interactionInfo = new CommunityInteractionInfo();
            HashMap dataMap = customMessage.getDataMap();

            interactionInfo.setEventCode(customMessage.getEventCode());
            interactionInfo.setAvatar(dataMap.get("avatar") != null ? dataMap.get("avatar").toString() : "");
            interactionInfo.setNickName(dataMap.get("nickName") != null ? dataMap.get("nickName").toString() : "");
            interactionInfo.setType(dataMap.get("type") != null ? dataMap.get("type").toString() : "");
            interactionInfo.setFromUserId(dataMap.get("fromUserId") != null ? (int) dataMap.get("fromUserId") : 0);
            interactionInfo.setToUserId(dataMap.get("toUserId") != null ? (int) dataMap.get("toUserId") : 0);
            interactionInfo.setCommentId(dataMap.get("commentId") != null ? (int) dataMap.get("commentId") : 0);
            interactionInfo.setPostId(dataMap.get("postId") != null ? (int) dataMap.get("postId") : 0);
            interactionInfo.setReplyId(dataMap.get("replyId") != null ? (int) dataMap.get("replyId") : 0);
            interactionInfo.setContent(dataMap.get("content") != null ? dataMap.get("content").toString() : "");
            interactionInfo.setDate(dataMap.get("date") != null ? dataMap.get("date").toString() : "");
            interactionInfo.setViewContent(dataMap.get("viewContent") != null ? dataMap.get("viewContent").toString() : "");
            interactionInfo.setMessage(message);
            return interactionInfo;
        }
        return null;
    }

    /**
     * 解析礼物消息
     */
    public static GiftsCategoryInfo.GiftGoods parseGiftMessage(IMMessage message) {

        // Returns gift display data only for custom messages whose attachment is a gift carrying
        // goods of type GIFT or BAG_GOODS, and null otherwise.
        if (message.getMsgType() == MsgTypeEnum.custom) {
            // The cast requires each custom message's attachment to be a CustomAttachment or null;
            // the GIFT type check is what permits the further cast to GiftAttachment.
            CustomAttachment customAttachment = (CustomAttachment) message.getAttachment();
            if (customAttachment != null && customAttachment.getType() == CustomAttachmentType.GIFT) {
                GiftActionData giftActionData = ((GiftAttachment) customAttachment).getGoods();
                if (giftActionData != null && (TextUtils.equals(giftActionData.getType(), "GIFT") ||
                        TextUtils.equals(giftActionData.getType(), "BAG_GOODS"))) {
                    GiftsCategoryInfo.GiftGoods giftGoods = new GiftsCategoryInfo.GiftGoods();

                    giftGoods.setAnimation(giftActionData.getGiftAnimation());
                    giftGoods.setName(giftActionData.getGoodsName());
                    // The gif URL is stored as the goods picture, alongside the animation and
                    // name.
                    giftGoods.setPic(giftActionData.getGifUrl());
                    return giftGoods;

                }
            }

        }
        return null;
    }
}
