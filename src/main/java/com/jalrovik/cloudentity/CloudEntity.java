/*
 * A Room entity: each row holds one cloud kit setting as a string under a unique key.
 */
package com.jalrovik.cloudentity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** One row of the cloud kit's key-value table. */
@Entity(tableName = "CloudKeyValue")
public class CloudEntity {
    /**
     * Starts non-null so the NOT NULL key column holds a value before setKey runs.
     */
    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "cloudkey")
    public String key = "";

    @ColumnInfo(name = "cloudvalue")
    public String value;

    public void setKey(@NonNull String key) {
        this.key = key;
    }
}
