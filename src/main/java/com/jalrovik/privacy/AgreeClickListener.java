/*
 * When the agree button is tapped, the agreement is recorded through the manager before the
 * callback gets status 1, so the page hears of it only after it is stored.
 */
package com.jalrovik.privacy;

import android.app.Activity;
import android.content.DialogInterface;

import com.jalrovik.privacybridge.AgreementCallbackWrapper;

/**
 * The agree button of the privacy dialog: records the agreement, then tells the page.
 */
public final class AgreeClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final PrivacyManager manager;
    public final AgreementCallbackWrapper callback;
    public final Activity activity;

    public AgreeClickListener(int kind, PrivacyManager manager, AgreementCallbackWrapper callback, Activity activity) {
        this.kind = kind;
        this.manager = manager;
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        manager.agree(activity);
        // Status 1 means agreed; the disagree button sends 0 instead.
        callback.onStatus(1);
    }
}
