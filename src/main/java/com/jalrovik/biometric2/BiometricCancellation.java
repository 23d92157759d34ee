package com.jalrovik.biometric2;

import android.os.CancellationSignal;


/**
 * Holds the cancellation signals of a biometric operation.
 */
public final class BiometricCancellation {

    /**
     * Null until assigned elsewhere; this class never creates it.
     */
    public CancellationSignal signal;

    public final CancelLock lock = new CancelLock();

    public androidx.core.os.CancellationSignal callback;

    /**
     * Creates and cancels platform cancellation signals.
     */
    public static final class CancellationCompat {

        public static CancellationSignal createSignal() {
            return new CancellationSignal();
        }

        /**
         * A null signal throws NullPointerException; cancelling an already cancelled signal has no
         * further effect.
         */
        public static void cancel(CancellationSignal signal) {
            signal.cancel();
        }
    }
}
