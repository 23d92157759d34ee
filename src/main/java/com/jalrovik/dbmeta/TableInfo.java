package com.jalrovik.dbmeta;

import com.jalrovik.database.Index;

/** One entity class's table, as read from its EntityTable annotation. */
public final class TableInfo {
    public String tableName;
    public int addedVersion;
    public Index[] indices;
}
