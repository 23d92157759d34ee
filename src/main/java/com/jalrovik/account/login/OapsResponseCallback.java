/*
 * Receives an oaps response and posts it to the main pool, where a SwitchRunnable handles it with
 * the stored context.
 */
package com.jalrovik.account.login;

import android.content.Context;

import com.cdo.oaps.api.callback.Callback;
import com.jalrovik.dispatch.SwitchRunnable;
import com.jalrovik.threads.ThreadPools;

public final class OapsResponseCallback extends Callback {

    public final Context context;

    public OapsResponseCallback(Context context) {
        this.context = context;
    }

    @Override
    public final void onResponse(Response response) {
        ((ThreadPools.Holder) null).pools.main.post(new SwitchRunnable(1, response, this.context));
    }
}
