package com.jalrovik.task;

import android.content.Context;
import android.text.TextUtils;

import com.jalrovik.dr.AccountPrefs;
import com.jalrovik.log.Logger2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The switches an account expects on the fingerprint and lock screen page: whether biometrics and
 * whether the lock screen password may verify it. Stored per account as JSON under
 * "ac_expect_switch_" + ssoid, which the identity JS API reads; a missing switch counts as on.
 */
public final class LockScreenSettings {

    private LockScreenSettings() {
    }

    /** The stored switch under key ("expect_biometric_switch" or "expect_lock_screen_pw_switch"). */
    public static boolean isSwitchOn(Context context, String ssoid, String key) {
        String json = AccountPrefs.getValue(context, "ac_expect_switch_" + ssoid, "");
        if (TextUtils.isEmpty(json)) {
            return true;
        }
        try {
            return new JSONObject(json).optBoolean(key, true);
        } catch (JSONException e) {
            Logger2.warn("LockScreenSettings", "expect switch unreadable: " + e.getMessage());
            return true;
        }
    }

    /** Stores both switches of the account. */
    public static void applySwitchState(boolean biometricSwitch, boolean lockScreenSwitch, Context context, String ssoid) {
        try {
            JSONObject json = new JSONObject();
            json.put("expect_biometric_switch", biometricSwitch);
            json.put("expect_lock_screen_pw_switch", lockScreenSwitch);
            AccountPrefs.putValue(context, "ac_expect_switch_" + ssoid, json.toString());
        } catch (JSONException e) {
            Logger2.warn("LockScreenSettings", "expect switch not stored: " + e.getMessage());
        }
    }
}
