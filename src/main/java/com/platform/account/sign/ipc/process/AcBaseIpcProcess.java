package com.platform.account.sign.ipc.process;

import android.content.Intent;
import android.os.ResultReceiver;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One request of another app that runs through the account's screens: the entry intent opens the
 * first screen, onNext takes the result of the login step, and finishProcess ends the request,
 * drops it from the cache and tells the finish listeners.
 */
public abstract class AcBaseIpcProcess<T> {
    public final ResultReceiver mResultReceiver;

    public final List<IAcProcessCallback> finishListeners = new CopyOnWriteArrayList<>();

    String callId;

    public AcBaseIpcProcess(ResultReceiver resultReceiver) {
        mResultReceiver = resultReceiver;
    }

    public abstract Intent getEntryIntent();

    /** The result of the login step; a process that waits on its page's own event ignores it. */
    public void onNext(T result) {
    }

    public void addProcessCallback(IAcProcessCallback callback) {
        finishListeners.add(callback);
    }

    public void finishProcess() {
        AcIpcProcessCache.removeProcess(this);
        for (IAcProcessCallback listener : finishListeners) {
            listener.onFinish(callId);
        }
        finishListeners.clear();
    }
}
