/*
 * Validates a weakly held context before a FIDO2 request uses it. When the context is gone, or is
 * an activity that is finishing or destroyed, it throws a Fido2Exception.
 */
package com.jalrovik.fido2;

import android.app.Activity;
import android.content.Context;

import com.normelia.fido2sdk.Fido2Exception;
import com.normelia.fido2sdk.Fido2SdkStatus;

import java.lang.ref.WeakReference;

/**
 * Checks the context a FIDO2 request holds before it is used: it must still be there, and an
 * activity must not be finishing or destroyed.
 */
public final class ContextChecker {
    private ContextChecker() {
    }

    public static void checkContext(WeakReference<Context> reference) throws Fido2Exception {
        // A null reference and a cleared one are both treated as a missing context.
        Context context = reference == null ? null : reference.get();
        if (context == null) {
            throw error("context is null");
        }
        if (context instanceof Activity) {
            // The activity is wrapped in a fresh weak reference so that checkActivity's finishing
            // and destroyed checks apply to it.
            checkActivity(new WeakReference<>(context));
        }
    }

    public static void checkActivity(WeakReference<?> reference) throws Fido2Exception {
        Object activity = reference == null ? null : reference.get();
        // The instanceof test also rejects null, so a cleared reference or a non-activity both
        // throw "activity is null".
        if (!(activity instanceof Activity)) {
            throw error("activity is null");
        }
        if (((Activity) activity).isFinishing() || ((Activity) activity).isDestroyed()) {
            throw error("activity is finishing");
        }
    }

    private static Fido2Exception error(String message) {
        // Every failure uses the ERROR_REQUEST_PARAMETER status. Only the message that is passed
        // through getMessage differs between failures.
        Fido2SdkStatus status = Fido2SdkStatus.ERROR_REQUEST_PARAMETER;
        return new Fido2Exception(status.getCode(), status.getMessage(message));
    }
}
