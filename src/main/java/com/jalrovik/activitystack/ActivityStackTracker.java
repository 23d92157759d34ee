/*
 * Keeps a last-in, first-out record of live activities through Android lifecycle callbacks. Each
 * created activity is pushed as a weak reference. When an activity is destroyed, the matching
 * entry nearest the top is removed. Both active callbacks lock on the tracker instance, so other
 * code that reads activityStack should lock on the same object. The stack fills only once
 * lifecycleCallbacks is registered with the Application, and every other lifecycle event is
 * ignored.
 */
package com.jalrovik.activitystack;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Stack;

public final class ActivityStackTracker {
    
    /**
     * The top is the most recently created activity still recorded. Because entries are weak, an
     * activity that is garbage collected leaves an entry whose get() returns null.
     */
    public final Stack<WeakReference<Activity>> activityStack;
    
    public final Application.ActivityLifecycleCallbacks lifecycleCallbacks;

    // 构造函数
    public ActivityStackTracker() {
        super();
        
        activityStack = new Stack<>();
        
        // 匿名内部类
        lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {

                @Override
                public final void onActivityCreated(Activity activity, Bundle bundle) {
                    // Locking on the outer tracker rather than the Stack makes this push and the
                    // destroy scan mutually exclusive.
                    synchronized (ActivityStackTracker.this) {
                        if (activity != null) {
                            activityStack.push(new WeakReference<>(activity));
                        }
                    }
                }

                @Override
                public final void onActivityDestroyed(Activity activity) {
                    synchronized (ActivityStackTracker.this) {
                        if (activity != null) {
                            // 从栈顶开始，移除与该实例相同的记录
                            for (int i = activityStack.size() - 1; i >= 0; i--) {
                                try {
                                    Reference soft = (Reference) activityStack.get(i);
                                    if (soft != null) {
                                        Activity ref = (Activity) soft.get();
                                        
                                        if (ref != null) {
                                            Class refClass = ref.getClass();
                                            Class class_ = activity.getClass();
                                    
                                            // The comparison is by identity, so a different
                                            // instance of the same activity class is left in
                                            // place.
                                            if (ref == activity) {
                                                activityStack.remove(i);
                                                break;
                                            }
                                        }
                                    }
                                } catch (Exception unused) {
                                }
                            }
                        }
                    }
                }

                @Override
                public final void onActivityPaused(Activity activity) {
                }

                @Override
                public final void onActivityResumed(Activity activity) {
                }

                @Override
                public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
                }

                @Override
                public final void onActivityStarted(Activity activity) {
                }

                @Override
                public final void onActivityStopped(Activity activity) {
                }
            };
    }
}
