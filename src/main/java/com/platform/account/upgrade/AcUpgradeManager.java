package com.platform.account.upgrade;

import android.content.Context;

import com.heytap.upgrade.model.UpgradeInfo;
import com.platform.account.base.BizAgent;
import com.platform.account.base.utils.os.AccountStdIdUtil;

/**
 * The app's upgrade state: the open ID an upgrade check carries, and whether the last check found
 * an upgrade (kept across starts).
 */
public final class AcUpgradeManager {
    private static final String SP_NAME = "ac_upgrade";
    private static final String KEY_HAS_UPGRADE = "has_upgrade";
    private static final AcUpgradeManager INSTANCE = new AcUpgradeManager();

    private AcUpgradeManager() {
    }

    public static AcUpgradeManager getInstance() {
        return INSTANCE;
    }

    /** The device's open ID. */
    public String getOpenId() {
        return AccountStdIdUtil.getOUID(BizAgent.getInstance().getAppContext());
    }

    /** Records the answer of an upgrade check: an offer, or null for none. */
    public void onCheckResult(Context context, UpgradeInfo upgradeInfo) {
        context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit()
                .putBoolean(KEY_HAS_UPGRADE, upgradeInfo != null).apply();
    }

    public boolean hasUpgrade(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getBoolean(KEY_HAS_UPGRADE, false);
    }
}
