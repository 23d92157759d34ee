/*
 * Talks to a bound find phone service over Messenger IPC to learn whether password verification is
 * needed and to deliver logout results. checkAndStart binds the service, or reuses an existing
 * binding, and once connected sends the queued requests through MessengerDelegate and starts a
 * 5-second VerifyPwdTimer. Outstanding requests live in pendingRequests. Each notify method
 * removes its key before firing the matching callback, so a service reply, a timer and binder
 * death compete to deliver one result per request. ServiceConnectionBase sets serviceMessenger,
 * clientMessenger and messengerHolder on connect and clears serviceMessenger on disconnect.
 */
package com.jalrovik.findphone2;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Messenger;
import android.os.Parcelable;

import com.platform.account.external.business.findphone.FindPhoneServiceConnect;
import com.jalrovik.base.BaseHelper;
import com.platform.account.base.utils.handler.WeakHandlerHelper;
import com.jalrovik.log.Logger2;
import com.platform.account.base.constant.PackageConstant;
import com.jalrovik.session.AccountSession;
import com.jalrovik.timer.TimeoutTimer;
import com.jalrovik.url.UrlPathUtils;

import java.util.Collections;
import java.util.HashMap;

public final class FindPhoneLogoutControl {
    public final Context context;
    public VerifyPwdCallback verifyPwdCallback;
    private static final String TAG = "FindPhoneLogoutControl";
    public TimeoutTimer logoutTimer;
    public TimeoutTimer verifyPwdTimer;
    public LogoutResultCallback logoutCallback;
    public FindPhoneLogoutControl.LogoutServiceConnection serviceConnection;
    public Messenger clientMessenger;
    public final MessengerHandler messengerHandler;
    public WeakHandlerHelper.WeakHandler<FindPhoneLogoutControl> messengerHolder;
    public Messenger serviceMessenger;
    public final IBinder.DeathRecipient deathRecipient;
    /**
     * Set to the current wall-clock time on every call to checkAndStart.
     */
    public long lastCheckTime;
    public long connectTime;
    // requests still waiting for an answer from the find phone service, keyed by request type
    public volatile HashMap<String, Parcelable> pendingRequests = new HashMap<>();

    public FindPhoneLogoutControl(Context context, VerifyPwdCallback verifyPwdCallback) {
        this.context = context;
        FindPhoneLogoutControl.LogoutServiceConnection connection = new FindPhoneLogoutControl.LogoutServiceConnection(this);
        connection.context = context;
        this.serviceConnection = connection;
        // On binder death, a pending verify request is answered with true. Only when none was
        // answered does a pending logout request get false. The service is then unbound so the
        // next check binds again.
        this.deathRecipient = new IBinder.DeathRecipient() {
            @Override
            public void binderDied() {
                Logger2.d("FindPhoneLogoutControl: find phone service is dead! with binderDied");
                if (!notifyVerifyPwdResult(true)) {
                    notifyLogoutResult(false);
                }

                unbindService(FindPhoneLogoutControl.this.context);
            }
        };
        this.verifyPwdCallback = verifyPwdCallback;
        this.messengerHandler = new MessengerHandler();
    }

    public static void logDebug(FindPhoneLogoutControl control, String msg) {
        Logger2.d(msg);
    }

    public static void reportConnectEvent(String result, String status) {
        HashMap<String, String> params = new HashMap<>(6);
        params.put("method_id", "find_phone_service_connect");
        params.put("event_id", "");
        params.put("log_tag", "106");
        params.put("result", result);
        params.put("className", "FindPhoneLogoutControl");
        params.put("status", status);
        BaseHelper.reportAccountLog(Collections.unmodifiableMap(params));
    }

    /**
     * Removes the verify key before invoking the callback, so a later reply, timeout or death
     * notice finds nothing and returns false. If verifyPwdCallback is null, the entry is still
     * removed but false is returned.
     */
    public boolean notifyVerifyPwdResult(boolean result) {
        if (this.pendingRequests != null && this.pendingRequests.containsKey("TYPE_REQUEST_IS_NEED_VERIFY_PWD")) {
            Parcelable removed = this.pendingRequests.remove("TYPE_REQUEST_IS_NEED_VERIFY_PWD");
            if (removed != null && verifyPwdCallback != null) {
                verifyPwdCallback.onVerifyPwdResult(result);
                return true;
            }
        }

        return false;
    }

