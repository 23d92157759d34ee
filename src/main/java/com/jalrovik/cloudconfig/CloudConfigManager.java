/*
 * Keeps config values as strings in memory, filled lazily from a private preferences file on the
 * first read or write. update merges new values into memory and into that file, then runs the
 * Runnable listeners. getValue parses the stored string into the requested type. The singleton is
 * reached through Holder.
 */
package com.jalrovik.cloudconfig;

import android.content.Context;
import android.content.SharedPreferences;

import com.platform.account.base.BizAgent;
import com.platform.account.base.interfaces.ICloudConfig;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The config center: values by key, kept in the app's prefs so they last across restarts; the
 * config task fills them and tells the listeners.
 */
public final class CloudConfigManager implements ICloudConfig {
    public static final String PREFS = "account_cloud_config";

    /**
     * Holder idiom: the instance is built only when Holder is first touched, and class loading
     * makes that happen once.
     */
    public static final class Holder {
        public static final CloudConfigManager INSTANCE = new CloudConfigManager();
    }

    public static final class Registry<T> {
        /**
         * Copy-on-write list: update's loop walks a snapshot, so an item added meanwhile neither
         * throws nor joins that run.
         */
        public final List<T> items = new CopyOnWriteArrayList<>();
    }

    private final Map<String, String> values = new ConcurrentHashMap<>();
    private final Registry<Object> observers = new Registry<>();
    private final Registry<Object> listeners = new Registry<>();
    private boolean loaded;

    private CloudConfigManager() {
    }

    public Registry<Object> getObserverRegistry() {
        return observers;
    }

    public Registry<Object> getListenerRegistry() {
        return listeners;
    }

    private synchronized void load() {
        Context context = BizAgent.getInstance().getAppContext();
        // With no app context yet, loaded stays false, so a later call tries again.
        if (loaded || context == null) {
            return;
        }
        loaded = true;
        for (Map.Entry<String, ?> e : prefs(context).getAll().entrySet()) {
            // Every stored type becomes its string form, e.g. a saved Boolean true becomes "true",
            // which getValue parses back.
            values.put(e.getKey(), String.valueOf(e.getValue()));
        }
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The value of key as type (Boolean, Integer, Long or String), else defaultValue. */
    public Object getValue(Class<?> type, Object defaultValue, String key) {
        load();
        String raw = values.get(key);
        if (raw == null) {
            return defaultValue;
        }
        try {
            // parseBoolean never throws: any text but "true" (in any case) gives false, so an
            // existing Boolean key never falls back to defaultValue.
            if (type == boolean.class || type == Boolean.class) {
                return Boolean.parseBoolean(raw);
            } else if (type == int.class || type == Integer.class) {
                // For example, a stored "12" read as Integer gives 12, while a stored "abc" throws
                // NumberFormatException and defaultValue is returned.
                return Integer.parseInt(raw);
            } else if (type == long.class || type == Long.class) {
                return Long.parseLong(raw);
            }
            return raw;
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /** Stores the values and tells each listener (a Runnable) that the config changed. */
    public void update(Map<String, String> newValues) {
        // Loading first puts the stored values in memory before the new ones, which then overwrite
        // them.
        load();
        values.putAll(newValues);
        Context context = BizAgent.getInstance().getAppContext();
        if (context != null) {
            SharedPreferences.Editor editor = prefs(context).edit();
            for (Map.Entry<String, String> e : newValues.entrySet()) {
                editor.putString(e.getKey(), e.getValue());
            }
            editor.apply();
        }
        for (Object listener : listeners.items) {
            if (listener instanceof Runnable) {
                ((Runnable) listener).run();
            }
        }
    }
}
