// Stand-in for the wallet SDK's auth entry (JalroVikAuthApi; no registry serves the SDK): one-key
// real-name verification is supported when some installed app answers the wallet's real-name action.
package com.jalrovik.sdk.android;

import android.content.Context;
import android.content.Intent;

public final class JalroVikAuthApi {
    public static final String ACTION_REAL_NAME = "com.usercenter.action.activity.START_WALLET_REAL_NAME";

    private JalroVikAuthApi() {
    }

    public static boolean isSupport(Context context) {
        return context != null && !context.getPackageManager().queryIntentActivities(new Intent(ACTION_REAL_NAME), 0).isEmpty();
    }
}
