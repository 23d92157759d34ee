/*
 * Defers one of two static CloudMetaDataSyncMgr calls, a or r, each given the same two ints in
 * their stored order. Action 0 picks a, and every other action value picks r.
 */
package com.jalrovik.cloudsync;

import com.heytap.cloudkit.libsync.metadata.CloudMetaDataSyncMgr;

public final class MetaDataTask implements Runnable {
    // Selects which operation run() performs.
    public final int action;
    public final int firstNumber;
    public final int secondNumber;

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                CloudMetaDataSyncMgr.a(this.firstNumber, this.secondNumber);
                return;
            default:
                CloudMetaDataSyncMgr.r(this.firstNumber, this.secondNumber);
                return;
        }
    }

    public MetaDataTask(int firstNumber, int secondNumber, int action) {
        this.action = action;
        this.firstNumber = firstNumber;
        this.secondNumber = secondNumber;
    }
}
