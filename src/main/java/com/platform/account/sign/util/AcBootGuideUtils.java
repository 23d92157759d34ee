package com.platform.account.sign.util;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.Window;

import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.utils.os.DeviceUtil;
import com.platform.account.base.utils.os.OSVersionUtil;
import com.platform.account.sign.boot.AcBootGuideActivity;

/**
 * The boot guide's page rules: whether a page is shown during device setup, and the hidden
 * navigation bar there.
 */
public final class AcBootGuideUtils {
    private static final String TAG = "AcBootGuideUtils";
    /** Sticky immersive, stable layout and hidden navigation. */
    private static final int IMMERSIVE_FLAGS = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;

    private AcBootGuideUtils() {
    }

    /** Adds the immersive flags to the window's own; a null window is ignored. */
    public static void hideNavigationBar(Window window) {
        if (window == null) {
            return;
        }
        View decorView = window.getDecorView();
        int visibility = decorView.getSystemUiVisibility();
        if ((visibility | IMMERSIVE_FLAGS) != visibility) {
            decorView.setSystemUiVisibility(visibility | IMMERSIVE_FLAGS);
        }
    }

    /** Hides the navigation bar on every page the app opens from now on too. */
    public static void hideNavigationBarOnAllActivity(Activity activity) {
        activity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity created, Bundle savedInstanceState) {
                hideNavigationBar(created.getWindow());
            }

            @Override
            public void onActivityStarted(Activity started) {
            }

            @Override
            public void onActivityResumed(Activity resumed) {
            }

            @Override
            public void onActivityPaused(Activity paused) {
            }

            @Override
            public void onActivityStopped(Activity stopped) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity saved, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity destroyed) {
            }
        });
    }

    /**
     * True for the boot guide itself, for a page it started for a result, and while the device is
     * not provisioned yet (a missing setting counts as provisioned).
     */
    public static boolean isFromBootGuide(Context context) {
        if (context == null) {
            return false;
        }
        if (context instanceof AcBootGuideActivity) {
            return true;
        }
        if (context instanceof Activity) {
            ComponentName callingActivity = ((Activity) context).getCallingActivity();
            if (callingActivity != null && AcBootGuideActivity.class.getName().equals(callingActivity.getClassName())) {
                AccountLogUtil.i(TAG, "is from GuideActivity");
                return true;
            }
        }
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.DEVICE_PROVISIONED, 1) != 1;
    }

    /** On newer OS versions at home the boot guide hides the navigation bar. */
    public static boolean needHideNavigationBar(Context context) {
        return OSVersionUtil.getOSVersionCode() > 30 && !DeviceUtil.isExp();
    }

    /** On newer OS versions abroad the boot guide shows its own button instead of going back. */
    public static boolean needHideReturnButton(Context context) {
        return OSVersionUtil.getOSVersionCode() > 30 && DeviceUtil.isExp() && isFromBootGuide(context);
    }
}
