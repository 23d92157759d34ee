package com.jalrovik.account;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.token.manager.AcTokenManager;

/** Who opened an account page, and the sign-out of the local login state. */
public final class AccountUtils {
    private AccountUtils() {
    }

    /**
     * The package of the app that opened the activity: the caller of a startActivityForResult,
     * else the referrer app, else the page's own package.
     */
    public static String getAccountName(Activity activity) {
        String caller = activity.getCallingPackage();
        if (TextUtils.isEmpty(caller)) {
            Uri referrer = activity.getReferrer();
            caller = referrer != null && "android-app".equals(referrer.getScheme()) ? referrer.getHost() : null;
        }
        return TextUtils.isEmpty(caller) ? activity.getPackageName() : caller;
    }

    /** Removes the stored login (its tokens), as after the user signed out. */
    public static void clearLoginState() {
        AcTokenManager.getInstance().deleteOnLogout(AcSourceInfo.getUnknownSource(), "clear login state");
    }
}
