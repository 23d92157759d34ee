package com.jalrovik.install;

import com.heytap.upgrade.exception.UpgradeException;
import com.heytap.upgrade.model.UpgradeInfo;

/** Told the stages of an upgrade check: its start, its result and its failure. */
public interface InstallCallback {
    void onStartCheck();

    void onCompleteCheck(UpgradeInfo upgradeInfo);

    void onCheckError(UpgradeException e);
}
