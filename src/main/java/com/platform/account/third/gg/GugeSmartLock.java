package com.platform.account.third.gg;

import androidx.fragment.app.Fragment;

import com.google.android.gms.tasks.Task;
import com.jalrovik.log.Logger2;
import com.platform.account.third.api.interfaces.IGgSmartLockApi;

/**
 * Google Smart Lock saved sign-in. Google's sign-in service is not rebuilt here: this class only
 * takes the result of a Smart Lock task and logs whether it succeeded.
 */
public class GugeSmartLock implements IGgSmartLockApi {
    private static final String TAG = "GugeSmartLock";

    /** Handles the finished Smart Lock task started for the fragment. */
    public static void handleResult(GugeSmartLock smartLock, Fragment fragment, Task task) {
        if (task.isSuccessful()) {
            Logger2.info(TAG, "smart lock task success");
        } else {
            Exception exception = task.getException();
            Logger2.info(TAG, "smart lock task fail " + (exception != null ? exception.getMessage() : ""));
        }
    }
}
