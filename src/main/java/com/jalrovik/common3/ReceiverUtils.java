/*
 * Static one-call wrappers over platform APIs. They cover autofill, notification builders and
 * channels, content queries, receiver registration, path building, configuration and bitmap option
 * fields, and canvas clipping. Each forwards its arguments unchanged apart from the fixed values
 * shown, keeps no state, and leaves returned objects and registrations to the caller.
 */
package com.jalrovik.common3;

import android.app.Notification;
import android.app.NotificationChannel;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.jalrovik.deeplink.ServiceReceiver;
import com.heytap.upgrade.install.InstallEventReceiver;
import com.platform.account.acwebview.executor.OneKeyVerifyNameExecutor;
import com.platform.account.deeplink.ui.service.AccountDeepLinkService;

import java.nio.file.Path;
import java.nio.file.Paths;

public final class ReceiverUtils {
    public static void noOp() {}

    public static void setNoAutofill(EditText editText) {
        editText.setImportantForAutofill(2);
    }

    public static Notification.Builder createNotificationBuilder(Context context, String channelId) {
        return new Notification.Builder(context, channelId);
    }

    public static NotificationChannel createNotificationChannel(int importance, String id, String name) {
        // Importance comes first here but is passed last to the constructor, so callers must not
        // swap it with the two string arguments.
        return new NotificationChannel(id, name, importance);
    }

    public static Cursor queryCursor(ContentResolver resolver, Uri uri) {
        // Null projection, arguments and cancellation signal query every column. The result may be
        // null, and an open cursor must be closed by the caller.
        return resolver.query(uri, null, null, null);
    }

    public static void registerAnyReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        context.registerReceiver(receiver, filter, 2);
    }

    public static void registerInstallReceiver(Context context, InstallEventReceiver receiver, IntentFilter filter, String permission) {
        // A null permission lets any sender through. Otherwise only senders holding that
        // permission reach the receiver.
        context.registerReceiver(receiver, filter, permission, null, 2);
    }

    public static void registerVerifyReceiver(FragmentActivity fragmentActivity, OneKeyVerifyNameExecutor.RealNameReceiver receiver, IntentFilter filter) {
        // This helper and the next pass flag 4, unlike the flag 2 used by the other receiver
        // helpers here.
        fragmentActivity.registerReceiver(receiver, filter, 4);
    }

    public static void registerDeepLinkReceiver(AccountDeepLinkService service, ServiceReceiver receiver, IntentFilter filter) {
        service.registerReceiver(receiver, filter, 4);
    }

    public static Path buildParentPath(String[] names) {
        // Example: names {"a","b"} gives ../a/b with the default separator, and an empty array
        // gives just "..".
        return Paths.get("..", names);
    }

    public static void setColorMode(Configuration configuration, int colorModeValue) {
        // The value is stored as given, with no check against the configuration's color mode
        // masks.
        configuration.colorMode = colorModeValue;
    }

    public static void clearOutColorSpace(BitmapFactory.Options options) {
        options.outColorSpace = null;
    }

    public static void clipOutRectF(Canvas canvas, float top, float right, float bottom) {
        // The left edge is fixed at 0, so the clipped-out rectangle always starts at x zero in the
        // current canvas coordinates.
        canvas.clipOutRect(0.0f, top, right, bottom);
    }
}
