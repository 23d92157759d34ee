package com.jalrovik.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.pm.PackageManager;

import com.customer.feedback.sdk.activity.FeedbackActivity;

/** Which package of the app holds the feedback SDK's screen. */
public final class ActivityHelper {

    public static final class InstanceHolder {
        public static final ActivityHelper instance = new ActivityHelper();
    }

    /** The app's package when it declares the feedback screen, else "". */
    public String getFeedbackPackage(Activity activity) {
        try {
            activity.getPackageManager().getActivityInfo(new ComponentName(activity, FeedbackActivity.class), 0);
            return activity.getPackageName();
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
