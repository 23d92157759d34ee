/*
 * Static one-call wrappers over platform APIs for notification channels, receiver registration,
 * canvas clipping and focus highlight. Each forwards its arguments with fixed channel ids,
 * importances or flags. Channels made here are read back elsewhere by the same id.
 * createAvailabilityChannel pairs with NotificationUtils.getAvailabilityChannel, and
 * getUpgradeChannel reads the channel that NotificationUtils.createUpgradeChannel builds.
 */
package com.jalrovik.common3;

import android.app.Notification;
import android.app.NotificationChannel;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.graphics.RectF;

import com.garberex.appcompat.bottomnavigation.COUINavigationItemView;
import android.content.BroadcastReceiver;
import com.platform.account.base.utils.ui.DeviceStatusDispatcher;
import com.platform.account.sign.refresh.broadcasts.PackageAddedRefreshTokenReceiver;

import java.nio.file.FileSystemException;

public final class NotificationChannelUtils {
    public static NotificationChannel createHeytapPushChannel(String channelName) {
        // setPushChannelId below must use this same id. Otherwise notifications built with it
        // target a channel that was never created.
        return new NotificationChannel("Heytap PUSH", channelName, 3);
    }

    public static void setPushChannelId(Notification.Builder builder) {
        builder.setChannelId("Heytap PUSH");
    }

    /**
     * Returns the exception without throwing it, so callers must throw it themselves.
     */
    public static FileSystemException createFileSystemException(String message) {
        return new FileSystemException(message);
    }

    public static void clearChannelSound(NotificationChannel channel) {
        // A channel's sound is fixed once the channel is registered with the manager, so this only
        // takes effect before registration.
        channel.setSound(null, null);
    }

    public static void registerNetStateReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        // Only broadcasts from senders holding the named permission reach the receiver. The null
        // scheduler runs onReceive on the main thread.
        context.registerReceiver(receiver, filter, "android.permission.CHANGE_NETWORK_STATE", null, 2);
    }

    public static void registerDeviceStatusReceiver(Context context, DeviceStatusDispatcher.DeviceStatusReceiver receiver, IntentFilter filter) {
        // The helper keeps no reference to the receiver, so the caller must hold it in order to
        // unregister it later.
        context.registerReceiver(receiver, filter, 2);
    }

    public static void registerPackageAddedReceiver(Context context, PackageAddedRefreshTokenReceiver receiver, IntentFilter filter) {
        context.registerReceiver(receiver, filter, 2);
    }

    public static void clipOutRectFArea(Canvas canvas, RectF rect) {
        canvas.clipOutRect(rect);
    }

    public static void disableNavFocusHighlight(COUINavigationItemView navigationView) {
        navigationView.setDefaultFocusHighlightEnabled(false);
    }

    /** The upgrade download channel; null until it is created. */
    public static NotificationChannel getUpgradeChannel(android.app.NotificationManager manager) {
        return manager.getNotificationChannel("account_upgrade");
    }

    public static NotificationChannel createAvailabilityChannel(String channelName) {
        return new NotificationChannel("com.google.android.gms.availability", channelName, 4);
    }
}
