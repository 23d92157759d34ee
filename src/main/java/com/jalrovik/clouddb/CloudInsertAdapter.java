package com.jalrovik.clouddb;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.jalrovik.cloudentity.CloudEntity;

/**
 * Writes CloudEntity rows into CloudKeyValue; a key that is there already gets the new value.
 * queryId is the database kind (1 private, 2 to 4 the others), all with the same table.
 */
public final class CloudInsertAdapter extends EntityInsertionAdapter<CloudEntity> {
    public final int queryId;

    public CloudInsertAdapter(RoomDatabase database, int queryId) {
        super(database);
        this.queryId = queryId;
    }

    @Override
    public String createQuery() {
        return "INSERT OR REPLACE INTO `CloudKeyValue` (`cloudkey`,`cloudvalue`) VALUES (?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement statement, CloudEntity entity) {
        statement.bindString(1, entity.key);
        if (entity.value == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, entity.value);
        }
    }
}
