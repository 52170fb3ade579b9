/*
 * Turns chat-socket frames, which arrive as JSON arrays, into ChatInfo rows for a live room's chat
 * list. It also forwards other room events to one static OnMessageListener. getChatInfo reads the
 * event number at index 0. For event 1102 it picks a handler by the channel name at index 3 and
 * hands it the JSON payload at index 4; for event 1107 it builds a moderation line straight from
 * the array slots. A handler may return a row, call a listener method, or do both, and the frame
 * yields null when no row is built. JSON errors are printed rather than thrown, so callers get
 * null or a partly filled ChatInfo.
 */
package com.lanbebex.tadpolelive.utils.chat;

import android.text.TextUtils;
import android.util.Log;

import com.lanbebex.tadpolelive.KDApplicationOptions;
import com.lanbebex.tadpolelive.entity.server.ChatInfo;
import com.lanbebex.tadpolelive.utils.CommonUtil;
import com.lanbebex.tadpolelive.utils.LogUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every parser and the listener are static, so the instance from getInstance carries no data of
 * its own.
 */
public class ChatMessageManager {
    private static ChatMessageManager chatMessageManager;

    /**
     * This is the single receiver for every callback below, and each setOnMessageListener call
     * replaces it. The handlers call it without a null check, so it has to be set before any frame
     * that reaches a callback is parsed.
     */
    private static OnMessageListener onMyMessageListener;

    /**
     * Receives room events that drive UI outside the plain chat list. Several handlers return a
     * ChatInfo and also call one of these methods with the raw event context.
     */
    public interface OnMessageListener {

        void runwayMessage(JSONObject context);

        void broadcastMessage(JSONObject context);

        void activityMessage(JSONObject context);

        /**
         * In the ANIMATION path, url is a Lottie or SVGA file, resUrl is an optional MP3, type is
         * 1 or 2 and leftOrRight is 0, 1 or 2. WELCOME entries instead pass an avatar URL, the
         * nickname, type 2, position 3 and animId 0.
         */
        void bigGiftMessage(String url, String resUrl, int type, int leftOrRight, int animId, String animName);

        void updateBlackBox(JSONObject context);

        void privateChatMessage(ChatInfo chatInfo);

        void goOutRoom();

        void comeRedPacket(JSONObject context, boolean first, boolean second);

        void superPacketMessage(JSONObject context, boolean isFirst);

        /**
         * Called only for ANCHOR_LEVEL_CHANGE_BROADCAST, always with codeType 0 in this class.
         */
        void updateMessage(JSONObject context, int codeType);

        void hourHotMessage(JSONObject context);

        void pkMessage(JSONObject context);

        void luckPrizeMessage(JSONObject context);

        void greenCardBirthdayMessage(JSONObject context);

        void seaExploreMessage(JSONObject context);

        void oneKeyBuyMessage(JSONObject context);

        /**
         * type is 10 for GOLD_KOI, 11 for SILVER_KOI and 12 for COPPER_KOI, as set in
         * broadcastMessage.
         */
        void luckOnlineMessage(JSONObject context,int type);

        /**
         * type is 0 when it comes from the localroom OPEN_GUARD_M event and 1 when it comes from
         * the broadcast OPEN_GUARD_Y event.
         */
        void openGuardSuccessMessage(JSONObject context,int type);

        void countryParty(JSONObject context);

        /**
         * state is 0 with the last rtmp stream address on start_live, or 1 with an empty url on
         * stop_live.
         */
        void liveRoomStatusChange(int state,String url);

        void double12Message(JSONObject context);

        void openGreenCardMessage(JSONObject context);
    }

    /**
     * Creates the instance lazily. The second null check inside the class lock stops two threads
     * that both passed the first check from each creating one.
     */
    public static ChatMessageManager getInstance() {
        if (chatMessageManager == null) {
            synchronized (ChatMessageManager.class) {
                if (chatMessageManager == null) {
                    chatMessageManager = new ChatMessageManager();
                }
            }
        }
        return chatMessageManager;
    }

    private ChatMessageManager() {
    }