    /**
     * Follows the same remove-then-callback rule for the logout request. Returns false when no
     * logout request is pending or logoutCallback is null.
     */
    public boolean notifyLogoutResult(boolean result) {
        if (this.pendingRequests != null && this.pendingRequests.containsKey("TYPE_REQUEST_REQUEST_LOGOUT")) {
            Parcelable removed = this.pendingRequests.remove("TYPE_REQUEST_REQUEST_LOGOUT");
            if (removed != null && logoutCallback != null) {
                logoutCallback.onResult(result);
                return true;
            }
        }

        return false;
    }

    /**
     * Non-system users get false at once when a callback is set. Otherwise the service is bound,
     * and the runnable runs after connection. If binding is impossible or fails, the result is
     * false.
     */
    public void checkAndStart(Context context) {
        lastCheckTime = System.currentTimeMillis();
        if (!BaseHelper.isSystemUser(context)) {
            if (verifyPwdCallback != null) {
                verifyPwdCallback.onVerifyPwdResult(false);
                return;
            }
        }

        if (!bindFindPhoneService(context, new Runnable() {
            @Override
            public void run() {
                // If sending throws, the verify result defaults to true, the same answer the timer
                // and binder death give.
                try {
                    MessengerDelegate.InstanceHolder.INSTANCE.sendReply(FindPhoneLogoutControl.this.clientMessenger, FindPhoneLogoutControl.this.serviceMessenger, FindPhoneLogoutControl.this.pendingRequests);
                    verifyPwdTimer = new VerifyPwdTimer(FindPhoneLogoutControl.this);
                    Logger2.d("开始获取找回手机是否打开：最长等待时间5S");
                    verifyPwdTimer.start();
                } catch (Exception e) {
                    e.printStackTrace();
                    notifyVerifyPwdResult(true);
                }
            }
        })) {
            if (this.verifyPwdCallback != null) {
                this.verifyPwdCallback.onVerifyPwdResult(false);
            }
        }
    }

    /**
     * Acts only when the connection is marked connected, and clears the flag even if unbindService
     * throws, so a second call does nothing.
     */
    public void unbindService(Context context) {
        if (serviceConnection != null && this.serviceConnection.connected) {
            try {
                context.unbindService(serviceConnection);
            } catch (Exception e) {
                // the service may already be unbound
            }
            this.serviceConnection.connected = false;
        }
    }

    /**
     * Returns true when the callback was posted to an existing connection or bindService accepted
     * the request; in the second case onServiceConnected runs the callback. Returns false when no
     * service matches the intent or binding throws.
     */
    public boolean bindFindPhoneService(Context context, Runnable callback) {
        if (serviceConnection != null && serviceConnection.connected) {
            // When already connected, the callback is posted to the handler created in
            // onServiceConnected rather than run inline.
            this.messengerHolder.post(callback);
            return true;
        }

        String resolvedPackage = UrlPathUtils.resolve("");
        String sessionValue = AccountSession.value;
        Intent intent;
        // The logout action is chosen when the resolved package name equals this app's package.
        // Otherwise the find phone service action is used.
        if (!resolvedPackage.equals(context.getPackageName()) && !UrlPathUtils.resolve("").equals(context.getPackageName())) {
            intent = new Intent(FindPhoneServiceConnect.ACTION_FINDPHONE_SERVICE);
        } else {
            intent = new Intent("com.usercenter.action.service.findphone.logout");
        }

        intent.setPackage(PackageConstant.HT_FINDPHONE_PKGNAME);
        // Flag 64 is PackageManager.GET_RESOLVE_INFO. An empty result means no installed service
        // handles the intent, so binding is skipped.
        boolean canbind = !BaseHelper.isEmptyList(context.getPackageManager().queryIntentServices(intent, 64));
        if (canbind) {
            // Stored before binding so onServiceConnected can run it once the service is up.
            this.serviceConnection.onConnectedCallback = callback;
            try {
                return context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
            } catch (Exception e) {
                Logger2.e(TAG, e);
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Keeps the context that onServiceConnected uses to unbind when linking to the service binder
     * fails.
     */
    public static final class LogoutServiceConnection extends ServiceConnectionBase<FindPhoneLogoutControl> {
        public Context context;

        public LogoutServiceConnection(Object logoutControl) {
            super((FindPhoneLogoutControl) logoutControl);
        }
    }

    public static class MessengerHandler implements PlainCallback {
    }
}
