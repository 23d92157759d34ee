// Stand-in for the cloud config SDK's InnerConfigUpdateListener (outside code no registry
// serves): keeps the config versions the app holds. The static a/b/c are the bodies of its
// callbacks that the app's task dispatchers run (ExecuteTask 21, SwitchRunnable 11,
// dispatch.DispatchTask 7).
package com.heytap.nearx.tangramconfig.impl;

import com.heytap.nearx.tangramconfig.bean.CheckupdateInfo;
import com.heytap.nearx.tangramconfig.bean.ConfigVersionInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class InnerConfigUpdateListener {
    /** configId to the version held; a failed config is dropped, so that it is fetched again. */
    public final Map<String, Integer> versions = new ConcurrentHashMap<>();

    /** A config was updated to the given version. */
    public static void a(InnerConfigUpdateListener listener, ConfigVersionInfo info) {
        if (listener != null && info != null && info.configId != null) {
            listener.versions.put(info.configId, info.version);
        }
    }

    /** A config failed to load. */
    public static void b(InnerConfigUpdateListener listener, ConfigVersionInfo info) {
        if (listener != null && info != null && info.configId != null) {
            listener.versions.remove(info.configId);
        }
    }

    /** An update check ended: the newer of the found and the held versions is kept. */
    public static void c(InnerConfigUpdateListener listener, CheckupdateInfo check, ConfigVersionInfo held) {
        if (listener == null) {
            return;
        }
        a(listener, held);
        if (check != null && check.configId != null
                && check.version > listener.versions.getOrDefault(check.configId, -1)) {
            listener.versions.put(check.configId, check.version);
        }
    }
}
