package com.platform.account.sign.util.feq;

import android.content.Context;
import android.content.SharedPreferences;

import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.utils.preference.SPreferenceCommonHelper;

import java.util.Map;

/**
 * Names and counters of the frequency control of the auth calls that other apps make: each app's
 * counters are kept in the common preferences under "<appId>_auth_api" followed by the counter.
 */
public final class AcFreqControlUtils {
    private static final String TAG = "AcFeqControlUtils";
    private static final String AUTH_API_SUFFIX = "_auth_api";
    private static final String FIRST_SUCCESS_TIME = "_first_success_time";
    private static final String SUCCESS_COUNT = "_success_count";

    private AcFreqControlUtils() {
    }

    /** The name under which the auth calls of an app are counted. */
    public static String getAuthFeqApiName(String appId) {
        return appId + AUTH_API_SUFFIX;
    }

    /** Drops the success counters of every app, so that they start over for the next account. */
    public static void clearAuthSuccessCache(Context context) {
        try {
            SharedPreferences sp = SPreferenceCommonHelper.getSharedPreference(context);
            SharedPreferences.Editor editor = sp.edit();
            for (Map.Entry<String, ?> entry : sp.getAll().entrySet()) {
                String key = entry.getKey();
                if (key.endsWith(AUTH_API_SUFFIX + FIRST_SUCCESS_TIME) || key.endsWith(AUTH_API_SUFFIX + SUCCESS_COUNT)) {
                    editor.remove(key);
                }
            }
            editor.apply();
            AccountLogUtil.i(TAG, "clearAuthSuccessCache finish");
        } catch (Exception e) {
            AccountLogUtil.e(TAG, "clearAuthSuccessCache failed! " + e.getMessage());
        }
    }
}
