/*
 * A CountDownTimer reduced to one callback: onTick does nothing and onFinish forwards to
 * onTimeout. Subclasses implement only onTimeout; start and cancel come from CountDownTimer.
 */
package com.platform.account.external.business.findphone;

import android.os.CountDownTimer;

public abstract class TimeOutTimer extends CountDownTimer {

    public TimeOutTimer(long millisInFuture) {
        super(millisInFuture, millisInFuture);
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        this.onTimeout();
    }

    protected abstract void onTimeout();
}
