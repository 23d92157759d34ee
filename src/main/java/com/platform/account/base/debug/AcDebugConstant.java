/*
 * Lookup tables from package name to debug client values, read by AcDebugAgent.setMetaValueByEnv.
 * Each map is an anonymous HashMap subclass filled in an instance initializer at class load. Its
 * keys are computed by UCXor8Util.encrypt, except one used as written, and every entry in a map
 * points to one constant of this class.
 */
package com.platform.account.base.debug;

import com.platform.account.base.utils.security.UCXor8Util;

import java.util.HashMap;

public class AcDebugConstant {

    /**
     * wallet key
     */
    public static final String WALLET_REAL_NAME_KY = "";

    /**
     * qrtoken appid
     */
    public static final String CLIENT_APP_ID = "";

    /**
     * qrtoken appky
     */
    public static final String CLIENT_APP_KY = "";

    /**
     * qrtoken appsct
     */
    public static final String CLIENT_APP_SCT = "";

    /**
     * input account new sceneid env2
     */
    public static final String CLIENT_LOGIN_REGISTER_SCENE_ID_ENV2 = "";

    /**
     * input account new sceneid env3
     */
    public static final String CLIENT_LOGIN_REGISTER_SCENE_ID_ENV3 = "";

    /**
     * 钱包KY
     */
    public static final HashMap<String, String> WALLET_REAL_NAME_KY_MAP = new HashMap<String, String>() {{
        // Lookup uses HashMap.get, so a key must equal the caller's package name exactly, case
        // included, even though the agent's own package check ignores case.
        put(UCXor8Util.encrypt(""), WALLET_REAL_NAME_KY);
        put(UCXor8Util.encrypt(""), WALLET_REAL_NAME_KY);
        put(UCXor8Util.encrypt(""), WALLET_REAL_NAME_KY);
        put(UCXor8Util.encrypt(""), WALLET_REAL_NAME_KY);
        // The only key added without encrypt, so it is stored as written.
        put("", WALLET_REAL_NAME_KY);
        put(UCXor8Util.encrypt(""), WALLET_REAL_NAME_KY);
    }};

    /**
     * qrtoken AppID
     */
    public static final HashMap<String, String> CLIENT_APP_ID_MAP = new HashMap<String, String>() {{
        // Built from the same key expressions, in the same order, as the wallet map; keep the four
        // maps in step so a package gets all values or none.
        put(UCXor8Util.encrypt(""), CLIENT_APP_ID);
        put(UCXor8Util.encrypt(""), CLIENT_APP_ID);
        put(UCXor8Util.encrypt(""), CLIENT_APP_ID);
        put(UCXor8Util.encrypt(""), CLIENT_APP_ID);
        put("", CLIENT_APP_ID);
        put(UCXor8Util.encrypt(""), CLIENT_APP_ID);
    }};

    /**
     * qrtoken AppKY
     */
    public static final HashMap<String, String> CLIENT_APP_KY_MAP = new HashMap<String, String>() {{
        put(UCXor8Util.encrypt(""), CLIENT_APP_KY);
        put(UCXor8Util.encrypt(""), CLIENT_APP_KY);
        put(UCXor8Util.encrypt(""), CLIENT_APP_KY);
        put(UCXor8Util.encrypt(""), CLIENT_APP_KY);
        put("", CLIENT_APP_KY);
        put(UCXor8Util.encrypt(""), CLIENT_APP_KY);
    }};

    /**
     * qrtoken appSCT
     */
    public static final HashMap<String, String> CLIENT_APP_SCT_MAP = new HashMap<String, String>() {{
        put(UCXor8Util.encrypt(""), CLIENT_APP_SCT);
        put(UCXor8Util.encrypt(""), CLIENT_APP_SCT);
        put(UCXor8Util.encrypt(""), CLIENT_APP_SCT);
        put(UCXor8Util.encrypt(""), CLIENT_APP_SCT);
        put("", CLIENT_APP_SCT);
        put(UCXor8Util.encrypt(""), CLIENT_APP_SCT);
    }};

}
