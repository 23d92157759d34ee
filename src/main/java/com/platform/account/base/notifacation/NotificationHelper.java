/*
 * Builds, posts and cancels the app's notifications, and moves a service into the foreground with
 * one. Callers get a builder from getBaseNotificationBuilder with a channel id. Both notify and
 * startForeGroundInternal call createChannel before the notification is shown, so that on Android
 * O and later the channel the builder names exists. createChannel picks the channel's importance
 * and name from two known ids and, on P and later, puts the channel into one shared group. No
 * state is kept between calls; cancelNotification, notify and createChannel each look up
 * NotificationManager themselves and only log and return when it is null.
 */
package com.platform.account.base.notifacation;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.annotation.RequiresApi;

import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.utils.app.AppInfoUtil;
import com.platform.account.base.utils.os.DeviceUtil;
import com.platform.account.base.utils.os.OSVersionUtil;
import com.platform.account.base.utils.security.UCXor8Util;
import com.platform.account.res.R;

public class NotificationHelper {
    private static final String TAG = "NotificationHelper";
    /**
     * 检测通知开关全局,通知通道分组id
     */
    public static final String CHANNEL_GROUP_ID = "account_group";
    /**
     * 检测通知开关-默认通道
     */
    public static final String ACCOUNT_IMPORTANCE_DEFAULT = "account_importance_default";
    /**
     * 检测通知开关-高通知通道
     */
    public static final String ACCOUNT_IMPORTANCE_HIGH = "account_importance_high";
    /**
     * 检测通知开关-通知id
     */
    public static final int MBA_FORCE_ENABLE_NOTIFICATION_SUGGEST_ID = 3001;

    /**
     * 通知id
     */
    public static final int NOTIFY_FOREGROUND_ID = 4096;

