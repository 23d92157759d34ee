/*
 * Forwards an activity result, delivered through FileChooserCallback, to the static
 * PickContactExecutor.handleActivityResult together with the executor, JS callback and activity
 * captured at construction; the object keeps no other state.
 */
package com.jalrovik.accountcallback;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.jalrovik.jsapi.FileChooserCallback;
import com.jalrovik.jsapi.JsApiCallback;
import com.platform.account.acwebview.executor.PickContactExecutor;

// 隐式回调
// 系统通讯录选择结果
public final class ContactPickCallback implements FileChooserCallback {

    public final PickContactExecutor executor;
    public final JsApiCallback callback;
    public final FragmentActivity activity;

    public ContactPickCallback(PickContactExecutor executor,
                               JsApiCallback callback,
                               FragmentActivity activity) {
        this.executor = executor;
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(Intent intent, int i) {
        JsApiCallback callback = this.callback;
        // The order here differs from this method's own parameters: the int argument goes before
        // the Intent.
        PickContactExecutor.handleActivityResult(this.executor,
                callback,
                this.activity,
                i,
                intent);
    }
}
