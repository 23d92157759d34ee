/*
 * Gives every method of Application.ActivityLifecycleCallbacks an empty body, so a registered
 * subclass inherits no-ops for the events it does not handle.
 */
package com.jalrovik.common

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Activity lifecycle callbacks that do nothing; subclasses override what they need.
 */
open class ActivityLifecycleAdapter: Application.ActivityLifecycleCallbacks {

    /**
     * savedInstanceState is null when the activity starts fresh rather than being recreated.
     */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityStarted(activity: Activity) {

    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }
}
