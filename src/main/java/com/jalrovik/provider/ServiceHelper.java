package com.jalrovik.provider;

import com.platform.account.interfaces.IAcUpgrade;

/** What the host hands to the account init as the upgrade service (InitParams); may be absent. */
public interface ServiceHelper extends IAcUpgrade, com.jalrovik.upgrade.UpgradeHandler {
}
