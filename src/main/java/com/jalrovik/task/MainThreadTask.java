/*
 * Wraps one identity ability result so it can be posted to the main thread; run only hands the
 * executor, callback and result to the executor's static deliverResult.
 */
package com.jalrovik.task;

import com.jalrovik.jsapi.JsApiCallback;
import com.platform.account.verify.identity.IdentityAbilityExecutor;

import org.json.JSONObject;

/**
 * Delivers the identity ability result of "checkAppVerifyIdentityAbility" on the main thread.
 */
public final class MainThreadTask implements Runnable {
    public final int kind;
    public final IdentityAbilityExecutor executor;
    public final JsApiCallback callback;
    public final JSONObject result;

    public MainThreadTask(int kind, IdentityAbilityExecutor executor, JsApiCallback callback, JSONObject result) {
        this.kind = kind;
        this.executor = executor;
        this.callback = callback;
        this.result = result;
    }

    @Override
    public void run() {
        // The fields are fixed in the constructor, so the posted task delivers what it was built
        // with.
        IdentityAbilityExecutor.deliverResult(executor, callback, result);
    }
}
