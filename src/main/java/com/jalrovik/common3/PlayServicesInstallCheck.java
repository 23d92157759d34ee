/*
 * Tells whether Google Play services is present. It first scans package installer sessions, then
 * falls back to reading the package's enabled state. AvailabilityCodes extends this class and so
 * shares its static fields.
 */
package com.jalrovik.common3;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageInstaller;
import android.content.pm.PackageManager;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class PlayServicesInstallCheck {
    public static boolean gmsInstallChecked;
    public static boolean gmsInstalled;

    @Deprecated
    public static final AtomicBoolean legacyFlag = new AtomicBoolean();

    public static final AtomicBoolean flag = new AtomicBoolean();

    // True when an install session for Google Play services exists, otherwise whether the package is enabled.
    @TargetApi(21)
    public static boolean isGmsInstalled(Context context) {
        List<PackageInstaller.SessionInfo> allSessions;
        // Any failure reading installer sessions counts as not installed, and the package lookup
        // below is never tried.
        try {
            allSessions = context.getPackageManager().getPackageInstaller().getAllSessions();
        } catch (Exception unused) {
            return false;
        }
        for (PackageInstaller.SessionInfo info : allSessions) {
            // A session for the package counts even if its install has not finished.
            if ("com.google.android.gms".equals(info.getAppPackageName())) {
                return true;
            }
        }
        PackageManager packageManager = context.getPackageManager();
        try {
            // This flag also finds a package that was uninstalled with its data kept. The result
            // is the package's enabled state, not merely its presence.
            return packageManager.getApplicationInfo("com.google.android.gms", PackageManager.MATCH_UNINSTALLED_PACKAGES).enabled;
        } catch (PackageManager.NameNotFoundException unused2) {
            return false;
        }
    }
}
