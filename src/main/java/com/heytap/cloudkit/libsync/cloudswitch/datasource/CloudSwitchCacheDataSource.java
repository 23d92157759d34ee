package com.heytap.cloudkit.libsync.cloudswitch.datasource;

import android.content.Context;
import android.text.TextUtils;

import com.heytap.cloudkit.libsync.cloudswitch.bean.CloudSwitchState;
import com.jalrovik.cloudsp.CrossProcSpHelper;

import org.json.JSONObject;

/**
 * The switch states cached on this device, one JSON value a switch in the cloud kit's
 * cross-process preferences ("cloudkit_switch_" + name).
 */
public final class CloudSwitchCacheDataSource {
    private static final String KEY_PREFIX = "cloudkit_switch_";

    private CloudSwitchCacheDataSource() {
    }

    /** A missing entry is a successful read with no state; an unreadable one is a failure. */
    public static GetSwitchCacheResult getSwitch(Context context, String switchName) {
        if (context == null) {
            return new GetSwitchCacheResult(false, "context is null", null);
        }
        try {
            String json = CrossProcSpHelper.getSpString(KEY_PREFIX + switchName);
            if (TextUtils.isEmpty(json)) {
                return new GetSwitchCacheResult(true, "", null);
            }
            JSONObject object = new JSONObject(json);
            return new GetSwitchCacheResult(true, "", new CloudSwitchState(switchName,
                    object.optInt("state"), object.optLong("updateTime")));
        } catch (Exception e) {
            return new GetSwitchCacheResult(false, String.valueOf(e.getMessage()), null);
        }
    }
}
