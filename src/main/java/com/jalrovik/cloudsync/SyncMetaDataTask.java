/*
 * Defers one of two static CloudMetaDataSyncMgr calls, f or D, each given the same two ints in
 * their stored order. Action 0 picks f, and any other action value picks D.
 */
package com.jalrovik.cloudsync;

import com.heytap.cloudkit.libsync.metadata.CloudMetaDataSyncMgr;

public final class SyncMetaDataTask implements Runnable {
    // Selects which operation run() performs.
    public final int action;
    public final int firstNumber;
    public final int secondNumber;

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                CloudMetaDataSyncMgr.f(this.firstNumber, this.secondNumber);
                return;
            default:
                CloudMetaDataSyncMgr.D(this.firstNumber, this.secondNumber);
                return;
        }
    }

    public SyncMetaDataTask(int firstNumber, int secondNumber, int action) {
        this.action = action;
        this.firstNumber = firstNumber;
        this.secondNumber = secondNumber;
    }
}
