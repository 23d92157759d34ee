package com.jalrovik.recovery;

import com.platform.account.base.constant.PackageConstant;

/**
 * The apps that may be restored when no cloud configuration names them: the member apps.
 */
public final class RecoveryPkgDefaults {
    private RecoveryPkgDefaults() {
    }

    /** The member app packages, separated by ";". */
    public static String defaultPkgs() {
        return PackageConstant.PK_HT_MEMBER + ";" + PackageConstant.PK_OP_MEMBER + ";" + PackageConstant.PK_ONE_MEMBER;
    }
}
