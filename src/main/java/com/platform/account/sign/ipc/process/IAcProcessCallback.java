package com.platform.account.sign.ipc.process;

/** Told when an IPC process ends, with the id it was cached under. */
public interface IAcProcessCallback {
    void onFinish(String callId);
}
