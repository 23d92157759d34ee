/*
 * Shows an error message on the safe-verification main screen when showMessage is true, otherwise
 * closes that screen; one run never does both, and the message is read only in the first case.
 */
package com.jalrovik.verify.callback;

import com.platform.usercenter.old.safe.SafeVerificationMainActivity2;

public final class MessageOrFinishRunnable implements Runnable {

    public final SafeVerificationMainActivity2 activity;

    public final boolean showMessage;

    public final String message;

    public MessageOrFinishRunnable(SafeVerificationMainActivity2 safeVerificationMainActivity, boolean showMessage, String message) {
        this.activity = safeVerificationMainActivity;
        this.showMessage = showMessage;
        this.message = message;
    }

    @Override // java.lang.Runnable
    public final void run() {
        if (this.showMessage) {
            activity.showErrorMessage(this.message);
            return;
        }
        activity.finish();
    }
}
