/*
 * Listens for the system's close-system-dialogs broadcast and calls its listener only when the
 * broadcast's reason extra is the home key. A caller registers with a context and unregisters with
 * the same one. The mRegistered flag makes a repeated register or unregister call do nothing, so
 * the receiver is registered at most once per pair of calls.
 */
package com.platform.account.base.utils.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

/**
 * Tells its listener when the home key is pressed, from the system's close-dialogs broadcast.
 */
public class AcHomeKeyDispacherHelper {

    private static final String SYSTEM_DIALOG_REASON_KEY = "reason";
    private static final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";

    public interface OnHomeKeyListener {
        void onHomeKey();
    }

    private final OnHomeKeyListener mListener;
    private boolean mRegistered;

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())
                    && SYSTEM_DIALOG_REASON_HOME_KEY.equals(intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY))
                    && mListener != null) {
                mListener.onHomeKey();
            }
        }
    };

    public AcHomeKeyDispacherHelper(OnHomeKeyListener listener) {
        mListener = listener;
    }

    /**
     * The page is closed when the home key is pressed.
     */
    public AcHomeKeyDispacherHelper(Activity activity) {
        // The method reference keeps the activity reachable from the receiver for as long as the
        // receiver is registered.
        this(activity::finish);
    }

    public void registerHomeKeyPress(Context context) {
        if (mRegistered) {
            return;
        }
        IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        // From API 33 a receiver registered at run time has to state whether it is exported; this
        // one asks for exported.
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(mReceiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            context.registerReceiver(mReceiver, filter);
        }
        mRegistered = true;
    }

    public void unRegisterHomeKeyPress(Context context) {
        if (!mRegistered) {
            return;
        }
        // The flag is cleared before unregistering, so it is false even when the context throws
        // because the receiver is not registered with it.
        mRegistered = false;
        try {
            context.unregisterReceiver(mReceiver);
        } catch (IllegalArgumentException ignored) {
            // already unregistered by the system
        }
    }

    public void register(Context context) {
        registerHomeKeyPress(context);
    }

    public void unregister(Context context) {
        unRegisterHomeKeyPress(context);
    }
}
