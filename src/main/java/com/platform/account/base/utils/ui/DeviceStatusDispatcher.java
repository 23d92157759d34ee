package com.platform.account.base.utils.ui;

import android.content.BroadcastReceiver;
import android.content.Context;

/**
 * The device-status dispatcher as the screens of this package reach it: SMS codes by key, with a
 * listener each. The receiving and the parsing of the messages stay in the one dispatcher of
 * {@link com.platform.account.support.eventbus.DeviceStatusDispatcher}; this class hands its keys on.
 */
public final class DeviceStatusDispatcher {

    private static DeviceStatusDispatcher sInstance;
    private final com.platform.account.support.eventbus.DeviceStatusDispatcher mDispatcher;

    /** Gets the code found in an SMS for the key it was registered under; null when none fit. */
    public interface OnSmsCodeListener {
        void onSmsCode(String key, String code);
    }

    /** Gets the code of an SMS listened for by tag. */
    public interface StatusCallback {
        void onSmsCodeReceived(String tag, String code);
    }

    /** Gets a device status (such as an SMS code) for the tag it was registered under. */
    public interface StatusListener {
        void onStatusReceived(String registerTag, String data);
    }

    /** The receiver type that registers for device broadcasts. */
    public abstract static class DeviceStatusReceiver extends BroadcastReceiver {
    }

    private DeviceStatusDispatcher(Context context) {
        mDispatcher = com.platform.account.support.eventbus.DeviceStatusDispatcher.getInstance(context);
    }

    public static synchronized DeviceStatusDispatcher getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new DeviceStatusDispatcher(context);
        }
        return sInstance;
    }

    /** Listens for SMS codes of codeLength digits under key; the same key replaces the listener. */
    public void register(String key, int codeLength, OnSmsCodeListener listener) {
        mDispatcher.registerSms(key, codeLength, listener == null ? null : listener::onSmsCode);
    }

    public void listenSmsCode(String tag, int codeLength, StatusCallback callback) {
        mDispatcher.registerSms(tag, codeLength, callback == null ? null : callback::onSmsCodeReceived);
    }

    public void unregister(String key) {
        mDispatcher.unRegisterSms(key);
    }
}
