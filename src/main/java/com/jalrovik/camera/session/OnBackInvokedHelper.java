package com.jalrovik.camera.session;

import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

/** Back handling through the platform's OnBackInvokedDispatcher (API 33 and later). */
public final class OnBackInvokedHelper {
    private OnBackInvokedHelper() {
    }

    /** Registers the callback at the default priority, so it gets the back gesture while its window is focused. */
    public static void register(OnBackInvokedDispatcher dispatcher, OnBackInvokedCallback callback) {
        dispatcher.registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_DEFAULT, callback);
    }
}
