/*
 * Defers a call to CloudMetaDataSyncMgr.p or n, passing three strings, a data type, a number and
 * one handler object. The handler is held as Object because the two targets take different
 * interface types: ICloudRecoveryMetaDataInterface for p and ICloudRecoveryMetaData for n. The
 * cast happens only when run() executes.
 */
package com.jalrovik.cloudsync;

import com.heytap.cloudkit.libsync.ext.ICloudRecoveryMetaData;
import com.heytap.cloudkit.libsync.metadata.CloudMetaDataSyncMgr;
import com.heytap.cloudkit.libsync.service.CloudDataType;
import com.heytap.cloudkit.libsync.service.ICloudRecoveryMetaDataInterface;

public final class RecoveryMetaDataTask implements Runnable {
    // Selects which operation run() performs.
    public final int action;
    public final String first;
    public final String second;
    public final String third;
    public final CloudDataType dataType;
    public final int number;
    public final Object recoveryHandler;

    @Override
    public final void run() {
        // Action 0 casts the handler to ICloudRecoveryMetaDataInterface, and any other action
        // casts it to ICloudRecoveryMetaData. A handler of the wrong type is caught only here, as
        // a ClassCastException from run(); a null handler passes either cast.
        switch (this.action) {
            case 0: {
                String first = this.first;
                String second = this.second;
                String third = this.third;
                CloudDataType dataType = this.dataType;
                int number = this.number;
                CloudMetaDataSyncMgr.p(first, second, third, dataType, number, (ICloudRecoveryMetaDataInterface) this.recoveryHandler);
                return;
            }
            default: {
                String first = this.first;
                String second = this.second;
                String third = this.third;
                CloudDataType dataType = this.dataType;
                int number = this.number;
                CloudMetaDataSyncMgr.n(first, second, third, dataType, number, (ICloudRecoveryMetaData) this.recoveryHandler);
                return;
            }
        }
    }

    /**
     * Accepts any handler object. Its type must match the action chosen here, since nothing checks
     * it until run().
     */
    public RecoveryMetaDataTask(String first, String second, String third, CloudDataType dataType, int number, Object recoveryHandler, int action) {
        this.action = action;
        this.first = first;
        this.second = second;
        this.third = third;
        this.dataType = dataType;
        this.number = number;
        this.recoveryHandler = recoveryHandler;
    }
}
