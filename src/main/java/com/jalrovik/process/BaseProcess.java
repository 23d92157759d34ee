package com.jalrovik.process;

import android.content.Intent;
import android.os.ResultReceiver;

import com.platform.account.sign.ipc.process.AcBaseIpcProcess;

/**
 * An IPC process of another app's request, as the glue classes name it: getIntent opens its first
 * screen, onResult takes the step's result, finish ends it; the receiver gets the answer.
 */
public abstract class BaseProcess<T> extends AcBaseIpcProcess<T> {
    public final ResultReceiver receiver;

    public BaseProcess(ResultReceiver receiver) {
        super(receiver);
        this.receiver = receiver;
    }

    public abstract Intent getIntent();

    public void onResult(T result) {
    }

    public void finish() {
        finishProcess();
    }

    @Override
    public Intent getEntryIntent() {
        return getIntent();
    }

    @Override
    public void onNext(T result) {
        onResult(result);
    }
}
