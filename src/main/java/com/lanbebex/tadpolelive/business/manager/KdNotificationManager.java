/*
 * Posts and cancels the app's notifications and creates the notification channel used on Android O
 * and later. A notification's id is the hashCode of its content, or of the identifier given when
 * removing one. countMap holds a counter under that id in decimal string form, and
 * showNotification increments it each time the same text is shown again. The cancel methods remove
 * entries from countMap, so getNotificationCount reports how many distinct ids are still tracked.
 */
package com.lanbebex.tadpolelive.business.manager;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.lanbebex.tadpolelive.KDApplicationOptions;
import com.lanbebex.tadpolelive.R;

import java.util.HashMap;
import java.util.List;
import java.util.Random;

public class KdNotificationManager {
    //普通消息
    private static final String Notification_CHANNEL_ANOUNCE = "kedou.message.2";

    /**
     * Keys are notification ids written as strings. A first showing stores 2 and each repeat adds
     * one.
     */
    private static HashMap<String, Integer> countMap = new HashMap<>();
    /**
     * createDefaultNotificationChannel sets this to a random value from 1 to 999999. The channel
     * it creates is still named by the fixed constant.
     */
    public static int channelIdNumber = 1;

    /**
     * The sender must be the id in string form to match a countMap key.
     */
    public static void removeBuild(String sender) {
        countMap.remove(sender);
    }

    public static int getNotificationCount() {
        return countMap.size();
    }

    // 清理通知
    public static void cancelNotificaition(int id) {
        // Returns without cancelling when the id is not tracked, so a notification showing that id
        // stays up.
        if (!countMap.containsKey((id + ""))) {
            return;
        }
        countMap.remove(id + "");
        NotificationManager notificationManager =
                (NotificationManager) KDApplicationOptions.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(id);
    }


    /**
     * Removes the notification whose content equals identifer. For "abc" the hash is 96354, so key
     * "96354" is dropped and id 96354 is cancelled.
     */
    public static void removeIMessageNotification(String identifer) {
        if (TextUtils.isEmpty(identifer)) {
            return;
        }

        // Unlike cancelNotificaition, this cancels even when the id was never tracked.
        removeBuild(identifer.hashCode() + "");
        int notificationId = identifer.hashCode();
        NotificationManager notificationManager =
                (NotificationManager) KDApplicationOptions.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(notificationId);
    }

    public static void createDefaultNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Random random = new Random();
            // nextInt(999999) returns 0 to 999998, and adding one shifts the range to 1 to 999999.
            channelIdNumber = random.nextInt(999999) + 1;
            // If a channel with this id already exists, Android only updates its name and
            // description. Importance, vibration and lights keep their first values.
            createNotificationChannel(Notification_CHANNEL_ANOUNCE, "普通消息", NotificationManager.IMPORTANCE_MAX); //IMPORTANCE是O新增的东西，和前面的优先级一一对应
        }
    }

    /**
     * android8.0新增的channel类
     *
     * @param channelId
     * @param channelName
     * @param importance  NotificationManager.IMPORTANCE_DEFAULT
     */
    @TargetApi(Build.VERSION_CODES.O)
    public static void createNotificationChannel(String channelId, String channelName, int importance) {
        NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, importance);
        notificationChannel.setDescription("开播提醒消息");        //channel描述
        notificationChannel.enableVibration(true);            //是否允许震动
        notificationChannel.setVibrationPattern(new long[]{1000, 1000, 1000, 1000});        //震动的模式
        notificationChannel.canBypassDnd();                        //查询是否可绕过免打扰
        notificationChannel.setShowBadge(true);                    //设置可以显示小红点
        notificationChannel.enableLights(true);                    //闪光
        notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);            //锁屏不显示通知
        NotificationManager channel_manager = (NotificationManager) KDApplicationOptions.getInstance().getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        channel_manager.createNotificationChannel(notificationChannel);
    }


    /**
     * 删除通知消息渠道之后，app不通知
     *
     * @return 最后删除的渠道id
     */
    @TargetApi(Build.VERSION_CODES.O)
    public static String deleteNotificationChannel() {
        // Returns the id of the last channel in the list, or "" when there are none. A failed
        // delete is printed and the loop moves on to the next channel.
        String id = "";
        NotificationManager manager = (NotificationManager) KDApplicationOptions.getInstance().getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        List<NotificationChannel> notificationChannels = manager.getNotificationChannels(); //获取所有NotificationChannel
        if (notificationChannels != null && notificationChannels.size() > 0) {
            for (NotificationChannel notificationChannel : notificationChannels) {
                id = notificationChannel.getId();
                try {
                    manager.deleteNotificationChannel(id);     //根据id来删除
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return id;
    }

    /**
     * Clears countMap along with the system notifications, so getNotificationCount drops to 0.
     */
    public static void cancelAllNotification() {
        NotificationManager manager = (NotificationManager) KDApplicationOptions.getInstance().getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancelAll();
        countMap.clear();
    }

    public static void showNotification(Context context,String title, String content, PendingIntent pendingIntent) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        // The same text always gives the same id, so showing it again replaces the earlier
        // notification. Different texts whose hashes are equal also replace each other.
        int notificationId = content.hashCode();
        NotificationCompat.Builder builder;
        // From Android O onward the builder must name a channel. createDefaultNotificationChannel has
        // to have created Notification_CHANNEL_ANOUNCE first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder = new NotificationCompat.Builder(context, Notification_CHANNEL_ANOUNCE);
        } else {
            builder = new NotificationCompat.Builder(context);
        }
        // Counter example: nothing stored gives 1, incremented to 2. A stored 2 becomes 3.
        int count = 1;
        if (countMap.get(notificationId + "") != null) {
            count = countMap.get(notificationId + "");
        }
        countMap.put(notificationId + "", ++count);

        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.kd_ic_launcher))
                .setSmallIcon(R.mipmap.kd_ic_launcher)
                .setContentTitle(title)
                .setPriority(Notification.PRIORITY_MAX)
                .setContentText(content)
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true)
                .setOngoing(false);

        if (pendingIntent != null) {
            builder.setContentIntent(pendingIntent);
        }
        // On Android O and later the channel's settings decide sound, vibration and priority.
        // These builder values only take effect on older versions.
        builder.setDefaults(Notification.DEFAULT_SOUND);
        builder.setVibrate(new long[]{1000, 1000, 1000, 1000});
        Notification notification = builder.build();
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Posting with an id already shown updates that notification in place.
        notificationManager.notify(notificationId, notification);
    }
}
