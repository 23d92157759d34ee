package com.platform.account.push.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.push.DelayJumpHandler;

/**
 * A tap on an account push notification: opens the notification's linked URL (an intent URI)
 * with the notification's extras, through the start page when no page of the app is open.
 */
public class NotificationClickReceiver extends BroadcastReceiver {
    private static final String TAG = "NotificationClickReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        String linkedUrl = intent.getStringExtra("linkedUrl");
        if (TextUtils.isEmpty(linkedUrl)) {
            AccountLogUtil.e(TAG, "linkedUrl is empty");
            return;
        }
        try {
            Intent target = Intent.parseUri(linkedUrl, Intent.URI_INTENT_SCHEME);
            if (intent.getExtras() != null) {
                target.putExtras(intent.getExtras());
            }
            target.removeExtra("linkedUrl");
            new DelayJumpHandler().handleJumpIntent(context, target);
        } catch (Exception e) {
            AccountLogUtil.e(TAG, e);
        }
    }
}
