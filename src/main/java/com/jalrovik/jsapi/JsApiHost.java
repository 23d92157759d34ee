package com.jalrovik.jsapi;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleObserver;

/** The page host (the web fragment) that a JS API executor works through. */
public interface JsApiHost {

    FragmentActivity getActivity();

    <T> T getWebView(Class<T> type);

    void addLifecycleObserver(LifecycleObserver observer);

    void removeLifecycleObserver(LifecycleObserver observer);

    void startActivityForResult(Intent intent, int requestCode, FileChooserCallback callback);

    void requestPermissions(int requestCode, String[] permissions, PermissionResult result);

    /** The answer to {@link #requestPermissions}. */
    interface PermissionResult {
        void onResult(String[] permissions, int[] grantResults);
    }
}
