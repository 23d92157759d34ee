/*
 * Calls a public no-argument SessionParams method, named at run time, through reflection, to reach
 * setters the platform hides.
 */
package com.jalrovik.reflect;

import android.content.pm.PackageInstaller;
import android.util.Log;

/**
 * Calls the session parameter setters that the platform hides.
 */
public final class ReflectionUtils {
    private ReflectionUtils() {
    }

    public static void invokeSessionParamsMethod(PackageInstaller.SessionParams params, String methodName) {
        try {
            PackageInstaller.SessionParams.class.getMethod(methodName).invoke(params);
        } catch (Exception e) {
            // A missing or failing method is only logged, and the caller goes on.
            Log.w("upgrade_install", "invoke " + methodName + " error : " + e);
        }
    }
}
