/*
 * Packages seven values with an action code so that a later run() can pass them, in the same
 * order, to one of two static CloudMetaDataSyncMgr methods, v or A. The constructor stores every
 * argument as given, and run() only reads the final fields. A task can therefore be handed to
 * another thread and run later with no further setup.
 */
package com.jalrovik.cloudsync;

import com.heytap.cloudkit.libsync.ext.ICloudBackupMetaData;
import com.heytap.cloudkit.libsync.metadata.CloudMetaDataSyncMgr;
import com.heytap.cloudkit.libsync.service.CloudDataType;

import java.util.List;

public final class BackupMetaDataTask implements Runnable {
    // Selects which operation run() performs.
    public final int action;
    public final String first;
    public final String second;
    public final String third;
    public final CloudDataType dataType;
    public final int number;
    public final List items;
    public final ICloudBackupMetaData backupMetaData;

    @Override
    public final void run() {
        // Action 0 selects v. Every other value, including negative ones, falls through to A, so
        // no action code is rejected.
        switch (this.action) {
            case 0: {
                String first = this.first;
                String second = this.second;
                String third = this.third;
                CloudDataType dataType = this.dataType;
                int number = this.number;
                CloudMetaDataSyncMgr.v(first, second, third, dataType, number, this.items, this.backupMetaData);
                return;
            }
            default: {
                String first = this.first;
                String second = this.second;
                String third = this.third;
                CloudDataType dataType = this.dataType;
                int number = this.number;
                CloudMetaDataSyncMgr.A(first, second, third, dataType, number, this.items, this.backupMetaData);
                return;
            }
        }
    }

    /**
     * The action code comes last here, unlike in the field order. The list and metadata references
     * are stored without null checks, so changes the caller makes to the list before run() are
     * seen by the call.
     */
    public BackupMetaDataTask(String first, String second, String third, CloudDataType dataType, int number, List items, ICloudBackupMetaData backupMetaData, int action) {
        this.action = action;
        this.first = first;
        this.second = second;
        this.third = third;
        this.dataType = dataType;
        this.number = number;
        this.items = items;
        this.backupMetaData = backupMetaData;
    }
}
