package com.jalrovik.msp;

import android.content.Context;

/** Holds the context with which DispatchRunnable kind 4 starts the MSP SDK and pre-connects its core. */
public final class MspSdkInitializer {
    public final Context context;

    public MspSdkInitializer(Context context) {
        this.context = context;
    }
}
