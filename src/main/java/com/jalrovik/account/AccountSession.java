package com.jalrovik.account;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.provider.MediaStore;

/**
 * The apps a page's picture comes from: the camera app that takes photos and the gallery app
 * that picks them (their packages are checked to be enabled before they are opened).
 */
public final class AccountSession {
    private AccountSession() {
    }

    /** The package of the camera app, or null when none is installed. */
    public static String getAccountName(Context context) {
        return formatAccountName(context.getPackageManager().resolveActivity(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), 0));
    }

    /** The gallery app that picks a picture, or null. */
    public static ResolveInfo getSessionInfo(Context context) {
        return context.getPackageManager().resolveActivity(
                new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 0);
    }

    /** The package of a resolved app, or null. */
    public static String formatAccountName(ResolveInfo info) {
        return info == null || info.activityInfo == null ? null : info.activityInfo.packageName;
    }
}
