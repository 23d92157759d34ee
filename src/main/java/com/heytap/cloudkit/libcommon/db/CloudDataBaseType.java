/*
 * Names the file of each cloud kit database. It maps a CloudDataType to one of them: PUBLIC and
 * SHARE match by name, and anything else falls back to PRIVATE. All three share the CloudDataBase
 * class.
 */
package com.heytap.cloudkit.libcommon.db;

import com.heytap.cloudkit.libsync.service.CloudDataType;

/** The cloud kit's databases, one a {@link CloudDataType}. */
public enum CloudDataBaseType {
    PRIVATE("cloudkit_private.db"),
    PUBLIC("cloudkit_public.db"),
    SHARE("cloudkit_share.db");

    private final String dbName;
    public final Class<? extends CloudDataBase> cloudDataBaseClass = CloudDataBase.class;

    CloudDataBaseType(String dbName) {
        this.dbName = dbName;
    }

    public String getDbName() {
        return dbName;
    }

    /**
     * A null dataType throws NullPointerException at the switch and does not reach the default
     * branch.
     */
    public static CloudDataBaseType getCloudDataBaseType(CloudDataType dataType) {
        switch (dataType) {
            case PUBLIC:
                return PUBLIC;
            case SHARE:
                return SHARE;
            default:
                return PRIVATE;
        }
    }
}
