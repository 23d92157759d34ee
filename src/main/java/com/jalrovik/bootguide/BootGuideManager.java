package com.jalrovik.bootguide;

import com.heytap.cloudsdk.bean.CloudBootGuideResult;
import com.heytap.cloudsdk.bootguide.net.bean.CloudBootGuideConfig;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The boot guide's state: the guide config from the cloud server (null until one was fetched;
 * every switch then defaults to off and no second verification is asked) and the page's result.
 */
public final class BootGuideManager {
    private static final BootGuideManager INSTANCE = new BootGuideManager();

    private volatile CloudBootGuideConfig config;
    private volatile boolean switchesShown;

    private BootGuideManager() {
    }

    public static BootGuideManager getInstance() {
        return INSTANCE;
    }

    public CloudBootGuideConfig getConfig() {
        return config;
    }

    public void setConfig(CloudBootGuideConfig config) {
        this.config = config;
    }

    public boolean getDefaultSyncSwitch() {
        CloudBootGuideConfig c = config;
        return c != null && c.functionDefaultSwitchVO != null && c.functionDefaultSwitchVO.openSync;
    }

    public boolean getDefaultBackupSwitch() {
        CloudBootGuideConfig c = config;
        return c != null && c.functionDefaultSwitchVO != null && c.functionDefaultSwitchVO.openFullBackup;
    }

    public boolean getDefaultFindSwitch() {
        CloudBootGuideConfig c = config;
        return c != null && c.functionDefaultSwitchVO != null && c.functionDefaultSwitchVO.openFind;
    }

    /** The page showed its switches to the user. */
    public void onSwitchesInitialized() {
        switchesShown = true;
    }

    /** Turning cloud on needs the account's second verification when the config asks for it. */
    public boolean isVerifyRequired() {
        CloudBootGuideConfig c = config;
        return c != null && (c.openDoubleCheck || c.openAccountDoubleCheck);
    }

    /** What the statistics of the page's result carry besides the result itself. */
    public Map<String, String> getStatisticsExtra() {
        Map<String, String> extra = new HashMap<>();
        extra.put("config_loaded", String.valueOf(config != null));
        extra.put("switches_shown", String.valueOf(switchesShown));
        return extra;
    }

    /** The result handed back to the app that opened the guide. */
    public CloudBootGuideResult buildResult(int clickType, boolean sync, boolean backup, boolean find) {
        CloudBootGuideResult result = new CloudBootGuideResult();
        result.clickType = clickType;
        JSONObject switches = new JSONObject();
        try {
            switches.put(CloudBootGuideResult.CLOUD_SWITCH_KEY_SYNC, sync);
            switches.put(CloudBootGuideResult.CLOUD_SWITCH_KEY_BACKUP, backup);
            switches.put(CloudBootGuideResult.CLOUD_SWITCH_KEY_PHONE, find);
        } catch (JSONException ignored) {
            // the keys are constants and the values booleans: put does not throw here
        }
        result.switchStatusJson = switches.toString();
        return result;
    }
}
