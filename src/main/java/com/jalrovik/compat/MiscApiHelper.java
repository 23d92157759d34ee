/*
 * Stateless static wrappers around single platform calls. They fetch a notification channel group
 * by the fixed id "account_group" and set a view's spot shadow color. They also set an image
 * decoder's memory policy and test slice items for two fixed credential-provider hint strings.
 */
package com.jalrovik.compat;

import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.app.slice.SliceItem;
import android.graphics.ImageDecoder;
import android.view.View;

public final class MiscApiHelper {
    public static NotificationChannelGroup getAccountNotificationGroup(NotificationManager notificationManager) {
        return notificationManager.getNotificationChannelGroup("account_group");
    }

    public static void setSpotShadowColor(int i, View view) {
        view.setOutlineSpotShadowColor(i);
    }

    public static void setMemorySizePolicyDefault(ImageDecoder imageDecoder) {
        // Despite the method name, the low-RAM policy is set, not the default one.
        imageDecoder.setMemorySizePolicy(ImageDecoder.MEMORY_POLICY_LOW_RAM);
    }

    public static boolean hasActionTitleHint(SliceItem sliceItem) {
        return sliceItem.hasHint("androidx.credentials.provider.action.HINT_ACTION_TITLE");
    }

    public static boolean hasPendingIntentHint(SliceItem sliceItem) {
        return sliceItem.hasHint(
                "androidx.credentials.provider.authenticationAction.SLICE_HINT_PENDING_INTENT");
    }

}
