/*
 * Lifecycle listener that treats one tracked activity differently from every other activity in the
 * application. After each create and each resume, the tracked activity gets one exact visibility
 * value, while any other activity gets BootGuideUtils.applyImmersiveFlags. It removes itself from
 * the application once the tracked activity is destroyed, so from then on no activity is adjusted.
 * Both post-callbacks repeat the same logic, so flags are set after creation and restored after
 * every resume.
 */
package com.jalrovik.loginui;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

public final class ImmersiveActivityCallbacks implements Application.ActivityLifecycleCallbacks {
    /**
     * Compared by reference in each callback; holding it keeps that activity reachable until this
     * listener unregisters.
     */
    public final Activity activity;
    public final Application application;

    public ImmersiveActivityCallbacks(Activity activity, Application application) {
        this.activity = activity;
        this.application = application;
    }

    @Override
    public final void onActivityPaused(Activity activity) {
    }

    @Override
    public final void onActivityResumed(Activity activity) {
    }

    @Override
    public final void onActivityStarted(Activity activity) {
    }

    @Override
    public final void onActivityStopped(Activity activity) {
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        // Destruction of any other activity is ignored.
        if (this.activity == activity) {
            this.application.unregisterActivityLifecycleCallbacks(this);
        }
    }

    @Override
    public final void onActivityPostResumed(Activity activity) {
        Window window = activity.getWindow();
        if (window != null) {
            if (this.activity != activity) {
                BootGuideUtils.applyImmersiveFlags(window);
                return;
            }
            // Light status bar with hidden navigation for the tracked activity.
            View decorView = window.getDecorView();
            // Assigns the whole value instead of ORing, so any other flags on the tracked activity
            // are cleared.
            if (decorView.getSystemUiVisibility() != 8194) {
                decorView.setSystemUiVisibility(8194);
            }
        }
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public final void onActivityPostCreated(Activity activity, Bundle bundle) {
        Window window = activity.getWindow();
        if (window != null) {
            if (this.activity != activity) {
                BootGuideUtils.applyImmersiveFlags(window);
                return;
            }
            View decorView = window.getDecorView();
            if (decorView.getSystemUiVisibility() != 8194) {
                decorView.setSystemUiVisibility(8194);
            }
        }
    }
}
