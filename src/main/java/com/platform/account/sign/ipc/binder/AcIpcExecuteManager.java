package com.platform.account.sign.ipc.binder;

import android.content.Context;
import android.os.ResultReceiver;

import com.platform.account.ipc.IAcIpcExecutor;
import com.platform.account.ipc.IAcIpcExecutorFactory;
import com.platform.usercenter.account.ams.ipc.BasicInfoBean;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The IPC executor factories of the modules; a request goes to the executor that the first
 * factory knowing its type creates.
 */
public final class AcIpcExecuteManager {
    private static final AcIpcExecuteManager INSTANCE = new AcIpcExecuteManager();

    private final List<IAcIpcExecutorFactory> factories = new CopyOnWriteArrayList<>();

    private AcIpcExecuteManager() {
    }

    public static AcIpcExecuteManager getInstance() {
        return INSTANCE;
    }

    public void registerFactory(IAcIpcExecutorFactory factory) {
        if (factory != null && !factories.contains(factory)) {
            factories.add(factory);
        }
    }

    /** Runs the request of the given type; false when no factory knows the type. */
    public boolean execute(Context context, int executorType, BasicInfoBean basicInfo, String bizTraceId,
                           String params, ResultReceiver resultReceiver) {
        for (IAcIpcExecutorFactory factory : factories) {
            IAcIpcExecutor executor = factory.create(context, executorType);
            if (executor != null) {
                executor.execute(context, basicInfo, bizTraceId, params, resultReceiver);
                return true;
            }
        }
        return false;
    }
}
