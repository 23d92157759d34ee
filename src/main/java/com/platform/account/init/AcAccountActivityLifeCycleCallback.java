/*
 * Tracks the app's Activities through Application lifecycle events and runs one-time startup work
 * when the first Activity is created. Created Activities are registered with ActivityManager, and
 * resume and pause events are forwarded to it. On destroy, the Activity is removed while holding
 * the lock on ActivityManager.mCreatActivityMap; if ACContentObserver recorded a logged-in account
 * that the data-center provider no longer reports as logged in, Activities in other tasks are
 * removed. Subclasses supply two init steps: one runs at once, the other only after the privacy
 * (CTA) prompt is accepted.
 */
package com.platform.account.init;

import android.app.Activity;
import android.app.Application;
import android.app.FragmentManager;
import android.os.Bundle;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalrovik.router.ArouterRouter;
import com.platform.account.api.ICoreProvider;
import com.platform.account.base.cta.AcCtaManager;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.utils.activity.ActivityManager;

import java.lang.ref.Reference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public abstract class AcAccountActivityLifeCycleCallback implements Application.ActivityLifecycleCallbacks {
    private static final String TAG = "UCActivityLifeCycleCallback";

    /**
     * Set after the first initInForeground run so that later create events skip the init work; it
     * is never reset.
     */
    private boolean mInit = false;

    private void addActivity(Activity activity) {
        ActivityManager.addActivity(activity);
    }

    /**
     * 移除其他任务栈
     */
    private void removeOtherTask(int taskId) {
        ActivityManager.removeOtherTask(taskId);
    }


    /**
     * Uses reflection to empty the list in the non-public mAdded field of the platform
     * FragmentManager. If the class or field cannot be found or read, the Throwable is caught and
     * only logged.
     */
    private void freeFragments(Activity activity) {
        if (activity == null) {
            return;
        }

        FragmentManager fm = activity.getFragmentManager();
        try {
            Field currentField = null;
            Class FragmentManagerImpl = Class.forName("android.app.FragmentManagerImpl", true,
                    fm.getClass().getClassLoader());
            currentField = FragmentManagerImpl.getDeclaredField("mAdded");
            currentField.setAccessible(true);
            ArrayList mAdd = (ArrayList) currentField.get(fm);
            if (mAdd != null) {
                mAdd.clear();
            }
        } catch (Throwable e) {
            AccountLogUtil.e(TAG, e.getMessage());
        }

    }

    /**
     * 子类实现以同意隐私弹框后需要做的初始化
     */
    public abstract void initInForegroundAfterCta();

    /**
     * 子类实现以同意隐私弹框前需要做的初始化
     */
    public abstract void initInForegroundIgnoreCta();

    /**
     * 在进入前台时初始化，初始化只会有一次。
     */
    private void initInForeground(Activity activity) {
        if (!mInit) {
            initInForegroundIgnoreCta();
            // A status of 1 means accepted. Any other status hands initInForegroundAfterCta to the
            // registered callback, which runs it once a status of 1 is reported.
            boolean isCtaAccepted = AcCtaManager.getInstance().getCtaStatus(activity) == 1;
            if (isCtaAccepted) {
                initInForegroundAfterCta();
            } else {
                AcCtaManager.getInstance().registerCallback(integer -> {
                    if (integer == 1) {
                        initInForegroundAfterCta();
                    }
                });
            }
            // mInit is set whether or not the CTA was accepted, so in the deferred case the
            // registered callback is the only path left to the after-CTA init.
            mInit = true;
        }
    }

    /**
     * onActivityPreCreated is delivered only on API 29 and later. onActivityCreated repeats the
     * call so that older devices still run the init, and mInit keeps it to one run.
     */
    @Override
    public void onActivityPreCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        AccountLogUtil.i(TAG, activity.getLocalClassName() + " -----> onActivityPreCreated");
        initInForeground(activity);
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        AccountLogUtil.i(TAG, activity.getLocalClassName() + " -----> onActivityCreated");
        initInForeground(activity);
        addActivity(activity);
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        AccountLogUtil.i(TAG, activity.getLocalClassName() + " -----> onActivityStarted");
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        AccountLogUtil.i(TAG, activity.getLocalClassName() + " -----> onActivityResumed");
        ActivityManager.onActivityResume(activity);
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        AccountLogUtil.i(TAG, activity.getLocalClassName() + " -----> onActivityPaused");
        ActivityManager.onActivityPause(activity);
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        AccountLogUtil.i(TAG, activity.getLocalClassName() + " -----> onActivityStopped");
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        AccountLogUtil.i(TAG, activity.getLocalClassName() + " -----> onActivityDestroyed");
        SparseArray<List<Reference<Activity>>> mCreatActivityMap = ActivityManager.mCreatActivityMap;
        // Holding the map's lock makes the lookup, the removal and the size check see a single
        // state of the map, for any code that also syncs on it.
        synchronized (mCreatActivityMap) {
            int taskId = activity.getTaskId();
            List<Reference<Activity>> list = mCreatActivityMap.get(taskId);
            if (list != null) {
                AccountLogUtil.i(TAG, "===> before remove " + activity.getClass().getSimpleName()
                        + ". task id = " + taskId + " size is " + list.size());
                ActivityManager.onActivityDestroyed(activity);
                ICoreProvider dataCenterProvider =
                        (ICoreProvider) ArouterRouter.getInstance().build("/acDataCenter/DataCenterProvider").navigation();
                // Other tasks are removed only when the flag says an account was logged in and the
                // provider now reports it logged out. The flag is then cleared, so this happens
                // once per logout.
                if (ACContentObserver.getAccountStatus()) {
                    if (!dataCenterProvider.isLogin()) {
                        removeOtherTask(taskId);
                        ACContentObserver.setAccountStatus(false);
                    }
                }
                // recycleData runs once no task has Activities left; its body is empty.
                if (mCreatActivityMap.size() == 0) {
                    recycleData();
                }
            } else {
                AccountLogUtil.i(TAG, "===> error: mActivityMap.get(taskId) is null. taskid = " + taskId);
            }

        }
        freeFragments(activity);
    }

    private void recycleData() {
        //do nothing
    }
}
