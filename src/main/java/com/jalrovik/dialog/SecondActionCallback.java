/*
 * Shows the same deferred dialog as FirstActionCallback, except that clicks go to a
 * SwitchingCallbackAdapter of kind 1 wrapping the stored CallbackDispatcher. All five fields are
 * set once in the constructor and read only when onAction runs.
 */
package com.jalrovik.dialog;

import android.app.Activity;

import com.jalrovik.action.ActionCallback;
import com.jalrovik.dispatch.CallbackDispatcher;
import com.jalrovik.dispatch.SwitchingCallbackAdapter;

public final class SecondActionCallback implements ActionCallback {
    public final DialogManager manager;
    public final Activity activity;
    public final String title;
    public final String message;
    public final CallbackDispatcher request;

    public SecondActionCallback(DialogManager manager, Activity activity, String title, String msg, CallbackDispatcher request) {
        this.manager = manager;
        this.activity = activity;
        this.title = title;
        this.message = msg;
        this.request = request;
    }

    @Override
    public final void onAction() {
        // Throws NullPointerException for a null manager; otherwise the manager is unused, as show
        // is called on the class.
        manager.getClass();
        SwitchingCallbackAdapter callbackAdapter = new SwitchingCallbackAdapter(1, this.request);
        DialogManager.show(this.activity, this.title, this.message, callbackAdapter);
    }
}
