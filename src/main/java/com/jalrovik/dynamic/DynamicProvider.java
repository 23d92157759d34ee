package com.jalrovik.dynamic;

import android.os.IBinder;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The provider that EponaProvider registers under "oplus_epona" for providers added at run time.
 */
public final class DynamicProvider {
    private static final DynamicProvider INSTANCE = new DynamicProvider();

    /** The binders of this app's components that other apps reach, by component name. */
    public final Map<String, IBinder> transfers = new ConcurrentHashMap<>();

    private DynamicProvider() {
    }

    public static DynamicProvider getInstance() {
        return INSTANCE;
    }
}
