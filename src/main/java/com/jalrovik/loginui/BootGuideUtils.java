/*
 * Decides how boot-guide screens adjust the system UI. One method ORs immersive flags onto a
 * window, and three predicates combine the OS version, the overseas check and a boot-guide origin
 * test. isFromBootGuide checks the activity itself, then the activity that started it, then the
 * global provisioning setting. The two visibility predicates catch any Exception, log it and
 * answer false.
 */
package com.jalrovik.loginui;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.provider.Settings;
import android.view.View;
import android.view.Window;

import com.jalrovik.logging.LogUtils;
import com.jalrovik.identity.DeviceInfoUtil;
import com.jalrovik.compat.CallbackAdapter;
import com.oplus.os.OplusBuild;
import com.platform.account.sign.boot.AcBootGuideActivity;

public final class BootGuideUtils {
    public static void applyImmersiveFlags(Window window) {
        if (window == null) {
            return;
        }
        View decorView = window.getDecorView();
        int systemUiVisibility = decorView.getSystemUiVisibility();
        // Adds sticky immersive, stable layout and hidden navigation flags.
        int i = systemUiVisibility | 4866;
        // Skips the setter when the value would not change.
        if (systemUiVisibility != i) {
            decorView.setSystemUiVisibility(i);
        }
    }

    public static boolean isFromBootGuide(Context context) {
        boolean z = false;
        if (context == null) {
            return false;
        }
        if (context instanceof Activity) {
            if (context instanceof AcBootGuideActivity) {
                return true;
            }
            // getCallingActivity is non-null only when this activity was started for a result; a
            // caller of any other class falls through to the provisioning check.
            ComponentName callingActivity = ((Activity) context).getCallingActivity();
            if (callingActivity != null) {
                boolean equals = AcBootGuideActivity.class.getName().equals(callingActivity.getClassName());
                LogUtils.logBoolean("is from GuideActivity ", "AcBootGuideUtils", equals);
                if (equals) {
                    return true;
                }
            }
        }
        // Non-Activity contexts come straight here. A missing setting reads as 1, meaning
        // provisioned; any other stored value counts as being in the boot guide.
        if (Settings.Global.getInt(context.getContentResolver(), "device_provisioned", 1) != 1) {
            z = true;
        }
        return z;
    }

    public static boolean needHideNavigationBar() {
        try {
            return OplusBuild.getOplusOSVERSION() > 30 && !DeviceInfoUtil.isOverseas();
        } catch (Exception e) {
            CallbackAdapter.logErrorMessage(e, new StringBuilder("needHideNavigationBar e:"), "AcBootGuideUtils");
            return false;
        }
    }

    public static boolean needHideReturnButton(Context context) {
        try {
            // Short-circuit order means isFromBootGuide runs only on overseas builds above 30, the
            // opposite region from needHideNavigationBar.
            return OplusBuild.getOplusOSVERSION() > 30 && DeviceInfoUtil.isOverseas() && isFromBootGuide(context);
        } catch (Exception e) {
            CallbackAdapter.logErrorMessage(e, new StringBuilder("needHideReturnButton e:"), "AcBootGuideUtils");
            return false;
        }
    }
}
