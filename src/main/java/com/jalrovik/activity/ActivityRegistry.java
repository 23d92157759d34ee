package com.jalrovik.activity;

import android.app.Activity;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The account pages that are open. Pages are held weakly, so a destroyed page drops out.
 */
public final class ActivityRegistry {
    private static final ActivityRegistry INSTANCE = new ActivityRegistry();
    private final Map<Activity, Boolean> mActivities = Collections.synchronizedMap(new WeakHashMap<>());

    private ActivityRegistry() {
    }

    public static ActivityRegistry getInstance() {
        return INSTANCE;
    }

    public void register(Activity activity) {
        mActivities.put(activity, Boolean.TRUE);
    }
}
