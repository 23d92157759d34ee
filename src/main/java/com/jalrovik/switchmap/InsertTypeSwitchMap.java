/*
 * Maps each ITapDatabase.InsertType ordinal to a small case number for switch statements.
 * Ignore-on-conflict gives 1, replace-on-conflict gives 2, and any other constant stays 0, the
 * array's default.
 */
package com.jalrovik.switchmap;

import com.heytap.baselib.database.ITapDatabase;

public final class InsertTypeSwitchMap {
    public static final int[] $SwitchMap$com$heytap$baselib$database$ITapDatabase$InsertType = new int[ITapDatabase.InsertType.values().length];

    static {
        $SwitchMap$com$heytap$baselib$database$ITapDatabase$InsertType[ITapDatabase.InsertType.TYPE_INSERT_IGNORE_ON_CONFLICT.ordinal()] = 1;
        $SwitchMap$com$heytap$baselib$database$ITapDatabase$InsertType[ITapDatabase.InsertType.TYPE_INSERT_REPLACE_ON_CONFLICT.ordinal()] = 2;
    }
}
