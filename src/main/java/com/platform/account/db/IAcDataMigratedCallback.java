package com.platform.account.db;

/** Told when the account data has been moved to the current database. */
public interface IAcDataMigratedCallback {
    void onDataMigrated();
}
