/*
 * Static single-call wrappers around notification, job, color, time and receiver APIs. The upgrade
 * helpers share one channel id: createUpgradeChannel builds the channel that
 * createNotificationBuilder posts to. Likewise, createAccountGroup builds the group that
 * setChannelGroup assigns. Each channel and group must be registered with the NotificationManager
 * before notifications use it.
 */
package com.jalrovik.common3;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.app.job.JobWorkItem;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorSpace;
import android.graphics.Rect;

import androidx.core.app.JobIntentService;

import com.garberex.appcompat.tablayout.COUITabView;
import com.heytap.log.brd.KitBrdcast;

import java.time.LocalTime;

public final class NotificationUtils {
    public static void noOp() {}

    public static void disableFocusHighlight(COUITabView tabView) {
        tabView.setDefaultFocusHighlightEnabled(false);
    }

    public static int argbColor(float red, float green, float blue) {
        // Alpha is fixed at 1.0, so the color is always opaque. Components are floats from 0 to 1;
        // for example, (1, 0.5, 0) gives opaque orange.
        return Color.argb(1.0f, red, green, blue);
    }

    public static Notification.Builder createNotificationBuilder(JobIntentService context) {
        return new Notification.Builder(context, "account_upgrade");
    }

    public static NotificationChannel getAvailabilityChannel(NotificationManager manager) {
        // Returns null when no channel with this id has been registered yet, for example before
        // the result of createAvailabilityChannel is added.
        return manager.getNotificationChannel("com.google.android.gms.availability");
    }

    public static NotificationChannel createUpgradeChannel(String channelName) {
        return new NotificationChannel("account_upgrade", channelName, 3);
    }

    public static NotificationChannelGroup createAccountGroup(String groupName) {
        return new NotificationChannelGroup("account_group", groupName);
    }

    public static LocalTime midnight() {
        // Same value as LocalTime.MIDNIGHT, which is 00:00:00.
        return LocalTime.of(0, 0, 0);
    }

    public static void registerReceiverCompat(Activity activity, BroadcastReceiver receiver, IntentFilter filter) {
        activity.registerReceiver(receiver, filter, 2);
    }

    public static void setChannelGroup(NotificationChannel channel) {
        channel.setGroup("account_group");
    }

    public static void enqueueJobWork(JobScheduler scheduler, JobInfo jobInfo, JobWorkItem workItem) {
        // Adds the work item to the job described by jobInfo instead of scheduling a separate job.
        scheduler.enqueue(jobInfo, workItem);
    }

    public static void registerKitReceiver(Context context, KitBrdcast receiver, IntentFilter filter) {
        // Passes flag 4, whereas most receiver helpers in this package pass 2.
        context.registerReceiver(receiver, filter, 4);
    }

    public static void setPreferredColorSpace(BitmapFactory.Options options, ColorSpace colorSpace) {
        // A null value leaves the choice to the decoder, which is what
        // UpgradeReceiverUtils.clearPreferredColorSpace sets.
        options.inPreferredColorSpace = colorSpace;
    }

    public static void clipOutCanvasRect(Canvas canvas, Rect rect) {
        canvas.clipOutRect(rect);
    }
}
