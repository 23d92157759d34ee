/*
 * Keeps a process-wide registry of InitConfig objects keyed by business module. setAppConfig
 * writes to it and getAppConfig reads from it.
 */
package com.platform.account.webview.api;

import androidx.annotation.Nullable;

import com.platform.account.webview.api.config.InitConfig;
import com.platform.account.base.log.AccountLogUtil;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * APP配置类
 */
public class AppContext{
    private static final String TAG = "AppContext";
    /**
     * ConcurrentHashMap allows access from any thread without locks, but it rejects null keys and
     * values. That is why both methods check for null first.
     */
    private static Map<String, InitConfig> sAppConfigMap = new ConcurrentHashMap<>();
    private AppContext() {
    }

    /**
     * 获取APP配置信息
     *
     * @param businessModule 业务线分类
     */
    @Nullable
    public static InitConfig getAppConfig(String businessModule) {
        if (businessModule == null) {
            return null;
        }

        return sAppConfigMap.get(businessModule);
    }

    /**
     * 设置APP配置
     *
     * @param businessModule 业务线分类
     * @param config         AppConfig配置
     */
    public static void setAppConfig(String businessModule, InitConfig config) {
        if (businessModule != null &&  config != null) {
            // A second call for the same module replaces the earlier config.
            sAppConfigMap.put(businessModule, config);
        } else {
            AccountLogUtil.e(TAG, "businessModule or appConfig is null");
        }
    }


}
