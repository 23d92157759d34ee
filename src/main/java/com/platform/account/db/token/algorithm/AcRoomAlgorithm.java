package com.platform.account.db.token.algorithm;

import com.platform.account.db.token.table.AcPrimaryTokenInfo;

/**
 * Turns a restored token row into the form the token table holds. The token tables of this
 * build keep their tokens as they are (AcAccountTokenDao_Impl stores the plain values), so the
 * row passes through unchanged.
 */
public final class AcRoomAlgorithm {
    private AcRoomAlgorithm() {
    }

    public static AcPrimaryTokenInfo transDecryptData(AcPrimaryTokenInfo info) {
        return info;
    }
}
