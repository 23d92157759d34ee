// Stand-in for the maker's push SDK (com.heytap.msp.push), which no registry serves: the push
// service is not rebuilt. register() gives this install one registration id, kept in the app's
// preferences across restarts, and reports it to the callback; no message arrives through it.
package com.heytap.msp.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.heytap.msp.push.callback.ICallBackResultService;

import java.util.UUID;

public final class HeytapPushManager {
    private static final String PREFS = "msp_push";
    private static final String KEY_REGISTER_ID = "register_id";
    private static Context sContext;

    private HeytapPushManager() {
    }

    public static void init(Context context, String appKey) {
        sContext = context.getApplicationContext();
    }

    /** A push service stands in on every device. */
    public static boolean isSupportPush(Context context) {
        return context != null;
    }

    /** The id register() gave this install, or "" before it ran. */
    public static String getRegisterID() {
        return sContext == null ? "" : prefs(sContext).getString(KEY_REGISTER_ID, "");
    }

    public static void register(Context context, String appKey, String appSecret, ICallBackResultService callback) {
        sContext = context.getApplicationContext();
        if (TextUtils.isEmpty(appKey)) {
            if (callback != null) {
                callback.onError(-1, "appKey is empty", context.getPackageName(), "");
            }
            return;
        }
        String id = getRegisterID();
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs(context).edit().putString(KEY_REGISTER_ID, id).apply();
        }
        if (callback != null) {
            callback.onRegister(0, id, context.getPackageName(), "");
        }
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
