package com.jalrovik.oauthconfig;

import android.content.Context;

import com.platform.account.third.api.ThirdOauthType;
import com.platform.account.third.api.utils.Utils;

import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The sign-in configuration of each third party, by its type text ("WX", "QQ", ...): the app id
 * that the manifest meta-data "<type>_app_id" holds, as the third parties' own classes read it.
 */
public final class AcOauthConfigProxy {
    public static final Map<String, OauthConfig> configs = Collections.synchronizedMap(new HashMap<>());

    private static volatile AcOauthConfigProxy instance;

    /** One third party's configuration. */
    public static final class OauthConfig {
        public final String appId;

        public OauthConfig(String appId) {
            this.appId = appId;
        }
    }

    private AcOauthConfigProxy(Context context) {
        for (ThirdOauthType type : ThirdOauthType.values()) {
            String appId = Utils.getMetaDataByKey(context, type.getText().toLowerCase(Locale.US) + "_app_id");
            configs.put(type.getText(), new OauthConfig(appId));
        }
    }

    /** Loads configs on the first call. */
    public static AcOauthConfigProxy getInstance(Context context) {
        if (instance == null) {
            synchronized (AcOauthConfigProxy.class) {
                if (instance == null) {
                    instance = new AcOauthConfigProxy(context.getApplicationContext());
                }
            }
        }
        return instance;
    }
}
