package com.platform.account.deeplink.linkinfo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/** Opens the app store's "oaps" links: a view intent of the link, for the store to handle. */
public final class RouterOapsWrapper {
    public static final String SCHEME = "oaps";

    private RouterOapsWrapper() {
    }

    public static boolean isOapsLink(String url) {
        return !TextUtils.isEmpty(url) && SCHEME.equalsIgnoreCase(Uri.parse(url).getScheme());
    }

    /** Starts the link within packageName when one is given; a failure is thrown to the caller. */
    public static void openOapsWithException(Context context, String url, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!TextUtils.isEmpty(packageName)) {
            intent.setPackage(packageName);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
