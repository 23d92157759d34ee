package com.jalrovik.walletcard;

import android.app.Activity;

/** What a wallet launch needs to answer: the step that waits for it and the screen it started from. */
public final class WalletLaunchContext {
    public final Object step;
    public final Activity activity;

    public WalletLaunchContext(Object step, Activity activity) {
        this.step = step;
        this.activity = activity;
    }
}
