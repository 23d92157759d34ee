/*
 * Shows upgrade download progress in a notification and relays every download event to the static
 * listener on AcUpgradeMonitorService when one is set. Each progress call rebuilds the
 * notification and posts it under the fixed id 10101. The first time they are missing, it creates
 * the upgrade channel and, on P and later, its group. Pause, failure, cancel and success each
 * remove that notification after forwarding. A failure with no listener set opens
 * AcUpgradeActivity, with extras describing the failure.
 */
package com.jalrovik.upgrade.dialog;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;

import com.jalrovik.compat.MiscApiHelper;
import com.jalrovik.common3.NotificationChannelUtils;
import com.platform.account.base.utils.ui.BitmapHelper;
import com.jalrovik.log.Logger2;
import com.jalrovik.common3.NotificationUtils;
import com.jalrovik.common3.UpgradeReceiverUtils;
import com.jalrovik.upgrade.DownloadListener;
import com.heytap.upgrade.model.UpgradeInfo;
import com.oplus.account.R;
import com.platform.account.upgrade.ui.AcUpgradeActivity;
import com.platform.account.upgrade.ui.AcUpgradeMonitorService;

import java.io.File;

public final class UpgradeNotificationListener implements DownloadListener {
    public final Context context;
    public final NotificationManager notificationManager;

    public UpgradeNotificationListener(Context context) {
        // Keeps the application context so the listener holds no activity, and uses it for
        // intents, strings and the notification service.
        this.context = context.getApplicationContext();
        // "notification" is the value of Context.NOTIFICATION_SERVICE.
        this.notificationManager = (NotificationManager) this.context.getSystemService("notification");
    }

    @Override
    public final void onDownloadProgress(int i, long j) {
        // The relay runs before any notification work on every progress call.
        DownloadListener listener = AcUpgradeMonitorService.downloadListener;
        if (listener != null) {
            listener.onDownloadProgress(i, j);
        }
        PendingIntent pendingIntent;
        Context context = this.context;
        Intent intent = new Intent(context, AcUpgradeActivity.class);
        // From Android S (API 31) a PendingIntent must state its mutability, so FLAG_IMMUTABLE is
        // added there; FLAG_UPDATE_CURRENT makes repeated calls reuse one intent with request code
        // 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        String packageName = context.getPackageName();
        // The title falls back to an empty string when the app label lookup fails, and the failure
        // is only logged.
        String str = "";
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, 0);
            str = packageManager.getApplicationLabel(applicationInfo).toString();
        } catch (Exception e) {
            StringBuilder sb = new StringBuilder();
            sb.append("getAppName fail : ");
            Logger2.logError("UpgradeDownloadListener", sb.append(e.getMessage()).toString());
        }
        Notification.Builder createUpgradeBuilder;
        // Channels exist only from Android O; older versions build a plain Notification.Builder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = this.notificationManager;
            // The channel is created only when missing, so later progress calls skip this block.
            if (NotificationChannelUtils.getUpgradeChannel(notificationManager) == null) {
                UpgradeReceiverUtils.noOp();
                String string = context.getString(R.string.ac_upgrade_notificaiton_channel_upgrade);
                NotificationChannel createUpgradeChannel = NotificationUtils.createUpgradeChannel(string);
                NotificationChannelUtils.clearChannelSound(createUpgradeChannel);
                // Channel groups are added only from P; the group is created once if missing and
                // attached to the channel before the channel is registered.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    if (MiscApiHelper.getAccountNotificationGroup(notificationManager) == null) {
                        UpgradeReceiverUtils.noOp();
                        NotificationChannelGroup createAccountGroup = NotificationUtils.createAccountGroup(
                                context.getString(R.string.ac_string_ui_heytap_id_space));
                        notificationManager.createNotificationChannelGroup(createAccountGroup);
                    }
                    NotificationUtils.setChannelGroup(createUpgradeChannel);
                }
                notificationManager.createNotificationChannel(createUpgradeChannel);
            }
            createUpgradeBuilder = UpgradeReceiverUtils.createUpgradeBuilder(context);
        } else {
            createUpgradeBuilder = new Notification.Builder(context);
        }
        // Example: i = 42 gives the content text "42%" and a progress bar at 42 of 100, so i is
        // read as a percentage.
        Notification.Builder builder = createUpgradeBuilder.setAutoCancel(true).setContentTitle(str).setContentText(i + "%").setSmallIcon(R.drawable.heytap_stat_sys_download_anim2);
        Drawable drawable = null;
        // A failed icon load leaves drawable null, which is still passed to the bitmap helper.
        try {
            drawable = context.getApplicationInfo().loadIcon(context.getPackageManager());
        } catch (Exception e2) {
            // 获取失败时 drawable 保持为 null
        }
        // Ongoing keeps the notification in place until one of the other callbacks cancels id
        // 10101.
        builder.setLargeIcon(BitmapHelper.drawableToBitmap(drawable)).setContentIntent(pendingIntent).setTicker(str).setOngoing(true).setProgress(100, i, false);
        // Notification.Builder setters return the same builder, so createUpgradeBuilder.build()
        // includes every setting made through builder.
        this.notificationManager.notify(10101, createUpgradeBuilder.build());
    }

    @Override
    public final void onStartDownload() {
        Log.i("UpgradeDownloadListener", "onStartDownload:");
        DownloadListener listener = AcUpgradeMonitorService.downloadListener;
        if (listener != null) {
            listener.onStartDownload();
        }
    }

    @Override
    public final void onPauseDownload() {
        Log.i("UpgradeDownloadListener", "onPauseDownload:");
        DownloadListener listener = AcUpgradeMonitorService.downloadListener;
        if (listener != null) {
            listener.onPauseDownload();
        }
        // Pausing removes the progress notification, and the next progress call posts it again.
        this.notificationManager.cancel(10101);
    }

    @Override
    public final void onDownloadFail(int i) {
        Log.w("UpgradeDownloadListener", "onDownloadFail:" + i);
        DownloadListener listener = AcUpgradeMonitorService.downloadListener;
        if (listener != null) {
            listener.onDownloadFail(i);
        } else {
            Context context = this.context;
            // Without a listener the failure is shown by opening AcUpgradeActivity, with the
            // command, the dialog id and the failure code as extras.
            Intent intent = new Intent(context, AcUpgradeActivity.class);
            intent.putExtra("extra.is.cmd", 2);
            intent.putExtra("extra.dialog.id", 1003);
            intent.putExtra("extra.fail.reason", i);
            // NEW_TASK is needed because the application context is not an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
        this.notificationManager.cancel(10101);
    }

    @Override
    public final void onUpgradeCancel(UpgradeInfo upgradeInfo) {
        Log.i("UpgradeDownloadListener", "onUpgradeCancel:" + (upgradeInfo == null ? "null" : upgradeInfo.toString()));
        DownloadListener listener = AcUpgradeMonitorService.downloadListener;
        if (listener != null) {
            listener.onUpgradeCancel(upgradeInfo);
        }
        this.notificationManager.cancel(10101);
    }

    @Override
    public final void onDownloadSuccess(File file) {
        Log.i("UpgradeDownloadListener", "onDownloadSuccess:");
        DownloadListener listener = AcUpgradeMonitorService.downloadListener;
        if (listener != null) {
            listener.onDownloadSuccess(file);
        }
        this.notificationManager.cancel(10101);
    }
}