    /**
     * 取消通知
     *
     * @param context
     * @param notificationId
     */
    public static void cancelNotification(Context context, int notificationId) {
        NotificationManager notificationManager = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);
        // getSystemService can return null; in that case the cancel is dropped, and the only trace
        // is the debug log.
        if (notificationManager == null) {
            AccountLogUtil.d(TAG, "cancel notification fail，notificationManager is null");
            return;
        }
        AccountLogUtil.d(TAG, "cancel notification success，notification id is " + notificationId);
        notificationManager.cancel(notificationId);
    }

    /**
     * 发送通知
     *
     * @param context
     * @param notificationId
     * @param builder
     */
    public static void notify(Context context, int notificationId, Notification.Builder builder) {
        NotificationManager notificationManager = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager == null) {
            AccountLogUtil.d(TAG, "notify fail，notificationManager is null");
            return;
        }
        //8.0以上，需要创建notification channel，否则不会显示该通知
        createChannel(context, builder);
        AccountLogUtil.d(TAG, "notify success，notification id is " + notificationId);
        notificationManager.notify(notificationId, builder.build());
    }

    /**
     * 创建 channel
     *
     * @param context
     * @param builder
     */
    @TargetApi(Build.VERSION_CODES.O)
    public static void createChannel(Context context, Notification.Builder builder) {
        // Channels exist only from Android O on, so on older versions this returns at once and
        // leaves the builder as it is.
        if (!OSVersionUtil.hasO()) {
            AccountLogUtil.d(TAG, "create channel fail,versionVersion.hasQ return");
            return;
        }
        NotificationManager notificationManager = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager == null) {
            AccountLogUtil.d(TAG, "create channel fail,notificationManager == null");
            return;
        }
        // A switch on a String throws NullPointerException when the value is null, so the builder
        // must carry a channel id, which getBaseNotificationBuilder sets on O and later.
        String channelId = builder.build().getChannelId();
        String channelName;
        int importance;
        // ACCOUNT_IMPORTANCE_HIGH maps to high importance with the message-box title,
        // ACCOUNT_IMPORTANCE_DEFAULT maps to default importance with the app name, and any other
        // id gets default importance with an empty name.
        switch (channelId) {
            case ACCOUNT_IMPORTANCE_HIGH:
                importance = NotificationManager.IMPORTANCE_HIGH;
                channelName = context.getString(R.string.ac_title_activity_msg_box);
                break;
            case ACCOUNT_IMPORTANCE_DEFAULT:
                importance = NotificationManager.IMPORTANCE_DEFAULT;
                channelName = context.getString(R.string.account_app_name);
                break;
            default:
                channelName = "";
                importance = NotificationManager.IMPORTANCE_DEFAULT;
                break;
        }
        AccountLogUtil.d(TAG, "create channel");
        // Calling createNotificationChannel again with an id that already exists does not create a
        // second channel, so this runs before every post.
        NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
        // createChannelGroup is limited to API 28 because getNotificationChannelGroup first
        // appears there; on O–O_MR1 the channel is created without a group.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            //P以上 添加分组信息
            createChannelGroup(notificationManager, context);
            channel.setGroup(CHANNEL_GROUP_ID);
        }
        channel.setDescription("");
        notificationManager.createNotificationChannel(channel);
    }

    @RequiresApi(api = Build.VERSION_CODES.P)
    private static void createChannelGroup(NotificationManager notificationManager, Context context) {
        // The existing group is looked up first, so the group is created only once, and later
        // calls reuse it under the same id.
        NotificationChannelGroup group = notificationManager.getNotificationChannelGroup(CHANNEL_GROUP_ID);
        if (group == null) {
            group = new NotificationChannelGroup(CHANNEL_GROUP_ID, context.getString(R.string.ac_string_ui_heytap_id_space));
            notificationManager.createNotificationChannelGroup(group);
        }
    }

    /**
     * 创建Notification.builder
     *
     * @param context
     * @param channelId
     * @return
     */
    public static Notification.Builder getBaseNotificationBuilder(Context context, String channelId) {
        Notification.Builder builder;
        // The constructor that takes a channel id exists only from O on; on older versions
        // channelId is not used at all.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder = new Notification.Builder(context, channelId);
        } else {
            builder = new Notification.Builder(context);
        }
        // The small icon is the application's own icon; auto-cancel removes the notification when
        // the user taps it.
        builder.setSmallIcon(context.getApplicationInfo().icon)
                .setAutoCancel(true);
        return builder;
    }

    /**
     * The NewApi lint warning is suppressed because the S-only flag is guarded by
     * OSVersionUtil.hasS(), a check lint cannot see through.
     */
    @SuppressLint("NewApi")
    public static void startForeGroundInternal(Service service) {
        Intent intent = new Intent();
        intent.setPackage(service.getPackageName());
        // Setting the package keeps the intent inside this app; the action comes from
        // UCXor8Util.getFunctionNavigation() when DeviceUtil.isExp() is true, and from the fixed
        // action string otherwise.
        if (DeviceUtil.isExp()) {
            intent.setAction(UCXor8Util.getFunctionNavigation());
        } else {
            intent.setAction("com.usercenter.action.activity.vip_main");
        }
        PendingIntent pendingIntent;
        // From Android S on, a PendingIntent must state its mutability, so FLAG_IMMUTABLE is added
        // there; FLAG_CANCEL_CURRENT replaces any earlier PendingIntent with request code 100 for
        // an equal intent.
        if (OSVersionUtil.hasS()) {
            pendingIntent = PendingIntent.getActivities(service, 100, new Intent[]{intent}, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_CANCEL_CURRENT);
        } else {
            pendingIntent = PendingIntent.getActivities(service, 100, new Intent[]{intent}, PendingIntent.FLAG_CANCEL_CURRENT);
        }

        Notification.Builder builder = NotificationHelper.getBaseNotificationBuilder(service,
                        NotificationHelper.ACCOUNT_IMPORTANCE_HIGH)
                .setContentTitle(service.getString(R.string.ac_string_common_application_on_going,
                        AppInfoUtil.getAppName(service, service.getPackageName())))
                .setContentIntent(pendingIntent);
        // The high-importance channel is created before startForeground, so on O and later the
        // foreground notification has a channel to show in.
        NotificationHelper.createChannel(service, builder);
        // Any exception from startForeground is logged and swallowed; the service keeps running
        // but without foreground status.
        try {
            service.startForeground(NOTIFY_FOREGROUND_ID, builder.build());
        } catch (Exception e) {
            AccountLogUtil.e(TAG, e.getMessage());
        }
    }
}
