package com.jalrovik.dbmeta;

/** One entity field's column, as read from its ColumnField annotation. */
public final class ColumnInfo {
    public String columnName;
    public int addedVersion;
    public Class<?> fieldType;
    public boolean unique;
    public String defaultValue;
}
