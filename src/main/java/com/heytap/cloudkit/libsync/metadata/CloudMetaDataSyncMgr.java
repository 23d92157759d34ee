package com.heytap.cloudkit.libsync.metadata;

import android.text.TextUtils;

import com.heytap.cloudkit.libsync.service.CloudDataType;
import com.jalrovik.cloudsp.CrossProcSpHelper;
import com.jalrovik.log.Logger2;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The metadata sync's record of the server's system version that each module and zone was last
 * synced to, kept per data type in the cross-process settings so that every process of the app
 * sees the same record. Clearing a version makes the next sync of that module start over.
 */
public final class CloudMetaDataSyncMgr {
    private static final String TAG = "CloudMetaDataSyncMgr";
    private static final String KEY_SYS_VERSION = "cloudkit_key_sys_version_";

    private CloudMetaDataSyncMgr() {
    }

    /** Clears the system version of one zone of a module. */
    public static void clearZoneSysVersion(CloudDataType dataType, String module, String zone) {
        JSONObject versions = read(dataType);
        versions.remove(module + "|" + zone);
        write(dataType, versions);
    }

    /** Clears the system versions of every zone of a module. */
    public static void clearModuleSysVersions(String module, CloudDataType dataType) {
        JSONObject versions = read(dataType);
        List<String> keys = new ArrayList<>();
        for (Iterator<String> it = versions.keys(); it.hasNext(); ) {
            String key = it.next();
            if (key.startsWith(module + "|")) {
                keys.add(key);
            }
        }
        for (String key : keys) {
            versions.remove(key);
        }
        write(dataType, versions);
    }

    /** Clears every system version of the data type, as when its user's data is cleared. */
    public static void clearSysVersionByDataType(CloudDataType dataType) {
        Logger2.info(TAG, "clearSysVersionByDataType " + dataType);
        CrossProcSpHelper.setSpString(KEY_SYS_VERSION + dataType.getType(), "");
    }

    private static JSONObject read(CloudDataType dataType) {
        String stored = CrossProcSpHelper.getSpString(KEY_SYS_VERSION + dataType.getType());
        if (!TextUtils.isEmpty(stored)) {
            try {
                return new JSONObject(stored);
            } catch (JSONException e) {
                Logger2.error(TAG, "read sys versions " + e);
            }
        }
        return new JSONObject();
    }

    private static void write(CloudDataType dataType, JSONObject versions) {
        CrossProcSpHelper.setSpString(KEY_SYS_VERSION + dataType.getType(), versions.toString());
    }
}
