package com.platform.account.base.utils.os;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * The standard device ids (GUID, OUID, DUID). This app keeps one random id of each kind, made on
 * first use and kept in its preferences.
 */
public final class AccountStdIdUtil {
    private static final String SP_NAME = "account_std_id";

    private AccountStdIdUtil() {
    }

    public static String getGUID(Context context) {
        return getId(context, "guid");
    }

    public static String getOUID(Context context) {
        return getId(context, "ouid");
    }

    public static String getDUID(Context context) {
        return getId(context, "duid");
    }

    public static String getAPID(Context context) {
        return getId(context, "apid");
    }

    public static String getVAID(Context context) {
        return getId(context, "vaid");
    }

    /** Drops the kept OUID (the id a user may reset); the next read makes a new one. */
    public static synchronized void resetOUID(Context context) {
        if (context != null) {
            context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().remove("ouid").apply();
        }
    }

    private static synchronized String getId(Context context, String key) {
        if (context == null) {
            return "";
        }
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        String id = sp.getString(key, null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString(key, id).apply();
        }
        return id;
    }
}
