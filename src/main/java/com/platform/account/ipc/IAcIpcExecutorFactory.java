package com.platform.account.ipc;

import android.content.Context;

/**
 * Creates the IPC executor of a module for a request type, or null when the type is not its own.
 */
public interface IAcIpcExecutorFactory {
    IAcIpcExecutor create(Context context, int executorType);
}
