/*
 * Reads and writes account preference values for region config. A stored JSON object is read back
 * as a string-to-string map, and a non-empty string set is written to SharedPreferences.
 */
package com.jalrovik.regioncfg;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.jalrovik.app.AppCommon;
import com.google.gson.reflect.TypeToken;
import com.jalrovik.log.Logger2;
import com.jalrovik.dr.AccountPrefs;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.HashSet;
import java.util.Map;

public final class ConfigMapStore {

    public static Map<String, String> loadStringMap(Context context, String key) {
        // An empty string is the default, so a missing key and a blank value both skip parsing.
        String snapshot = AccountPrefs.getValue(context, key, "");
        if (!TextUtils.isEmpty(snapshot)) {
            try {
                Type type = new TypeToken<Map<String, String>>() {}.getType();
                return (Map) new Gson().fromJson(snapshot, type);
            } catch (Exception e) {
                Logger2.error(e.getMessage());
            }
        }
        // An empty map is returned when nothing is stored and also when parsing throws. Callers
        // cannot tell these two cases apart.
        return new ArrayMap<>(0);
    }

    public static void saveStringSet(String key, HashSet set) {
        // An empty set is never written, so it cannot replace a set that is already stored. The
        // write uses apply, which commits to disk asynchronously.
        if (!set.isEmpty()) {
            Context context = AppCommon.Holder.INSTANCE.context;
            AccountPrefs.getPrefs(context).edit().putStringSet(key, set).apply();
        }
    }
}
