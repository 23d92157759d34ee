package com.jalrovik.userinfo;

import com.jalrovik.apputil.SettingsSync;
import com.jalrovik.router.Router;
import com.platform.account.api.ICoreProvider;

/** Puts the signed-in user's id into the shared settings ("" when no one is signed in). */
public final class UserInfoSettingsTask implements Runnable {
    @Override
    public void run() {
        ICoreProvider core = (ICoreProvider) Router.build("/acDataCenter/DataCenterProvider").navigation();
        String ssoid = core == null || core.getDbUserInfo() == null ? null : core.getDbUserInfo().ssoid;
        SettingsSync.save(ssoid == null ? "" : ssoid, "SETTINGS_ACCOUNT_SSOID_KEY");
    }
}
