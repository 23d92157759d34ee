package com.jalrovik.foreground;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Keeps the activities that are started and not yet stopped; the app is in the foreground while
 * the set is not empty.
 */
public final class ForegroundTracker implements Application.ActivityLifecycleCallbacks {
    public static final Set<String> startedActivities = new CopyOnWriteArraySet<>();

    @Override
    public void onActivityStarted(Activity activity) {
        startedActivities.add(activity.toString());
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedActivities.remove(activity.toString());
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
