/*
 * Runs a schema migration step so that any exception it throws is logged with the version range
 * and then swallowed. Subclasses put their SQL in trySafeMigrate, and Room calls migrate. Because
 * migrate returns normally even when the step fails, opening the database carries on.
 */
package com.platform.account.db;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.jalrovik.log.Logger2;

/**
 * A migration whose failure is logged instead of stopping the database from opening.
 */
public abstract class TrySafeMigration extends Migration {
    private static final String TAG = "TrySafeMigration";

    public TrySafeMigration(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    public abstract void trySafeMigrate(@NonNull SupportSQLiteDatabase database);

    @Override
    public void migrate(@NonNull SupportSQLiteDatabase database) {
        try {
            trySafeMigrate(database);
        } catch (Exception e) {
            Logger2.logError(TAG, "migrate " + startVersion + "->" + endVersion + " error: " + e.getMessage());
        }
    }
}
