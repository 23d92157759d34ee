/*
 * Adapts FragmentManager's result listener to PickPictureExecutor. The executor, the page's
 * callback, the fragment manager and the activity are fixed at construction. Each result is
 * forwarded, with its key and bundle, to the executor's static runActivityResultCallback.
 */
package com.jalrovik.launcher;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentResultListener;

import com.jalrovik.jsapi.JsApiCallback;
import com.platform.account.acwebview.executor.realname.PickPictureExecutor;

/** Hands the gallery fragment's result back to its PickPictureExecutor call. */
public final class ResultListener implements FragmentResultListener {
    public final PickPictureExecutor executor;
    public final JsApiCallback callback;
    public final FragmentManager fragmentManager;
    public final FragmentActivity activity;

    public ResultListener(PickPictureExecutor executor, JsApiCallback callback, FragmentManager fragmentManager, FragmentActivity activity) {
        this.executor = executor;
        this.callback = callback;
        this.fragmentManager = fragmentManager;
        this.activity = activity;
    }

    @Override
    public void onFragmentResult(@NonNull String requestKey, @NonNull Bundle result) {
        // Runs for each result delivered under the key this listener was registered for. The
        // executor decides what the bundle means.
        PickPictureExecutor.runActivityResultCallback(executor, callback, fragmentManager, activity, requestKey, result);
    }
}
