// Stand-in for the wallet SDK's auth entry (JalroVikAuthApi; no registry serves the SDK): asks the
// wallet app to authorise a signed request and tells whether a wallet app that can is installed.
package com.jalrovik.sdk.android;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.jalrovik.sdk.android.openapi.JalroVikApiActivityBase;

public final class JalroVikAuthApi {
    /** The wallet app's authorisation page. */
    public static final String ACTION_AUTHORIZE = "com.jalrovik.wallet.action.AUTHORIZE";
    public static final String EXTRA_SCOPE = "jalrovik_auth_scope";
    public static final String EXTRA_SIGN = "jalrovik_auth_sign";
    public static final String EXTRA_TIMESTAMP = "jalrovik_auth_timestamp";
    /** The caller's callback activity (a ComponentName) that the wallet answers. */
    public static final String EXTRA_CALLBACK = "jalrovik_auth_callback";

    private JalroVikAuthApi() {
    }

    public static boolean isSupport(Context context) {
        return context != null && !context.getPackageManager().queryIntentActivities(new Intent(ACTION_AUTHORIZE), 0).isEmpty();
    }

    /**
     * Opens the wallet's authorisation page with the request that the caller's server signed; the
     * wallet answers by starting callback with its AuthResponse and the state handed back. With no
     * wallet app, callback is answered at once with a failure and no auth code.
     */
    public static void authorize(Activity activity, Class<? extends JalroVikApiActivityBase> callback, String scope,
                                 String state, String sign, long timeStamp) {
        ComponentName answerTo = new ComponentName(activity, callback);
        try {
            activity.startActivity(new Intent(ACTION_AUTHORIZE).putExtra(EXTRA_SCOPE, scope)
                    .putExtra(JalroVikApiActivityBase.EXTRA_STATE, state).putExtra(EXTRA_SIGN, sign)
                    .putExtra(EXTRA_TIMESTAMP, timeStamp).putExtra(EXTRA_CALLBACK, answerTo));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent().setComponent(answerTo).putExtra(JalroVikApiActivityBase.EXTRA_CODE, "-1")
                    .putExtra(JalroVikApiActivityBase.EXTRA_MESSAGE, "no wallet app")
                    .putExtra(JalroVikApiActivityBase.EXTRA_STATE, state));
        }
    }
}
