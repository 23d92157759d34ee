package com.jalrovik.privacy;

import android.content.DialogInterface;

import com.jalrovik.privacybridge.AgreementCallbackWrapper;

/**
 * The disagree button of the privacy dialog: the page is told the statement is not agreed.
 */
public final class DisagreeClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final AgreementCallbackWrapper callback;

    public DisagreeClickListener(int kind, AgreementCallbackWrapper callback) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        callback.onStatus(0);
    }
}
