/*
 * Posts Android status-bar notifications for incoming IM messages and app events, and keeps an
 * unread count per session id or notification id in the static countMap. showIMessageNotification
 * filters out the open chat and muted users, then routes each message by session id to a target
 * activity and builds its text from the message type. On API 26+ every notification goes to the
 * channel "yww.chat"+channelIdNumber, so createDefaultNotificationChannel must run before posting
 * for that channel to exist. The cancel and remove methods clear entries from countMap and cancel
 * the matching system notification so the two stay in step.
 */
package com.lanbebex.abouttoplay.business.manager.im;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.lanbebex.abouttoplay.MainApplication;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.business.im.attach.CustomAttachment;
import com.lanbebex.abouttoplay.business.im.attach.CustomAttachmentType;
import com.lanbebex.abouttoplay.business.manager.AppDataManager;
import com.lanbebex.abouttoplay.entity.events.HomeKeyPressedEvent;
import com.lanbebex.abouttoplay.entity.vo.career.DispatchMatchOrderInfo;
import com.lanbebex.abouttoplay.entity.vo.chatroom.VoiceRoomDispatchMatchOrderInfo;
import com.lanbebex.abouttoplay.entity.vo.message.CustomOrderStatusNotification;
import com.lanbebex.abouttoplay.mvp.presenter.SessionListPresenter;
import com.lanbebex.abouttoplay.ui.activities.message.InteractiveMessageActivity;
import com.lanbebex.abouttoplay.ui.activities.message.MessageActivity;
import com.lanbebex.abouttoplay.ui.activities.message.OfficeNotifyActivity;
import com.lanbebex.abouttoplay.ui.activities.message.OrderMessageActivity;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class IMNotificationManager {

    /**
     * Maps a session id, or a notification id turned into a String, to the number the next message
     * for that key will show. The first message stores 2, so the second one shows "[2条]".
     */
    private static HashMap<String,Integer> countMap = new HashMap<>();
    /**
     * Suffix of the channel id "yww.chat"+n that every builder uses on API 26+. It must match the
     * channel last created in createDefaultNotificationChannel, because a notification posted to a
     * channel that does not exist is not shown.
     */
    private static int channelIdNumber=1;

    /**
     * Drops only the count kept in countMap and does not cancel the system notification;
     * removeIMessageNotification does both.
     */
    public static void removeBuild(String id) {
        if(countMap.containsKey(id)){
            countMap.remove(id);
        }
    }

    /**
     * Counts the keys that have an entry, not the total of unread messages.
     */
    public static int getNotificationCount(){
        return countMap.size();
    }

    /**
     * 有消息时 更新状态栏消息提示
     */
    public static void showIMessageNotification(IMMessage message) {
        // Shows no notification for the chat that is open now or for a muted user.
        if(!message.getSessionId().equals(SWIMSDKHelper.getInstance().getChatSessionId()) && !FriendsManager.getInstance().isMuteUser(message.getSessionId()))
            showNotification(MainApplication.getInstance(),message);
    }

    /**
     * Cancels only ids that showNotification(Activity, ...) recorded under ""+id. Any other id
     * returns at once without cancelling anything.
     */
    public static void cancelNotificaition(int id){
        if(!countMap.containsKey(""+id)){
            return;
        }
        countMap.remove(""+id);
        NotificationManager mNotificationManager = (NotificationManager) MainApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.cancel(id);
    }

    public static void removeIMessageNotification(String sessionId) {
        if(TextUtils.isEmpty(sessionId)){
            return;
        }
        removeBuild(sessionId);
        // Must match the id that showNotification derives from the session id, or the system
        // notification stays up.
        int id = sessionId.hashCode();
        NotificationManager mNotificationManager = (NotificationManager) MainApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.cancel(id);
    }


    private static void showNotification(Context context, IMMessage message){
        if(TextUtils.isEmpty(message.getSessionId())){
            return;
        }
        // 以会话 id 作为通知 id
        int id = message.getSessionId().hashCode();
        // The branches below choose the target activity, and for system sessions the parsed
        // description used later in the text. A session matches either its id from the system
        // contacts map or its fixed "online_" name.
        Intent intent = null;
        Intent cancelIntent = null;
        String desc = "";

        Map<String,String> systemContactsMap = AppDataManager.getInstance().getSystemContactsMap();
        if(TextUtils.equals(message.getSessionId(),systemContactsMap.get("INTERACTIVE_MESSAGE")) || TextUtils.equals(message.getSessionId(),"online_INTERACTIVE_MESSAGE")){  //活动消息
            // When this setting is on, interactive messages post no notification.
            if(AppDataManager.getInteractiveMessageSetting())
                return;
            intent = new Intent(context, InteractiveMessageActivity.class);
            cancelIntent = new Intent(context, InteractiveMessageActivity.class);
            intent.putExtra("accountId",message.getSessionId());
            // Passes the count as it was before this message's update below, or 0 if the session
            // has no entry yet.
            intent.putExtra("unReadedCount",countMap.get(message.getSessionId()) == null ? 0:countMap.get(message.getSessionId()));
            desc = SessionListPresenter.parseInteractiveMessage(message);
        }else if(TextUtils.equals(message.getSessionId(),systemContactsMap.get("SYSTEM_PUSH")) || TextUtils.equals(message.getSessionId(),"online_SYSTEM_PUSH")){  //系统推送，不弹通知
            return;
        }else if(TextUtils.equals(message.getSessionId(),systemContactsMap.get("OFFICIAL_MESSAGE")) || TextUtils.equals(message.getSessionId(), "online_OFFICIAL_MESSAGE")){ //官方消息
            intent = new Intent(context, OfficeNotifyActivity.class);
            cancelIntent = new Intent(context, OfficeNotifyActivity.class);
            intent.putExtra("accountId",message.getSessionId());
            intent.putExtra("unReadedCount",countMap.get(message.getSessionId()) == null ? 0:countMap.get(message.getSessionId()));
            desc = SessionListPresenter.parseOfficeNotifyMessage(message);
        }else if(TextUtils.equals(message.getSessionId(),systemContactsMap.get("ORDER_MESSAGE")) || TextUtils.equals(message.getSessionId(),"online_ORDER_MESSAGE")){  //订单消息
            intent = new Intent(context, OrderMessageActivity.class);
            cancelIntent = new Intent(context, OrderMessageActivity.class);
            intent.putExtra("accountId",message.getSessionId());
            intent.putExtra("unReadedCount",countMap.get(message.getSessionId()) == null ? 0:countMap.get(message.getSessionId()));
            desc = SessionListPresenter.parseOrderMessage(message);
        }else{  //普通消息
            // Normal chats go through when the id has no "_" or when the part after the first "_"
            // is all digits. For example "user_123" is shown and "user_abc" returns.
            if(message.getSessionId().contains("_") && !message.getSessionId().split("_")[1].matches("[0-9]*")){ //过滤系统消息及系统会话
                return;
            }
            intent = new Intent(context, MessageActivity.class);
            cancelIntent = new Intent(context, MessageActivity.class);
        }

        intent.setAction("notification_clicked");
        intent.putExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT", message);
        intent.putExtra("com.netease.nim.EXTRA.BROADCAST_MSG",true);
        // Uses the session-based id as request code and FLAG_CANCEL_CURRENT. The old PendingIntent
        // for the same session is replaced, so a tap opens the latest message.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_CANCEL_CURRENT);


        cancelIntent.setAction("notification_cancelled");
        cancelIntent.putExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT", message);
        cancelIntent.putExtra("com.netease.nim.EXTRA.BROADCAST_MSG",false);

        // Defaults to 1 for a session's first message, so no "[n条]" prefix is added.
        int unReadCount = countMap.get(message.getSessionId()) == null?1:countMap.get(message.getSessionId());

        // 未读超过1条时在前面显示 "[n条]"
        String count = unReadCount > 1 ? String.format("[%d条] ", unReadCount) : "";

        // 根据消息类型显示提示：文本直接显示内容，语音、图片、提示及自定义消息显示对应描述

        if (message.getMsgType() == MsgTypeEnum.text) {
            // Types not listed here, for example video or location, leave only the count prefix as
            // text.
            count += message.getContent();
        } else if (message.getMsgType() == MsgTypeEnum.audio) {
            count += "[语音消息]";
        } else if (message.getMsgType() == MsgTypeEnum.image) {
            count += "[图片消息]";
        } else if(message.getMsgType() == MsgTypeEnum.tip) {
            count += "[提示消息]";
        } else if(message.getMsgType() == MsgTypeEnum.custom) {
            CustomAttachment customAttachment = (CustomAttachment)message.getAttachment();
            if(customAttachment!=null && customAttachment.getType()==CustomAttachmentType.NARRATOR) {
                count += "[旁白消息]";
            }else if(customAttachment!=null && customAttachment.getType()==CustomAttachmentType.GIFT){
                count += "[礼物消息]";
            }else if(!TextUtils.isEmpty(desc)){
                count +=desc;
            }else{
                count+=TextUtils.isEmpty(message.getContent())?"[自定义消息]":message.getContent();
            }
        }

        // Saved after the text is built, so the count shown is the one read before this line.
        countMap.put(message.getSessionId(),unReadCount + 1);

        NotificationCompat.Builder builder;
        if(android.os.Build.VERSION.SDK_INT  >= android.os.Build.VERSION_CODES.O){
            // The channel id must match the one made by createDefaultNotificationChannel, which
            // changes channelIdNumber each time it runs.
            builder = new NotificationCompat.Builder(context,"yww.chat"+channelIdNumber);
        }else{
            builder = new NotificationCompat.Builder(context);
        }

        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(),R.mipmap.ic_launcher))
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(message.getFromNick())
                .setTicker(message.getFromNick())
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setContentText(count)
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true)
                .setOngoing(false)
                .setContentIntent(pendingIntent);
        // On API 26+ the channel's sound and vibration settings apply. These builder calls affect
        // older versions.
        if(AppDataManager.audioOn)
            builder.setDefaults(NotificationCompat.DEFAULT_SOUND);

        if(AppDataManager.vibrateOn)
            builder.setVibrate(new long[]{1000,1000,1000,1000});

        Notification notification = builder.build();

        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Posting with the same session-based id replaces the previous notification, so each
        // session keeps a single entry.
        mNotificationManager.notify(id,notification);


    }


    /**
     *  显示通用通知
     */
    public static void showCommonNotification(Context context,String title,String content,Class clazz) {
        // Posts one notification per target class. Id and request code both come from the class
        // name's hash, so a new call replaces the earlier one for that class.
        Intent intent = new Intent(context, clazz);
        intent.putExtra("jump_type",5);

        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_CANCEL_CURRENT makes the PendingIntent carry this call's extras instead of the ones
        // from an earlier notification.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, clazz.getName().hashCode(), intent, PendingIntent.FLAG_CANCEL_CURRENT);


        NotificationCompat.Builder builder;
        if(android.os.Build.VERSION.SDK_INT  >= android.os.Build.VERSION_CODES.O){
            builder = new NotificationCompat.Builder(context,"yww.chat"+channelIdNumber);
        }else{
            builder = new NotificationCompat.Builder(context);
        }

        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(),R.mipmap.ic_launcher))
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setContentText(content)
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true)
                .setOngoing(false)
                .setContentIntent(pendingIntent);
        if(AppDataManager.audioOn)
            builder.setDefaults(NotificationCompat.DEFAULT_SOUND);

        if(AppDataManager.vibrateOn)
            builder.setVibrate(new long[]{1000,1000,1000,1000});

        Notification notification = builder.build();

        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.notify(clazz.getName().hashCode(),notification);


    }

    /**
     *  删除旧渠道并创建新渠道
     */
    public static void createDefaultNotificationChannel(){
        if(android.os.Build.VERSION.SDK_INT  >= android.os.Build.VERSION_CODES.O) {
            // Deletes every channel of the app first, so only the new channel remains.
            deleteNotificationChannel();

            // Picks a suffix from 1 to 999999. The app cannot change an existing channel's sound
            // and vibration, so a new channel id is needed for the current audio and vibrate
            // settings to take effect.
            channelIdNumber  = new Random().nextInt(999999)+1;

            String channelName = "消息";

            int importance = NotificationManager.IMPORTANCE_MAX;

            createNotificationChannel("yww.chat" + channelIdNumber,
                    channelName,
                    importance);
        }
    }

    /**
     *  建立通知渠道
     */
    @TargetApi(26)
    public static void createNotificationChannel(String channelId,String channelName,int importance) {
        // Reads AppDataManager.vibrateOn and audioOn when the channel is created. Later changes to
        // those flags need a new channel through createDefaultNotificationChannel.
        NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);

        channel.enableVibration(AppDataManager.vibrateOn);//按设置开启震动
	    // When vibration is off, the pattern is set to a single zero-length entry.
	    channel.setVibrationPattern(AppDataManager.vibrateOn ? new long[] { 1000, 1000, 1000, 1000 } : new long[] { 0 });
        if(!AppDataManager.audioOn)
            channel.setSound(null,null);
        channel.canBypassDnd();//仅查询是否可绕过请勿打扰模式，结果未使用
        channel.setShowBadge(true);//设置显示角标
        channel.enableLights(true);//设置显示指示灯
        channel.setLockscreenVisibility(Notification.VISIBILITY_SECRET); //锁屏可见性 VISIBILITY_PRIVATE=隐私 VISIBILITY_PUBLIC=公开 VISIBILITY_SECRET=秘密;
        NotificationManager notificationManager = (NotificationManager)MainApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.createNotificationChannel(channel);
    }


    /**
     *  删除所有渠道
     * @return 最后删除的渠道 id
     */
    @TargetApi(26)
    public static String deleteNotificationChannel() {
        NotificationManager notificationManager = (NotificationManager)MainApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        // Returns the id of the last channel in the list, or "" if the app has none. A failed
        // delete is printed and the loop goes on with the next channel.
        List<NotificationChannel> list = notificationManager.getNotificationChannels();
        String id = "";
        if(list!=null && list.size()>0){
            for(NotificationChannel channel:list) {
                id = channel.getId();
                try {
                    notificationManager.deleteNotificationChannel(id);
                }catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return id;
    }

    /**
     *  取消所有通知
     */
    public static void cancelAllNotification() {
        // Clears countMap as well, so the counts start again together with the empty status bar.
        NotificationManager mNotificationManager = (NotificationManager) MainApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.cancelAll();

        countMap.clear();
    }

    /**
     *  显示通知，跳转方式和通知 id 由 obj 的类型决定
     */
    public static void showNotification(Activity activity, String title, String content, Class clazz, Object obj) {
        // Picks the notification id from the type of obj. With no match the id is random, from 0
        // to 999998, so each such call adds a separate notification.
        Intent intent = new Intent(activity, clazz);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        int id = new Random().nextInt(999999);
        if(obj instanceof CustomOrderStatusNotification){
            intent.putExtra("jump_type",6);
            intent.putExtra("is_received_order",true);
            // Keyed by user id, so a newer order-status notification for the same user replaces
            // the older one.
            id = ((CustomOrderStatusNotification)obj).getUserId();
        }

        if(obj instanceof DispatchMatchOrderInfo){
            intent.putExtra("jump_type",7);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            id = ((DispatchMatchOrderInfo)obj).getData().getUserId();
        }

        if(obj instanceof VoiceRoomDispatchMatchOrderInfo){
            intent.putExtra("jump_type",8);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Keyed by the room's channel id, so each voice room keeps at most one notification.
            id = ((VoiceRoomDispatchMatchOrderInfo)obj).getChannelId();
        }else if(obj instanceof HomeKeyPressedEvent){
            // A fixed id, so repeated home-key events replace a single notification.
            id = 6710886;
        }

        // Lets the opened activity read the id and pass it to cancelNotificaition.
        intent.putExtra("notification_id",id);

        // Each notification id gets its own PendingIntent, and FLAG_UPDATE_CURRENT gives it the
        // latest extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(activity, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        int unReadCount = countMap.get(id) == null?1:countMap.get(id);

        // Stores the key as ""+id, the form that cancelNotificaition looks up.
        countMap.put(""+id,unReadCount + 1);

        NotificationCompat.Builder builder;
        if(android.os.Build.VERSION.SDK_INT  >= android.os.Build.VERSION_CODES.O){
            builder = new NotificationCompat.Builder(activity,"yww.chat"+channelIdNumber);
        }else{
            builder = new NotificationCompat.Builder(activity);
        }

        builder.setLargeIcon(BitmapFactory.decodeResource(activity.getResources(),R.mipmap.ic_launcher))
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setTicker(title)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setContentText(content)
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true)
                .setOngoing(false)
                .setContentIntent(pendingIntent);
        if(AppDataManager.audioOn)
            builder.setDefaults(NotificationCompat.DEFAULT_SOUND);

        if(AppDataManager.vibrateOn)
            builder.setVibrate(new long[]{1000,1000,1000,1000});

        Notification notification = builder.build();

        NotificationManager mNotificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // Reusing an id from above replaces the notification already posted under that id.
        mNotificationManager.notify(id,notification);

    }

}