    /**
     * Entry point for one socket frame; the other three arguments are passed down to the handlers.
     * roomName fills the follow message, userId keeps love-team tags off the viewer's own lines,
     * and programId limits GENERAL blind-box lines to the current room. The method returns null
     * for events and channels it does not turn into a row.
     */
    public static ChatInfo getChatInfo(JSONArray jsonArray, String roomName, int userId, int programId) {
        ChatInfo chatInfo = null;
        try {
            // getInt throws if slot 0 is missing or not numeric; the catch below then returns
            // null.
            int event = jsonArray.getInt(0);

            if (event == 1102) {
                // toString lets slot 4 be either a JSONObject or a string holding JSON, since both
                // are re-parsed into a fresh object.
                JSONObject jsonObject = new JSONObject(jsonArray.get(4).toString());
                String channel = jsonArray.getString(3);

                // Each handler receives the still-null chatInfo and returns either a new row or
                // that null. An unrecognised channel leaves the result null.
                if ("broadcast".equals(channel)) {
                    chatInfo = broadcastMessage(jsonObject,chatInfo,programId);
                } else if ("localroom".equals(channel)) {
                    chatInfo = localRoomMessage(jsonObject,chatInfo,roomName,userId);
                } else if ("private".equals(channel)) {
                    chatInfo = privateMessage(jsonObject,chatInfo);

                    // privateMessage creates its ChatInfo before reading anything, so the listener
                    // always gets a non-null row. The same object is also returned to the caller.
                    onMyMessageListener.privateChatMessage(chatInfo);
                } else if ("common".equals(channel)) {
                    chatInfo = commonMessage(jsonObject,chatInfo,userId);
                }
            } else if (event == 1107) {
                // Event 1107 uses fixed slots: 3 is the acting user id, 4 their nickname, 5 the
                // target id, 6 the target nickname and 7 the room event code.
                chatInfo = new ChatInfo();
                String fromNickName = jsonArray.getString(4);
                String toNickName = jsonArray.getString(6);
                // User ids arrive as strings in these slots and are parsed with Integer.valueOf.
                chatInfo.fromUserId = Integer.valueOf(jsonArray.getString(3));
                chatInfo.fromUser = fromNickName;
                chatInfo.toUserId = Integer.valueOf(jsonArray.getString(5));
                chatInfo.toUser = toNickName;
                chatInfo.type = ChatInfo.TYPE_ROOM_MESSAGE;
                int roomEvent = jsonArray.getInt(7);
                // For roomEvent 5, content becomes the mute line and typeIsType becomes
                // TYPE_ROOM_PROHIBIT. For a code such as 2, content is empty and typeIsType is 0,
                // but the row is still returned.
                chatInfo.content = getRoomMessage(roomEvent, fromNickName, toNickName);
                chatInfo.typeIsType = getRoomType(roomEvent);

                // A kick aimed at the logged-in account also triggers goOutRoom. The row is
                // already built, so the caller still receives the kick line.
                if (roomEvent == 8) {
                    if (Integer.valueOf(jsonArray.getString(5)) == KDApplicationOptions.getInstance().getAccount().getUserId()) {
                        onMyMessageListener.goOutRoom();
                    }
                }
            } else if (event == 1104) {

            } else if (event == 9999) {
                LogUtil.i("liveHome", "1107");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return chatInfo;
    }

    /**
     * Handles the broadcast channel. Only payloads with a context key and msgType EVENT are
     * processed; dispatch is by eventCode. currentProgramId is used only to filter GENERAL
     * blind-box lines.
     */
    private static ChatInfo broadcastMessage(JSONObject jsonObject, ChatInfo chatInfo, int currentProgramId) {
        try {
            if (jsonObject.has("context")) {
                // msgType is read only after context is confirmed. A payload without msgType
                // throws here and the method returns null.
                String msgType = jsonObject.getString("msgType");
                final JSONObject context = (JSONObject) jsonObject.get("context");

                // Broadcast payloads whose msgType is not EVENT produce nothing.
                if (TextUtils.equals("EVENT", msgType)) {
                    String eventCode = jsonObject.getString("eventCode");

                    if ("SEND_SYSTEM_MESSAGE".equals(eventCode)) {
                        String message = context.getString("message");

                        // System notices use sender id 0 and a fixed sender label, so they carry
                        // no real user.
                        chatInfo = new ChatInfo();
                        chatInfo.fromUserId = 0;
                        chatInfo.fromUser = "系统公告";
                        chatInfo.type = ChatInfo.TYPE_SYSTEM;
                        chatInfo.content = message;
                    } else if ("ANCHOR_LEVEL_CHANGE_BROADCAST".equals(eventCode)) {
                        onMyMessageListener.updateMessage(context, 0);
                    } else if ("RUNWAY".equals(eventCode)) {
                        onMyMessageListener.runwayMessage(context);
                    } else if ("VALENTINES_DAY_MSG".equals(eventCode)) {

                        chatInfo = new ChatInfo();
                        chatInfo.fromUser = context.optString("userNickname");
                        chatInfo.type = ChatInfo.TYPE_VALENTINES_DAY_MSG;
                        // optString yields an empty string for a missing nickname, so the line is
                        // still built.
                        chatInfo.content = "【活动消息】恭喜用户 " + chatInfo.fromUser + " 获得心动勋章(1天)";

                    } else if ("BROADCAST".equals(eventCode)) {
                        onMyMessageListener.broadcastMessage(context);
                    } else if ("BACKEND_LUCK_GIFT".equals(eventCode)) {
                    } else if ("ACTIVITY_MAGPIE_MSG".equals(eventCode)) {

                        // The magpie event returns a chat row and also hands the raw context to
                        // activityMessage.
                        chatInfo = new ChatInfo();
                        chatInfo.fromUserId = context.optInt("userId");
                        chatInfo.fromUser = context.optString("userNickname");
                        chatInfo.toUser = context.optString("targetNickname");
                        chatInfo.type = ChatInfo.TYPE_ROOM_QIXI_MESSAGE;
                        chatInfo.typeIsType = ChatInfo.TYPE_ROOM_PROHIBIT;
                        chatInfo.content = "【房间消息】 " + chatInfo.fromUser + "携带" + chatInfo.toUser + "登上鹊桥，情定此刻";

                        onMyMessageListener.activityMessage(context);

                    } else if ("AWARD_LOTTERY_BATCH".equals(eventCode)) {
                        // The localroom channel handles AWARD_LOTTERY_BATCH the same way, so this
                        // event reaches seaExploreMessage from either channel.
                        onMyMessageListener.seaExploreMessage(context);
                    } else if ("JOIN_GREENCARD".equals(eventCode)) {
                        onMyMessageListener.openGreenCardMessage(context);

                    } else if ("OPEN_BLACK_BOX".equals(eventCode)) {
                        // Boxes other than GENERAL always produce a line. GENERAL boxes produce
                        // one only when the context programId equals currentProgramId.
                        // updateBlackBox is called in both cases.
                        String id = context.optString("boxType");

                        //普通盲盒只在当前房间显示消息
                        if (!TextUtils.equals("GENERAL", id) || context.optInt("programId") == currentProgramId) {
                            chatInfo = new ChatInfo();
                            chatInfo.fromUser = context.optString("nickname");
                            // For example, goodsName CAR with num 3 gives "CAR*3" plus the day
                            // unit. Any other goods name gets no unit.
                            chatInfo.toUser = context.optString("goodsName") + "*" + context.optInt("num") + (TextUtils.equals("CAR", context.optString("goodsName")) ? "天" : "");
                            chatInfo.type = ChatInfo.TYPE_ROOM_OPEN_BLACK_BOX;
                            // getBoxType returns an empty string for unknown box types, so the
                            // label is simply left out of the sentence.
                            chatInfo.content = "【盲盒消息】 恭喜 " + chatInfo.fromUser + " 开出" + getBoxType(id) + "盲盒，获得" + chatInfo.toUser;
                        }
                        onMyMessageListener.updateBlackBox(context);
                    } else if ("REFRESH_BLACK_BOX".equals(eventCode)) {//刷新盲盒

                        chatInfo = new ChatInfo();
                        chatInfo.type = ChatInfo.TYPE_ROOM_REFRESH_BLACK_BOX;
                        chatInfo.content = "【盲盒消息】新一轮盲盒已开启，超多豪华礼物，快来试试手气";
                        // A refresh passes null instead of a context, so the listener has to
                        // accept a null argument here.
                        onMyMessageListener.updateBlackBox(null);
                    } else if ("ENTER_TRAIN_MSG".equals(eventCode)) {//加入祈福小火车巡游
                        chatInfo = new ChatInfo();
                        chatInfo.fromUser = context.optString("userNickname");
                        chatInfo.type = ChatInfo.TYPE_ROOM_TRAIN_MSG;
                        chatInfo.content = "【活动消息】用户 " + chatInfo.fromUser + " 加入祈福小火车巡游，请您耐心等候，在本趟列车跑完后上车～";
                    } else if ("REFRESH_TRAIN_MSG".equals(eventCode)) {//刷新祈福小火车巡游排名

                        // Shares TYPE_ROOM_TRAIN_MSG with ENTER_TRAIN_MSG; only the wording
                        // differs.
                        chatInfo = new ChatInfo();
                        chatInfo.fromUser = context.optString("userNickname");
                        chatInfo.type = ChatInfo.TYPE_ROOM_TRAIN_MSG;
                        chatInfo.content = "【活动消息】用户 " + chatInfo.fromUser + " 刷新祈福小火车巡游排名，请您耐心等候，在本趟列车跑完后上车～";

                    } else if ("HEADLINES_MSG".equals(eventCode)) {//头条

                        // Headline events reach the listener only, and no chat row is built for
                        // them.
                        onMyMessageListener.hourHotMessage(context);
                    } else if ("BIRTHDAY_GREENCARD".equals(eventCode)) {//拥有绿卡并且生日时发生
                        onMyMessageListener.greenCardBirthdayMessage(context);
                    } else if ("NEW_YEAR_GIFT_MSG".equals(eventCode)) {

                        chatInfo = new ChatInfo();
                        chatInfo.fromUser = context.optString("userNickname");
                        chatInfo.type = ChatInfo.TYPE_YEAR_GIFT_MSG;
                        chatInfo.content = "【活动消息】恭喜用户 " + chatInfo.fromUser + " 获得财神降临座驾(1天)";

                    } else if ("NEW_YEAR_TAG_MSG".equals(eventCode)) {

                        chatInfo = new ChatInfo();
                        chatInfo.fromUser = context.optString("userNickname");
                        chatInfo.type = ChatInfo.TYPE_YEAR_TAG_MSG;
                        chatInfo.content = "【活动消息】恭喜用户 " + chatInfo.fromUser + " 获得直播间贺岁定制效果";

                    } else if ("NATIONAL_DAY_QUEUE".equals(eventCode)) { //国庆大典
                        // This inner try uses strict getters. If userId or nickname is missing,
                        // the row built so far is returned without content, and countryParty is
                        // skipped.
                        try {

                            chatInfo = new ChatInfo();
                            chatInfo.fromUserId = context.getInt("userId");
                            chatInfo.fromUser = context.getString("nickname");
                            chatInfo.type = ChatInfo.TYPE_ROOM_NATIONAL_DAY_QUEUE;

                            // An unknown queueType maps to an empty name, and that name appears in
                            // both places in the sentence.
                            String queueType = getArmyName(context.optString("queueType"));
                            chatInfo.content = "【活动消息】用户 " + chatInfo.fromUser + " 加入" + queueType + "列队，共享此刻荣耀，胜利属于"
                                    + queueType + "列队";
                            onMyMessageListener.countryParty(context);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else if ("HELP_PAY_MSG".equals(eventCode)) {//助力购物车

                        chatInfo = new ChatInfo();
                        chatInfo.fromUserId = context.optInt("userId");
                        chatInfo.fromUser = context.optString("userNickname");
                        chatInfo.toUser = context.optString("targetNickname");
                        chatInfo.toUserId = context.optInt("targetId");
                        chatInfo.type = ChatInfo.TYPE_ROOM_HELP_BUY_MSG;
                        // For example, price 1500 gives "1500".length() + 2 = 6. That is the
                        // character count of "1500K币" at the end of content.
                        chatInfo.awaredLength = String.valueOf(context.optInt("price")).length() + 2;
                        chatInfo.content = "【活动消息】用户" + chatInfo.fromUser + " 为 " + chatInfo.toUser + " 购物车助力" + context.optInt("price") + "K币";
                    } else if ("ALL_PAY_MSG".equals(eventCode)) {//一键购买

                        chatInfo = new ChatInfo();
                        chatInfo.fromUserId = context.optInt("userId");
                        chatInfo.fromUser = context.optString("userNickname");
                        chatInfo.toUserId = context.optInt("targetId");
                        chatInfo.toUser = context.optString("targetNickname");
                        chatInfo.type = ChatInfo.TYPE_ROOM_ONE_KEY_BUY_MSG;
                        chatInfo.content = "【活动消息】用户" + chatInfo.fromUser + " 为 " + chatInfo.toUser + " 购物车一键买单";
                        // One-key buy both returns a chat row and calls oneKeyBuyMessage with the
                        // context.
                        onMyMessageListener.oneKeyBuyMessage(context);
                    } else if ("KOI_LOTTERY_FORECAST_MSG".equals(eventCode)) {//锦鲤预告
                        chatInfo = new ChatInfo();
                        chatInfo.type = ChatInfo.TYPE_ROOM_LUCK_OPEN_MSG;
                        // The forecast line is fixed text and reads nothing from the context.
                        chatInfo.content = "【活动消息】蝌蚪锦鲤即将于5分钟后开奖，幸运锦鲤会是你吗？";
                    } else if ("KOI_LOTTERY_MSG".equals(eventCode)) {//锦鲤中奖
                        chatInfo = new ChatInfo();
                        chatInfo.fromUserId = context.optInt("userId");
                        chatInfo.fromUser = context.optString("userNickname");
                        chatInfo.type = ChatInfo.TYPE_ROOM_LUCK_CONFIRM_MSG;
                        String type = "";
                        String value = "";
                        // Any koiType other than GOLD_KOI or SILVER_KOI falls to the last branch,
                        // including a missing one. toUser holds the prize value string, not a user
                        // name.
                        if (TextUtils.equals("GOLD_KOI", context.optString("koiType"))) {//	金锦鲤
                            type = "金";
                            value = "1,888,000K币";
                        } else if (TextUtils.equals("SILVER_KOI", context.optString("koiType"))) {//	银锦鲤
                            type = "银";
                            value = "1,000,000K币";
                        } else {//	铜锦鲤
                            type = "铜";
                            value = "500,000K币";
                        }
                        chatInfo.toUser = value;
                        chatInfo.content = "【活动消息】恭喜" + chatInfo.fromUser + "成为蝌蚪" + type + "锦鲤，独得" + value + "价值的礼物";
                    } else if ("KOI_ONLINE_MSG".equals(eventCode)) {//锦鲤消息广播

                        // Unlike KOI_LOTTERY_MSG, COPPER_KOI is matched explicitly here. An
                        // unknown koiType calls nothing.
                        if (TextUtils.equals("GOLD_KOI", context.optString("koiType"))) {//	金锦鲤
                            onMyMessageListener.luckOnlineMessage(context, 10);
                        } else if (TextUtils.equals("SILVER_KOI", context.optString("koiType"))) {//	银锦鲤
                            onMyMessageListener.luckOnlineMessage(context, 11);
                        } else if (TextUtils.equals("COPPER_KOI", context.optString("koiType"))) {//	铜锦鲤
                            onMyMessageListener.luckOnlineMessage(context, 12);
                        }


                    } else if ("OPEN_GUARD_Y".equals(eventCode)) {//开通年费守护
                        onMyMessageListener.openGuardSuccessMessage(context, 1);
                    } else if ("DOUBLE_TWELVE_MSG".equals(eventCode)) {//双12广播

                        chatInfo = new ChatInfo();
                        chatInfo.fromUserId = context.optInt("userId");
                        chatInfo.fromUser = context.optString("userNickname");
                        chatInfo.toUser = context.optString("targetNickname");
                        chatInfo.toUserId = context.optInt("targetId");
                        chatInfo.type = ChatInfo.TYPE_ROOM_DOUBLE_TWELVE_MSG;
                        // optInt gives 0 for a missing count, and that 0 goes into the text.
                        chatInfo.content = "【活动消息】用户" + chatInfo.fromUser + " 送 " + chatInfo.toUser + " " + context.optInt("count") + "个买买买，1212愿我们越来越爱～～点击围观";
                        onMyMessageListener.double12Message(context);

                    }


                }
            }
        } catch (JSONException e) {
            // A strict getter that fails inside any branch lands here. Whatever chatInfo held at
            // that moment is returned, possibly a partly filled row.
            e.printStackTrace();
        }
        return chatInfo;
    }

    /**
     * Handles the localroom channel. An EVENT msgType dispatches on eventCode and an ANIMATION
     * msgType plays a resource through bigGiftMessage; any other msgType returns chatInfo
     * unchanged.
     */
    private static ChatInfo localRoomMessage(JSONObject jsonObject, ChatInfo chatInfo, String roomName, int userId) {
        try {
            String fromat = jsonObject.getString("msgType");
            JSONObject context;

            if (TextUtils.equals("EVENT", fromat)) {
                if (jsonObject.has("context")) {
                    context = jsonObject.getJSONObject("context");
                } else {
                    // Without a context the passed-in value is returned, which is null when called
                    // from getChatInfo.
                    return chatInfo;
                }
                // optString turns a missing eventCode into an empty string, which matches no
                // branch, so nothing happens.
                String eventCode = jsonObject.optString("eventCode");
                JSONArray badges, resources;

                if ("WELCOME".equals(eventCode)) {
                    chatInfo = new ChatInfo();
                    // A userId of 0 gets the short greeting and skips levels, pretty number and
                    // love team. Guard, VIP, green card and badge handling below still run for
                    // every WELCOME.
                    if (context.getInt("userId") != 0) {
                        String level;
                        JSONArray levels = context.optJSONArray("levels");
                        JSONObject levelItem;

                        // The loop tolerates a missing levels array. If a level type repeats, the
                        // last entry wins.
                        for (int z = 0; levels != null && z < levels.length(); z++) {
                            levelItem = levels.optJSONObject(z);
                            level = levelItem.optString("levelType");

                            if (TextUtils.equals("ANCHOR_LEVEL", level)) {
                                chatInfo.anchorLevel = levelItem.optInt("levelValue");
                            } else if (TextUtils.equals("USER_LEVEL", level)) {
                                chatInfo.levelImage = levelItem.optInt("levelValue");
                            } else if (TextUtils.equals("ROYAL_LEVEL", level)) {
                                chatInfo.royalLevel = levelItem.optInt("levelValue");
                            }
                        }

                        // levelImage picks the greeting: 0 to 3, 4 to 10, 11 to 30, and above 30
                        // each get their own text. For example, level 12 falls in the 11 to 30
                        // band.
                        int currentUserLevel = chatInfo.levelImage;
                        if (currentUserLevel <= 3) {
                            chatInfo.content = "来了";
                        } else if (currentUserLevel <= 10) {
                            chatInfo.content = "来捧场了";
                        } else if (currentUserLevel <= 30) {
                            chatInfo.content = "闪亮登场";
                        } else {
                            chatInfo.content = "光临直播间, 掌声和鲜花在哪里!";
                        }

                        if (context.has("prettyNumber")) {
                            chatInfo.isHasPrettyNumber = true;
                        }

                        // The love-team tag is shown only when the sender is not the viewer passed
                        // in as userId.
                        if (context.has("loveLevelValue") && userId != context.optInt("userId")) {
                            chatInfo.loveLevel = context.optInt("loveLevelValue");
                            chatInfo.loveTeamName = context.optString("teamName");
                        }


                    } else {
                        chatInfo.content = "来了";
                    }

                    // isYearGuard is read first, and isGuard is taken only when that is false, so
                    // at most one of the two becomes true here.
                    if (context.has("isGuard")) {
                        chatInfo.isYearGuard = context.optBoolean("isYearGuard");
                        if (!chatInfo.isYearGuard)
                            chatInfo.isGuard = context.optBoolean("isGuard");
                    }


                    chatInfo.fromUserId = context.optInt("userId");
                    chatInfo.fromUser = context.optString("nickname");
                    chatInfo.type = ChatInfo.TYPE_WELCOM;
                    // Green card status here depends only on the key being present, not on its
                    // value.
                    chatInfo.isGreenCard = context.has("greenCard");

                    if (context.has("vip"))
                        chatInfo.isVip = context.getJSONObject("vip").optBoolean("isVip");

                    badges = context.optJSONArray("badgesSpecial");
                    boolean isKnight = false;
                    boolean isBlackKnight = false;

                    // Two specific badge paths only raise flags for full-screen effects. Every
                    // other badge is kept in intoAnimation, which is created only when the array
                    // is non-empty.
                    if (badges != null && badges.length() > 0) {
                        chatInfo.intoAnimation = new ArrayList<>();
                        for (int j = 0; j < badges.length(); j++) {
                            Log.i("showIntoSVGA", "localRoomMessage: " + badges.getString(j));

                            if ("double_eleven/web/knight.svga".equals(badges.getString(j))) {
                                isKnight = true;
                            } else if ("double_eleven/web/gold_knight.svga".equals(badges.getString(j))) {
                                isBlackKnight = true;
                            } else {
                                chatInfo.intoAnimation.add(badges.getString(j));
                            }
                        }
                    }

                    // The effects fire in a fixed order: green card first, then black_knight for
                    // the gold knight badge, then knight. All three use the same avatar URL built
                    // from the sender id and lastUpdateTime, so one entry can trigger up to three
                    // calls.
                    if (chatInfo.isGreenCard) {
                        onMyMessageListener.bigGiftMessage(CommonUtil.buildAvatarResourceUrl(chatInfo.fromUserId,context.optLong("lastUpdateTime")),
                                chatInfo.fromUser,
                                2,
                                3,
                                0,
                                "green_card");
                    }

                    if (isBlackKnight) {
                        onMyMessageListener.bigGiftMessage(CommonUtil.buildAvatarResourceUrl(chatInfo.fromUserId,context.optLong("lastUpdateTime")),
                                chatInfo.fromUser,
                                2,
                                3,
                                0,
                                "black_knight");
                    }

                    if (isKnight) {
                        onMyMessageListener.bigGiftMessage(CommonUtil.buildAvatarResourceUrl(chatInfo.fromUserId,context.optLong("lastUpdateTime")),
                                chatInfo.fromUser,
                                2,
                                3,
                                0,
                                "knight");
                    }


                } else if ("MERGE_LIANMAI".equals(eventCode)) {

                } else if ("USER_LEVEL_CHANGE".equals(eventCode)) {
                    // Only USER_LEVEL is read and content is left empty. A missing key stops
                    // parsing and returns the row with whatever fields were already set.
                    chatInfo = new ChatInfo();
                    try {
                        JSONArray levels = context.getJSONArray("levels");

                        for (int z = 0; z < levels.length(); z++) {
                            JSONObject levelItem = levels.getJSONObject(z);
                            String level = levelItem.getString("levelType");
                            if (TextUtils.equals("USER_LEVEL", level)) {
                                chatInfo.levelImage = levelItem.getInt("levelValue");
                            }
                        }

                        chatInfo.content = "";
                        chatInfo.fromUserId = context.getInt("userId");
                        chatInfo.fromUser = context.getString("nickname");
                        chatInfo.type = ChatInfo.TYPE_USER_UPDATE_LEVEL;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if ("SEND_GIFT".equals(eventCode)) {
                    // SEND_GIFT uses strict getters throughout. Any missing key ends parsing
                    // early, and the row is still returned by this inner catch.
                    chatInfo = new ChatInfo();
                    try {
                        JSONArray levels = context.getJSONArray("levels");

                        for (int z = 0; z < levels.length(); z++) {
                            JSONObject levelItem = levels.getJSONObject(z);
                            String level = levelItem.getString("levelType");
                            if (TextUtils.equals("ANCHOR_LEVEL", level)) {
                                chatInfo.anchorLevel = levelItem.getInt("levelValue");
                            } else if (TextUtils.equals("USER_LEVEL", level)) {
                                chatInfo.levelImage = levelItem.getInt("levelValue");
                            } else if (TextUtils.equals("ROYAL_LEVEL", level)) {
                                chatInfo.royalLevel = levelItem.getInt("levelValue");
                            }
                        }

                        if (context.has("prettyNumber")) {
                            chatInfo.isHasPrettyNumber = true;
                        }

                        // For example, count 10 sets giftCount to 10 and content to "x10".
                        chatInfo.giftCount = context.getInt("count");
                        chatInfo.content = "x" + context.getInt("count");

                        if (context.has("isGuard")) {
                            chatInfo.isYearGuard = context.optBoolean("isYearGuard");
                            if (!chatInfo.isYearGuard)
                                chatInfo.isGuard = context.optBoolean("isGuard");
                        }

                        if (context.has("loveLevelValue") && userId != context.optInt("userId")) {
                            chatInfo.loveLevel = context.optInt("loveLevelValue");
                            chatInfo.loveTeamName = context.optString("teamName");
                        }

                        chatInfo.fromUserId = context.getInt("userId");
                        chatInfo.fromUser = context.getString("nickname");
                        chatInfo.toUserId = context.getInt("toUserId");
                        chatInfo.toUser = context.getString("toNickname");
                        chatInfo.giftName = context.getString("goodsName");
                        chatInfo.giftId = context.getInt("goodsId");
                        chatInfo.lastUpdateTime = context.getInt("lastUpdateTime");
                        // The same goodsPicId feeds two URLs from different CommonUtil builders,
                        // both with the jpg extension.
                        chatInfo.giftImage = CommonUtil.buildGiftResourceUrl(context.getInt("goodsPicId"), "jpg");
                        chatInfo.gift144Url = CommonUtil.buildGift144ResourceUrl(context.getInt("goodsPicId"), "jpg");
                        // type is assigned only near the end. A gift that fails earlier keeps
                        // whatever type ChatInfo starts with.
                        chatInfo.type = ChatInfo.TYPE_GIFT;
                        // Unlike WELCOME, this reads greenCard as a boolean. A missing key throws
                        // and also leaves isVip unset.
                        chatInfo.isGreenCard = context.getBoolean("greenCard");
                        chatInfo.isVip = context.getJSONObject("vip").getBoolean("isVip");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if ("LUCK_GIFT".equals(eventCode)) {
                    // Lucky-gift events go only to the listener, and no row is built.
                    onMyMessageListener.luckPrizeMessage(context);
                } else if ("OPEN_GUARD_M".equals(eventCode)) {//开通月费守护
                    onMyMessageListener.openGuardSuccessMessage(context, 0);
                } else if ("SET_MANAGER".equals(eventCode)) {
                    chatInfo = new ChatInfo();
                    chatInfo.fromUserId = 0;
                    chatInfo.fromUser = "系统公告";
                    chatInfo.type = ChatInfo.TYPE_SYSTEM;
                    // If toUserNickname is missing, the outer catch returns this row with type set
                    // but content unset.
                    chatInfo.content = context.getString("toUserNickname") + " 被任命为频道管理员";
                } else if ("start_live".equals(eventCode)) {//开始直播
                    String url = "";
                    JSONObject itemUrl;
                    // When several rtmp entries exist, the last one wins, and url stays empty if
                    // there is none. A missing show_streams array throws, so liveRoomStatusChange
                    // is never called.
                    resources = context.getJSONArray("show_streams");
                    for (int j = 0; j < resources.length(); j++) {
                        itemUrl = resources.getJSONObject(j);
                        if (TextUtils.equals("rtmp", itemUrl.getString("streamType"))) {
                            url = itemUrl.getString("streamAddress");
                        }
                    }
                    onMyMessageListener.liveRoomStatusChange(0,url);
                } else if ("stop_live".equals(eventCode)) {//结束直播
                    onMyMessageListener.liveRoomStatusChange(1,"");
                } else if ("SubscribeProgram".equals(eventCode)) {//关注主播
                    chatInfo = new ChatInfo();
                    String fromUser = context.getString("nickname");

                    chatInfo.fromUserId = context.getInt("userId");
                    chatInfo.fromUser = fromUser;
                    // The target is the roomName passed into getChatInfo, not a field from the
                    // event.
                    chatInfo.toUser = roomName;
                    chatInfo.type = ChatInfo.TYPE_ROOM_MESSAGE;
                    chatInfo.typeIsType = ChatInfo.TYPE_ROOM_PROHIBIT;
                    chatInfo.content = "房间消息：" + fromUser + " 关注了 " + roomName;
                } else if ("PK".equals(eventCode)) {//PK
                    onMyMessageListener.pkMessage(context);
                } else if ("AWARD_LOTTERY_BATCH".equals(eventCode)) {
                    onMyMessageListener.seaExploreMessage(context);
                } else if ("JOIN_LOVE_TEAM".equals(eventCode)) {//加入真爱团
                    try {
                        chatInfo = new ChatInfo();

                        // The sender id is fixed at 0 even though the nickname is filled from the
                        // context.
                        chatInfo.fromUserId = 0;
                        chatInfo.fromUser = context.getString("nickname");
                        chatInfo.type = ChatInfo.TYPE_ROOM_JOIN_LOVE;
                        chatInfo.content = "【真爱团】 " + context.getString("nickname") + " 加入了主播真爱团";
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if ("EMPTY_CART_MSG".equals(eventCode)) {//清空购物车

                    chatInfo = new ChatInfo();
                    chatInfo.fromUserId = context.optInt("userId");
                    chatInfo.fromUser = context.optString("userNickname");
                    chatInfo.type = ChatInfo.TYPE_ROOM_EMPTY_CART_MSG;
                    chatInfo.content = "【活动消息】 恭喜 " + chatInfo.fromUser + " 购物车清空次数+1";

                }
            } else if (TextUtils.equals("ANIMATION", fromat)) {
                // Animation payloads build no chat row; they only feed bigGiftMessage. For every
                // resource the getters are strict.
                JSONArray resources = jsonObject.getJSONArray("resources");
                JSONObject itemUrl;
                String url = "";
                String resUrl = "";
                int type = 0;
                int animId = jsonObject.getInt("animId");
                String animName = jsonObject.getString("animName");
                for (int j = 0; j < resources.length(); j++) {
                    itemUrl = resources.getJSONObject(j);
                    // A later LOTTIE or SVGA entry overwrites both url and type from an earlier
                    // one. MP3 only sets resUrl, so a Lottie file and a sound can be combined.
                    if (TextUtils.equals("LOTTIE", itemUrl.getString("resType"))) {
                        url = CommonUtil.buildGiftResourceUrl(itemUrl.getInt("resValue"), "json");
                        type = 1;
                    } else if (TextUtils.equals("SVGA", itemUrl.getString("resType"))) {
                        url = CommonUtil.buildGiftResourceUrl(itemUrl.getInt("resValue"), "svga");
                        type = 2;
                    } else if (TextUtils.equals("MP3", itemUrl.getString("resType"))) {
                        resUrl = CommonUtil.buildGiftResourceUrl(itemUrl.getInt("resValue"), "mp3");
                    }
                }
                String local = jsonObject.getString("display");
                int leftOrRight = 0;

                // display maps CENTER to 1 and PUBLIC_CHAT to 2. Any other value maps to 0.
                if (TextUtils.equals("CENTER", local)) {//中间
                    leftOrRight = 1;
                } else if (TextUtils.equals("PUBLIC_CHAT", local)) {//公聊
                    leftOrRight = 2;
                } else {
                    leftOrRight = 0;
                }

                // Without a Lottie or SVGA entry nothing is played, so a payload with only an MP3
                // resource is dropped.
                if (!TextUtils.isEmpty(url)) {
                    onMyMessageListener.bigGiftMessage(url, resUrl, type, leftOrRight, animId, animName);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return chatInfo;
    }

    /**
     * Parses a common-channel chat line, reading levels and goods badges from from_json and VIP
     * status from to_json. The row is created before any read, so a parse error returns a partly
     * filled row, never null.
     */
    private static ChatInfo commonMessage(JSONObject jsonObject, ChatInfo chatInfo, int userId) {
        try {
            chatInfo = new ChatInfo();
            chatInfo.fromUserId = Integer.valueOf(jsonObject.getString("from_uid"));
            chatInfo.fromUser = jsonObject.getString("from_nickname");
            chatInfo.toUserId = Integer.valueOf(jsonObject.getString("to_uid"));
            chatInfo.toUser = jsonObject.getString("to_nickname");
            chatInfo.content = jsonObject.getString("content");
            // getMessageFromAndToType picks the display type from which sender and target fields
            // are present.
            chatInfo.type = getMessageFromAndToType(jsonObject);

            JSONObject fromJson = jsonObject.getJSONObject("from_json");
            JSONArray levelList = fromJson.getJSONArray("levelList");
            for (int j = 0; j < levelList.length(); j++) {
                JSONObject levelItem = levelList.getJSONObject(j);
                String level = levelItem.getString("levelType");
                if (TextUtils.equals("ANCHOR_LEVEL", level)) {
                    chatInfo.anchorLevel = levelItem.getInt("levelValue");
                } else if (TextUtils.equals("USER_LEVEL", level)) {
                    chatInfo.levelImage = levelItem.getInt("levelValue");
                } else if (TextUtils.equals("ROYAL_LEVEL", level)) {
                    chatInfo.royalLevel = levelItem.getInt("levelValue");
                }
            }

            JSONArray goodsList = fromJson.getJSONArray("goodsList");
            for (int j = 0; j < goodsList.length(); j++) {
                JSONObject levelItem = goodsList.getJSONObject(j);
                String level = levelItem.getString("goodsType");
                if (TextUtils.equals("GUARD", level)) {
                    // Among GUARD goods, goodsId 300 sets isGuard and 600 sets isYearGuard. Both
                    // flags can end up true if both entries are present.
                    if (levelItem.optInt("goodsId") == 300)
                        chatInfo.isGuard = true;

                    if (levelItem.optInt("goodsId") == 600) {
                        chatInfo.isYearGuard = true;
                    }
                } else if (TextUtils.equals("PRETTY_NUM", level)) {
                    chatInfo.isHasPrettyNumber = true;
                } else if (TextUtils.equals("VIP", level)) {
                    chatInfo.isVip = true;
                } else if (TextUtils.equals("GREEN_CARD", level)) {
                    chatInfo.isGreenCard = true;
                }
            }

            // loveTeamTagInfo is required, since getJSONObject throws if it is absent. That also
            // skips the to_json step. The tag is kept only when from_uid differs from the viewer's
            // userId.
            JSONObject loveTeamTagInfo = fromJson.getJSONObject("loveTeamTagInfo");
            if (loveTeamTagInfo.has("loveLevelValue") && userId != jsonObject.optInt("from_uid")) {
                chatInfo.loveLevel = loveTeamTagInfo.optInt("loveLevelValue");
                chatInfo.loveTeamName = loveTeamTagInfo.optString("teamName");
            }

            // to_json is optional. Only a VIP entry in its goodsList is used, and it sets
            // secondIsVip.
            JSONObject toJson = jsonObject.optJSONObject("to_json");
            if (toJson != null) {
                goodsList = toJson.getJSONArray("goodsList");
                for (int j = 0; j < goodsList.length(); j++) {
                    JSONObject levelItem = goodsList.getJSONObject(j);
                    String level = levelItem.getString("goodsType");
                    if (TextUtils.equals("VIP", level)) {
                        chatInfo.secondIsVip = true;
                    }
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return chatInfo;
    }

    /**
     * Parses a private message. Unlike commonMessage it sets chatType 1 and reads only levels, not
     * goods or love team. Because the row is created first, the result is never null.
     */
    private static ChatInfo privateMessage(JSONObject jsonObject, ChatInfo chatInfo) {
        try {
            chatInfo = new ChatInfo();
            chatInfo.chatType = 1;
            chatInfo.fromUserId = Integer.valueOf(jsonObject.getString("from_uid"));
            chatInfo.fromUser = jsonObject.getString("from_nickname");
            chatInfo.toUserId = Integer.valueOf(jsonObject.getString("to_uid"));
            chatInfo.toUser = jsonObject.getString("to_nickname");
            chatInfo.content = jsonObject.getString("content");
            chatInfo.type = getMessageFromAndToType(jsonObject);

            JSONObject fromJson = jsonObject.getJSONObject("from_json");
            JSONArray levelList = fromJson.getJSONArray("levelList");
            for (int j = 0; j < levelList.length(); j++) {
                JSONObject levelItem = levelList.getJSONObject(j);
                String level = levelItem.getString("levelType");
                if (TextUtils.equals("ANCHOR_LEVEL", level)) {
                    chatInfo.anchorLevel = levelItem.getInt("levelValue");
                } else if (TextUtils.equals("USER_LEVEL", level)) {
                    chatInfo.levelImage = levelItem.getInt("levelValue");
                } else if (TextUtils.equals("ROYAL_LEVEL", level)) {
                    chatInfo.royalLevel = levelItem.getInt("levelValue");
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return chatInfo;
    }

    // 1: user, 2: no user id, 3: no target at all
    private static int getMessageFromAndToType(JSONObject jsonObject) {
        try {
            int fromType;

            if (jsonObject.has("from_uid") && !TextUtils.equals("0", jsonObject.getString("from_uid"))) {
                fromType = 1;
            } else {
                fromType = 2;
            }

            int toType;

            if (jsonObject.has("to_uid") && !TextUtils.equals("0", jsonObject.getString("to_uid"))) {
                toType = 1;
            } else if (jsonObject.has("to_nickname") && !TextUtils.isEmpty(jsonObject.getString("to_nickname"))) {
                toType = 2;
            } else {
                toType = 3;
            }

            if (fromType == 1 && toType == 1) {
                return ChatInfo.TYPE_USER_TO_USER;
            } else if (fromType == 1 && toType == 2) {
                return ChatInfo.TYPE_USER_TO_NONE;
            } else if (fromType == 1 && toType == 3) {
                return ChatInfo.TYPE_USER_CHAT;
            } else if (fromType == 2 && toType == 1) {
                // A sender without an id gets TYPE_NONE_TO_OTHER whether the target has an id or
                // only a nickname.
                return ChatInfo.TYPE_NONE_TO_OTHER;
            } else if (fromType == 2 && toType == 2) {
                return ChatInfo.TYPE_NONE_TO_OTHER;
            } else if (fromType == 2 && toType == 3) {
                return ChatInfo.TYPE_NONE_CHAT;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Every combination of the two types returns above, so 0 comes back only when a string
        // lookup throws.
        return 0;

    }

    // 4: unmute, 5: mute, 8: kick out
    private static String getRoomMessage(int type, String fromUser, String toUser) {
        // Codes other than 4, 5 and 8 give an empty string, and getChatInfo still stores that as
        // content.
        String content = "";

        if (type == 4) {
            content = "房间消息：" + fromUser + " 解除了对 " + toUser + " 的禁言";
        } else if (type == 5) {
            content = "房间消息：" + fromUser + " 禁言了 " + toUser;
        } else if (type == 8) {
            content = "房间消息：" + fromUser + " 将 " + toUser + " 踢出直播间";
        }

        return content;

    }

    /**
     * Codes 0 to 3 and any unknown code all map to 0. Only 4, 5 and 8 get a room type.
     */
    private static int getRoomType(int type) {
        if (type == 0) {
            return 0;
        } else if (type == 1) {
            return 0;
        } else if (type == 2) {
            return 0;
        } else if (type == 3) {
            return 0;
        } else if (type == 4) {
            return ChatInfo.TYPE_ROOM_STOP_PROHIBIT;
        } else if (type == 5) {
            return ChatInfo.TYPE_ROOM_PROHIBIT;
        } else if (type == 8) {
            return ChatInfo.TYPE_ROOM_GO_OUT;
        }

        return 0;
    }

    /**
     * Replaces the one shared listener for all handlers. There is no list, so a second caller
     * displaces the first.
     */
    public static void setOnMessageListener(OnMessageListener onMessageListener) {
        onMyMessageListener = onMessageListener;
    }

    /**
     * An unknown or missing queue type returns an empty string, not null, so concatenation never
     * prints "null".
     */
    private static String getArmyName(String army) {
        if ("NAVY".equals(army)) {
            return "海军";
        } else if ("ARMY".equals(army)) {
            return "陆军";
        } else if ("AIR_FORCE".equals(army)) {
            return "空军";
        } else {
            return "";
        }
    }

    /**
     * An unknown box type returns an empty string, so the blind-box line omits the type word.
     */
    private static String getBoxType(String boxType) {
        if ("GENERAL".equals(boxType)) {
            return "普通";
        } else if ("SURPRISE".equals(boxType)) {
            return "惊喜";
        } else if ("MYSTERY".equals(boxType)) {
            return "神秘";
        } else if ("EPIC".equals(boxType)) {
            return "史诗";
        } else {
            return "";
        }
    }
}
