/*
 * Process-wide store of host URL configs keyed by string, with a volatile current hostUrl and a
 * current region. getDomainUrlByRegion looks up the config for hostUrl and asks it for the
 * region's URL. updateHostConfig replaces a keyed config, may change the region, and writes the
 * fetch time, the config and the region to PrefsStore. The single instance comes from
 * SingletonHolder.
 */
package com.jalrovik.hostconfig;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.jalrovik.logging.AcLogger;
import com.jalrovik.prefs.PrefsStore;
import com.platform.account.support.newnet.bean.AcHostUrlConfig;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class AcHostConfigManager {
    public ConcurrentHashMap<String, AcHostUrlConfig> hostConfigMap;
    public volatile String hostUrl;
    public String region;

    public final String getDomainUrlByRegion() {
        // hostUrl must be set first, because ConcurrentHashMap throws NullPointerException for a
        // null key; an unknown hostUrl yields "" instead of a URL.
        if (!this.hostConfigMap.containsKey(this.hostUrl)) {
            AcLogger.log("AcHostConfigMgr", "getDomainUrlByRegion not contain hostUrl:" + this.hostUrl);
            return "";
        }
        AcHostUrlConfig acHostUrlConfig = this.hostConfigMap.get(this.hostUrl);
        // The map holds no null values, but another thread may remove the entry between
        // containsKey and get, so get can still return null.
        if (acHostUrlConfig == null) {
            AcLogger.log("AcHostConfigMgr", "getDomainUrlByRegion acHostUrlConfig is null hostUrl:" + this.hostUrl);
            return "";
        }
        String hostUrlByRegion = acHostUrlConfig.getHostUrlByRegion(this.region);
        AcLogger.log("AcHostConfigMgr", "getDomainUrlByRegion region=" + this.region + " return url:" + hostUrlByRegion);
        return hostUrlByRegion;
    }

    public final void updateHostConfig(Context context, String key, String str, Map<String, String> domainConfig) {
        AcHostUrlConfig acHostUrlConfig = new AcHostUrlConfig();
        acHostUrlConfig.setHostUrlMap(domainConfig);
        // Replaces any config already stored under key; a null key throws here just as in the
        // lookup.
        this.hostConfigMap.put(key, acHostUrlConfig);
        // An empty or null str keeps the current region, and the region prefs write below is
        // skipped as well.
        if (!TextUtils.isEmpty(str)) {
            this.region = str;
        }
        PrefsStore timeStore = PrefsStore.getInstance(context);
        long currentTimeMillis = System.currentTimeMillis();
        SharedPreferences.Editor timeEditor = timeStore.editor;
        // Written on every call whatever the region; each of the three writes commits on its own,
        // synchronously.
        timeEditor.putLong("key_last_fetch_config_time", currentTimeMillis);
        timeEditor.commit();
        String parseMap2Str = AcHostUrlConfig.parseMap2Str(domainConfig);
        PrefsStore hostStore = PrefsStore.getInstance(context);
        // The key is appended to the prefix, so key "cn" is stored as "key_host_configcn".
        String hostKey = "key_host_config" + key;
        SharedPreferences.Editor hostEditor = hostStore.editor;
        hostEditor.putString(hostKey, parseMap2Str);
        hostEditor.commit();
        if (!TextUtils.isEmpty(str)) {
            PrefsStore regionStore = PrefsStore.getInstance(context);
            String currentRegion = this.region;
            SharedPreferences.Editor regionEditor = regionStore.editor;
            regionEditor.putString("key_user_region", currentRegion);
            regionEditor.commit();
        }
        AcLogger.log("AcHostConfigMgr", "update init done!");
    }

    public static final class SingletonHolder {
        public static final AcHostConfigManager INSTANCE;

        static {
            AcHostConfigManager manager = new AcHostConfigManager();
            // The map is created here because the class gives it no initial value; class
            // initialization runs once, so every caller shares this instance and map.
            manager.hostConfigMap = new ConcurrentHashMap<>();
            INSTANCE = manager;
        }
    }
}
