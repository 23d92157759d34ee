/*
 * An activity lifecycle callback whose only active hook is the first onActivityCreated, which
 * fires onAppStart. Every other callback is empty, so a subclass only implements onAppStart.
 */
package com.jalrovik.initsupport;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/** Calls {@link #onAppStart} once, when the first activity of the app is created. */
public abstract class AppLifecycleCallback implements Application.ActivityLifecycleCallbacks {
    /**
     * Set to true before onAppStart runs, so later activity creations skip it. Because the field
     * is public, resetting it to false lets the next creation trigger again.
     */
    public boolean triggered;

    public abstract void onAppStart();

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (!triggered) {
            triggered = true;
            onAppStart();
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
