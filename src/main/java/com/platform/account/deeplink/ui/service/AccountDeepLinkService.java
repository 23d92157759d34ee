package com.platform.account.deeplink.ui.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;

import com.jalrovik.common3.ReceiverUtils;
import com.jalrovik.deeplink.ServiceReceiver;
import com.platform.account.base.constant.PackageConstant;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.deeplink.ui.AccountDeepLinkActivity;

/**
 * Keeps a deep link that needs a signed-in account ("extra_url") while the user signs in: once
 * the sign-in succeeds the link is opened, and the service stops on the sign-in's result.
 */
public class AccountDeepLinkService extends Service {
    private static final String TAG = "AccountDeepLinkService";
    private static final String CHANNEL_ID = "account_deep_link";

    private String pendingUrl;
    private ServiceReceiver receiver;

    @Override
    public void onCreate() {
        super.onCreate();
        receiver = new ServiceReceiver(this);
        ReceiverUtils.registerDeepLinkReceiver(this, receiver, new IntentFilter(PackageConstant.ACTION_HEYTAP_ACCOUNT_LOGIN));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startForeground(1, buildNotification());
        String url = intent == null ? null : intent.getStringExtra("extra_url");
        if (TextUtils.isEmpty(url)) {
            stopSelf();
        } else {
            pendingUrl = url;
        }
        return START_NOT_STICKY;
    }

    /** Opens the waiting link after a successful sign-in, then stops. */
    public void onLoginResult(boolean success) {
        AccountLogUtil.i(TAG, "onLoginResult " + success);
        if (success && !TextUtils.isEmpty(pendingUrl)) {
            // The link goes back to this app's own link entry (a new task: a service has none), now with an account.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(pendingUrl), this, AccountDeepLinkActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
        pendingUrl = null;
        stopSelf();
    }

    private Notification buildNotification() {
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = getSystemService(NotificationManager.class);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, TAG, NotificationManager.IMPORTANCE_MIN));
            builder = new Notification.Builder(this, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(this);
        }
        return builder.setSmallIcon(getApplicationInfo().icon).build();
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
