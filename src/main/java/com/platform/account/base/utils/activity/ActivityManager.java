/*
 * Records the app's activities as they pass through their lifecycle steps. addActivity files a
 * weak reference under the activity's task id, and onActivityDestroyed drops it and removes a task
 * whose list runs empty; the resume and pause calls keep one resumed activity. The task map is
 * read and changed only inside blocks synchronized on the map itself, while the two single
 * references are plain static fields set outside that lock. Every reference is weak, so a getter
 * returns null once its activity has been collected, and removeOtherTask finishes the live
 * activities of every other task.
 */
package com.platform.account.base.utils.activity;

import android.app.Activity;
import android.util.SparseArray;

import com.jalrovik.router.ArouterRouter;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the app's created activities per task, and the resumed one.
 */
public final class ActivityManager {
    /** Created activities by task id; guard with synchronized (mCreatActivityMap). */
    public static final SparseArray<List<Reference<Activity>>> mCreatActivityMap = new SparseArray<>();
    /**
     * Set by onActivityResume and cleared only when that same activity pauses or is destroyed;
     * isForgroundApp reads it.
     */
    private static Reference<Activity> sResumeActivity;
    /**
     * Replaced on each addActivity and not cleared on destroy, so it gives null only once the last
     * created activity has been collected.
     */
    private static Reference<Activity> sLastCreateActivity;

    private ActivityManager() {
    }

    public static void addActivity(Activity activity) {
        synchronized (mCreatActivityMap) {
            int taskId = activity.getTaskId();
            List<Reference<Activity>> list = mCreatActivityMap.get(taskId);
            if (list == null) {
                list = new ArrayList<>();
                mCreatActivityMap.put(taskId, list);
            }
            // Adding the same activity twice leaves two entries; removeActivity drops every entry
            // that matches it.
            list.add(new WeakReference<>(activity));
            sLastCreateActivity = new WeakReference<>(activity);
        }
    }

    /** Finishes the activities of every task but the given one. */
    public static void removeOtherTask(int taskId) {
        synchronized (mCreatActivityMap) {
            // Walking down from the end keeps the indices of tasks not yet visited valid after
            // removeAt(i).
            for (int i = mCreatActivityMap.size() - 1; i >= 0; i--) {
                if (mCreatActivityMap.keyAt(i) == taskId) {
                    continue;
                }
                for (Reference<Activity> ref : mCreatActivityMap.valueAt(i)) {
                    Activity activity = ref.get();
                    if (activity != null && !activity.isFinishing()) {
                        activity.finish();
                    }
                }
                // The task is dropped at once, so a later onActivityDestroyed for one of its
                // activities finds no list and does nothing.
                mCreatActivityMap.removeAt(i);
            }
        }
    }

    public static void onActivityResume(Activity activity) {
        sResumeActivity = new WeakReference<>(activity);
    }

    public static void onActivityPause(Activity activity) {
        // Identity check: a pause from any activity other than the recorded one leaves the record
        // alone.
        if (sResumeActivity != null && sResumeActivity.get() == activity) {
            sResumeActivity = null;
        }
    }

    public static void onActivityDestroyed(Activity activity) {
        // Clears the resumed record as well, so a destroyed activity is never reported as resumed.
        onActivityPause(activity);
        synchronized (mCreatActivityMap) {
            List<Reference<Activity>> list = mCreatActivityMap.get(activity.getTaskId());
            if (list != null) {
                removeActivity(list, activity);
                // Removing empty tasks keeps removeOtherTask and getActivityStackInfo from
                // visiting tasks that hold no activities.
                if (list.isEmpty()) {
                    mCreatActivityMap.remove(activity.getTaskId());
                }
            }
        }
    }

    public static Activity getResumeActivity() {
        return sResumeActivity == null ? null : sResumeActivity.get();
    }

    public static Activity getLastCreateActivity() {
        return sLastCreateActivity == null ? null : sLastCreateActivity.get();
    }

    public static boolean isForgroundApp() {
        return getResumeActivity() != null;
    }

    /** The package of the app that started the activity, or its own package. */
    public static String getCallingActivity(Activity activity) {
        if (activity.getCallingActivity() != null) {
            return activity.getCallingActivity().getPackageName();
        }
        String calling = activity.getCallingPackage();
        return calling == null ? activity.getPackageName() : calling;
    }

    /** Drops the entries of the activity, and cleared ones, from a task's list. */
    public static void removeActivity(List<Reference<Activity>> activities, Activity activity) {
        synchronized (mCreatActivityMap) {
            // Runs backward so remove(i) does not skip the next entry; entries whose activity was
            // collected are pruned along the way.
            for (int i = activities.size() - 1; i >= 0; i--) {
                Activity item = activities.get(i) == null ? null : activities.get(i).get();
                if (item == null || item == activity) {
                    activities.remove(i);
                }
            }
        }
    }

    /** The simple names of the created activities of the activity's task, oldest first. */
    public static String getActivityStackInfo(Activity activity) {
        StringBuilder info = new StringBuilder("task ").append(activity.getTaskId()).append(':');
        synchronized (mCreatActivityMap) {
            List<Reference<Activity>> list = mCreatActivityMap.get(activity.getTaskId());
            // A task with no list gives only the header, e.g. "task 7:"; a collected entry prints
            // as "null", e.g. "task 7: MainActivity null".
            for (int i = 0; list != null && i < list.size(); i++) {
                Activity item = list.get(i).get();
                info.append(' ').append(item == null ? "null" : item.getClass().getSimpleName());
            }
        }
        return info.toString();
    }

    /**
     * Asks the router singleton for the class it holds under the path and returns whatever that
     * gives.
     */
    public static Class<?> getTargetActivityClassFromARouterPath(String path) {
        return ArouterRouter.getInstance().getClass(path);
    }
}
