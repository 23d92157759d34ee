/*
 * Forwards a fragment result to the static OpenCameraExecutor.runActivityResultCallback. It passes
 * along the executor, JS callback, fragment manager and activity that were captured when the
 * listener was built, so the static method gets back the whole state of the camera request. The
 * listener keeps no state of its own beyond these four references.
 */
package com.jalrovik.camera;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentResultListener;

import com.jalrovik.jsapi.JsApiCallback;
import com.platform.account.acwebview.executor.realname.OpenCameraExecutor;

/** Hands the camera fragment's result back to its OpenCameraExecutor call. */
public final class CameraResultListener implements FragmentResultListener {
    public final OpenCameraExecutor executor;
    public final JsApiCallback callback;
    public final FragmentManager fragmentManager;
    public final FragmentActivity activity;

    public CameraResultListener(OpenCameraExecutor executor, JsApiCallback callback, FragmentManager fragmentManager, FragmentActivity activity) {
        this.executor = executor;
        this.callback = callback;
        this.fragmentManager = fragmentManager;
        this.activity = activity;
    }

    @Override
    public void onFragmentResult(@NonNull String requestKey, @NonNull Bundle result) {
        // The four captured values go first, then the request key and bundle that the fragment
        // manager delivers.
        OpenCameraExecutor.runActivityResultCallback(executor, callback, fragmentManager, activity, requestKey, result);
    }
}
