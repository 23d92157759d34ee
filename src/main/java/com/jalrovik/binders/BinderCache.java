package com.jalrovik.binders;

import android.os.IBinder;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The binders of other apps' components found so far, by component name, for this process. */
public final class BinderCache {
    private static final BinderCache INSTANCE = new BinderCache();

    public final Map<String, IBinder> binders = new ConcurrentHashMap<>();

    private BinderCache() {
    }

    public static BinderCache getInstance() {
        return INSTANCE;
    }

    public void put(IBinder binder, String componentName) {
        binders.put(componentName, binder);
    }
}
