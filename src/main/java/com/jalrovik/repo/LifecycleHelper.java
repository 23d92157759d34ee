/*
 * Tracks which activity of the process is resumed. Once registered with the Application, these
 * callbacks replace a weak reference on each resume and clear it on the matching pause.
 */
package com.jalrovik.repo;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * Follows the activities of the process for Epona: the one in front is kept, weakly.
 */
public final class LifecycleHelper {
    /**
     * Volatile, so a reader on another thread sees the latest reference. Weak, so a finished
     * activity can still be collected. Between a pause and the next resume, get() returns null.
     */
    public volatile WeakReference<Activity> resumedActivity = new WeakReference<>(null);

    public final Application.ActivityLifecycleCallbacks activityLifecycleCallbacks =
            new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                }

                @Override
                public void onActivityStarted(Activity activity) {
                }

                @Override
                public void onActivityResumed(Activity activity) {
                    resumedActivity = new WeakReference<>(activity);
                }

                @Override
                public void onActivityPaused(Activity activity) {
                    // The identity check stops a pause that arrives after another activity has
                    // resumed from clearing the newer one.
                    if (resumedActivity.get() == activity) {
                        resumedActivity = new WeakReference<>(null);
                    }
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
            };
}
