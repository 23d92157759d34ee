package com.platform.account.sign.ipc.process;

import com.platform.account.base.log.AccountLogUtil;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The IPC processes under way, keyed by the calling app's package: the sign-in screens look up the
 * process of each package in their source list when the login ends.
 */
public final class AcIpcProcessCache {
    private static final String TAG = "AcIpcProcessCache";

    public static final Map<String, AcBaseIpcProcess<?>> processes = new ConcurrentHashMap<>();

    private AcIpcProcessCache() {
    }

    public static void setProcess(String pkgName, String appId, AcBaseIpcProcess<?> process) {
        AccountLogUtil.i(TAG, "setProcess " + pkgName + ", appId " + appId);
        process.callId = pkgName;
        processes.put(pkgName, process);
    }

    public static AcBaseIpcProcess<?> getProcess(String id) {
        return id == null ? null : processes.get(id);
    }

    static void removeProcess(AcBaseIpcProcess<?> process) {
        if (process.callId != null) {
            processes.remove(process.callId, process);
        }
    }
}
