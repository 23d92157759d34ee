package com.jalrovik.userinfo;

import com.google.gson.Gson;
import com.jalrovik.apputil.SettingsSync;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.db.userinfo.table.AcUserInfo;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.userinfo.manager.AcUserInfoManager;

/**
 * The user info of the signed-in account, as the glue code reads it: the stored copy or a fresh
 * one from the server, both through AcUserInfoManager.
 */
public final class AcUserInfoStore {
    public static final AcUserInfoStore INSTANCE = new AcUserInfoStore();

    private AcUserInfoStore() {
    }

    /** The stored user info of the primary account, or null; not on the main thread. */
    public static AcUserInfo getCachedUserInfo() {
        return AcUserInfoManager.getInstance().queryUserInfo();
    }

    public static AcUserInfo getUserInfo() {
        return getCachedUserInfo();
    }

    /** Asks the server for the user info, for the given caller tag. */
    public static AcNetResponse<AcUserInfo, Object> queryUserInfoFromNet(AcSourceInfo sourceInfo, String fromSource) {
        return AcUserInfoManager.getInstance().requestUserInfo(fromSource, sourceInfo);
    }

    public static AcNetResponse<AcUserInfo, Object> requestUserInfo(AcSourceInfo sourceInfo, String fromSource) {
        return queryUserInfoFromNet(sourceInfo, fromSource);
    }

    public static String toJson(AcUserInfo userInfo) {
        return new Gson().toJson(userInfo);
    }

    public static String toJsonString(AcUserInfo userInfo) {
        return toJson(userInfo);
    }

    /** Puts the signed-in user's id into the shared settings, as UserInfoSettingsTask does. */
    public static void updateSsoid(String ssoid) {
        SettingsSync.save(ssoid == null ? "" : ssoid, "SETTINGS_ACCOUNT_SSOID_KEY");
    }
}
