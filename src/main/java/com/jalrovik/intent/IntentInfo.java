package com.jalrovik.intent;

import android.net.Uri;

/** A chooser intent's prepared output: where a capture is to be written, or null. */
public final class IntentInfo {
    public final Object outputUri;

    public IntentInfo(Uri outputUri) {
        this.outputUri = outputUri;
    }
}
