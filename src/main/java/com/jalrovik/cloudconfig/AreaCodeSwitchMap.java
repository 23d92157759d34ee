/*
 * Maps each AreaCode ordinal to a case number: CN maps to 1, and every other code keeps the
 * array's default of 0.
 */
package com.jalrovik.cloudconfig;

import com.oplus.nearx.cloudconfig.api.AreaCode;

public final class AreaCodeSwitchMap {
    public static final int[] $SwitchMap$com$oplus$nearx$cloudconfig$api$AreaCode = new int[AreaCode.values().length];

    static {
        $SwitchMap$com$oplus$nearx$cloudconfig$api$AreaCode[AreaCode.CN.ordinal()] = 1;
    }
}
