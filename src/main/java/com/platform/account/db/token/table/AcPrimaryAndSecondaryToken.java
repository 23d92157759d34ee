package com.platform.account.db.token.table;

import androidx.annotation.Keep;

/**
 * The primary token of the signed-in account with the secondary token of one calling app.
 */
@Keep
public class AcPrimaryAndSecondaryToken {
    private final AcPrimaryTokenInfo acPrimaryTokenInfo;
    private final AcSecondaryTokenInfo secondaryTokenInfo;

    public AcPrimaryAndSecondaryToken(AcPrimaryTokenInfo acPrimaryTokenInfo, AcSecondaryTokenInfo secondaryTokenInfo) {
        this.acPrimaryTokenInfo = acPrimaryTokenInfo;
        this.secondaryTokenInfo = secondaryTokenInfo;
    }

    public AcPrimaryTokenInfo getAcPrimaryTokenInfo() {
        return acPrimaryTokenInfo;
    }

    public AcSecondaryTokenInfo getSecondaryTokenInfo() {
        return secondaryTokenInfo;
    }
}
