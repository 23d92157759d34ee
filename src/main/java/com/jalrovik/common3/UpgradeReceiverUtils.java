/*
 * Static one-call wrappers over notification, job, service, receiver, path, time, bitmap and zip
 * APIs. createUpgradeBuilder posts to the same upgrade channel id used by NotificationUtils, so
 * that channel must be registered first. The other helpers forward their arguments and share no
 * state.
 */
package com.jalrovik.common3;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.job.JobServiceEngine;
import android.app.job.JobWorkItem;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.os.IBinder;

import androidx.core.app.JobIntentService;

import android.content.BroadcastReceiver;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.attribute.FileTime;
import java.time.LocalDateTime;
import java.util.zip.ZipEntry;

public final class UpgradeReceiverUtils {
    public static void noOp() {}

    public static void clearChannelDescription(NotificationChannel channel) {
        // An empty string rather than null, so the channel ends up with a blank description.
        channel.setDescription("");
    }

    public static Notification.Builder createUpgradeBuilder(Context context) {
        return new Notification.Builder(context, "account_upgrade");
    }

    public static JobWorkItem createJobWorkItem(Intent intent) {
        return new JobWorkItem(intent);
    }

    public static IBinder getServiceBinder(JobServiceEngine manager) {
        return manager.getBinder();
    }

    public static void startForegroundService(Context context, Intent intent) {
        // The started service must call startForeground shortly after it starts, or the platform
        // stops it.
        context.startForegroundService(intent);
    }

    public static void registerMoveHomeReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        context.registerReceiver(receiver, filter, 2);
    }

    public static Path buildPath(String[] names) {
        // Example: names {"a","b"} gives the relative path a/b, and an empty array gives the empty
        // path.
        return Paths.get("", names);
    }

    public static LocalDateTime addOneDay(LocalDateTime dateTime) {
        // Returns a new value and leaves the argument unchanged. The last day of a month rolls
        // over to the first day of the next, keeping the time.
        return dateTime.plusDays(1L);
    }

    public static void clearPreferredColorSpace(BitmapFactory.Options options) {
        // A null value restores the decoder's own choice of color space.
        options.inPreferredColorSpace = null;
    }

    public static void setEntryModifiedTime(ZipEntry entry, FileTime modifiedTime) {
        entry.setLastModifiedTime(modifiedTime);
    }
}
