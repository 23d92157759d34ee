/*
 * Writes 0 under PushNotificationCreator.KEY_LAST_NOTIFY_ID on every broadcast it receives, and
 * then logs nothing more.
 */
package com.platform.account.push.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.utils.preference.SPreferenceCommonHelper;

/**
 * An account push notification was swiped away: the last notification id is forgotten.
 */
public class NotificationClearReceiver extends BroadcastReceiver {
    private static final String TAG = "NotificationClearReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        AccountLogUtil.i(TAG, "notification cleared");
        // The intent is not read, so any broadcast routed here resets the stored id.
        SPreferenceCommonHelper.put(context, PushNotificationCreator.KEY_LAST_NOTIFY_ID, 0);
    }
}
