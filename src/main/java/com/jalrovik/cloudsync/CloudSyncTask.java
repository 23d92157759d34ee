package com.jalrovik.cloudsync;

// import com.heytap.cloudkit.libsync.io.scheduler.CloudIOScheduler;
import com.heytap.cloudkit.libsync.metadata.CloudMetaDataSyncMgr;
import com.heytap.cloudkit.libsync.service.CloudDataType;
import com.heytap.cloudkit.libsync.service.CloudIOFile;

/**
 * Holds the arguments for one deferred call and makes that call when run. The action field picks
 * the call, so what first and second mean depends on it.
 */
public final class CloudSyncTask implements Runnable {
    // Selects which operation run() performs.
    public final int action;
    public final Object first;
    public final Object second;
    public final int firstNumber;
    public final CloudDataType dataType;
    public final int secondNumber;

    /**
     * Only actions 0 to 2 fit this constructor. Any other value reaches the default branch, which
     * casts the stored strings to scheduler and file types.
     */
    public CloudSyncTask(CloudDataType dataType, String first, String second, int firstNumber, int secondNumber, int action) {
        this.action = action;
        this.dataType = dataType;
        this.first = first;
        this.second = second;
        this.firstNumber = firstNumber;
        this.secondNumber = secondNumber;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0: {
                CloudDataType dataType = this.dataType;
                String first = (String) this.first;
                String second = (String) this.second;
                int firstNumber = this.firstNumber;
                int secondNumber = this.secondNumber;
                // CloudMetaDataSyncMgr.l(dataType, first, second, firstNumber, secondNumber);
                return;
            }
            case 1: {
                CloudDataType dataType = this.dataType;
                String first = (String) this.first;
                String second = (String) this.second;
                int firstNumber = this.firstNumber;
                int secondNumber = this.secondNumber;
                // CloudMetaDataSyncMgr.c(dataType, first, second, firstNumber, secondNumber);
                return;
            }
            case 2: {
                CloudDataType dataType = this.dataType;
                String first = (String) this.first;
                String second = (String) this.second;
                int firstNumber = this.firstNumber;
                int secondNumber = this.secondNumber;
                // CloudMetaDataSyncMgr.w(dataType, first, second, firstNumber, secondNumber);
                return;
            }
            // Reached by action 3 from the second constructor. In that case first holds the
            // scheduler and second holds the file.
            default: {
                CloudDataType dataType = this.dataType;
                int secondNumber = this.secondNumber;
                // CloudIOScheduler.n((CloudIOScheduler) this.first, this.firstNumber, (CloudIOFile) this.second, dataType, secondNumber);
                return;
            }
        }
    }

    /**
     * Fixes action at 3, so run() always takes the default branch.
     */
    // public CloudSyncTask(CloudIOScheduler scheduler, int firstNumber, CloudIOFile file, CloudDataType dataType, int secondNumber) {
    //     this.action = 3;
    //     this.first = scheduler;
    //     this.firstNumber = firstNumber;
    //     this.second = file;
    //     this.dataType = dataType;
    //     this.secondNumber = secondNumber;
    // }
}
