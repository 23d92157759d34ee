package com.jalrovik.camera;

import com.platform.usercenter.old.safe.SafeVerificationMainActivity2;

/** Runs one step on the UI thread; kind 3 ends the find-phone logout of the safe verification. */
public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final String ticketNo;
    public final boolean success;

    public DispatchRunnable(int kind, Object target, String ticketNo, boolean success) {
        this.kind = kind;
        this.target = target;
        this.ticketNo = ticketNo;
        this.success = success;
    }

    @Override
    public void run() {
        // Kind 3: the find-phone service answered; a closed find phone goes on to the logout.
        SafeVerificationMainActivity2 activity = (SafeVerificationMainActivity2) target;
        activity.hideLoadingDialog();
        if (success) {
            activity.requestLogoutAfterVerify(ticketNo);
        } else {
            activity.onVerifyResult(activity.processToken, "close find phone failed", false);
        }
    }
}
