/*
 * Either forwards a data type and two ints to CloudMetaDataSyncMgr.i, or applies a new width and
 * height to a SizeHolder, depending on action. The target is held as Object and cast inside run(),
 * so action 0 needs a CloudDataType and any other action needs a SizeHolder.
 */
package com.jalrovik.cloudsync;

import com.jalrovik.cameraprocessing.SizeHolder;
import com.heytap.cloudkit.libsync.metadata.CloudMetaDataSyncMgr;
import com.heytap.cloudkit.libsync.service.CloudDataType;

public final class StateUpdateTask implements Runnable {
    // Selects which operation run() performs.
    public final int action;
    public final Object target;
    public final int firstNumber;
    public final int secondNumber;

    public StateUpdateTask(Object target, int firstNumber, int secondNumber, int action) {
        this.action = action;
        this.target = target;
        this.firstNumber = firstNumber;
        this.secondNumber = secondNumber;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                CloudMetaDataSyncMgr.i((CloudDataType) this.target, this.firstNumber, this.secondNumber);
                return;
            default:
                SizeHolder sizeHolder = (SizeHolder) this.target;
                int newWidth = this.firstNumber;
                // widthChanged records whether the width was written, and changed ends true if
                // either field was written. Example: a holder at 640x480 given 640x720 sets
                // widthChanged to false, writes the height and keeps changed true, so it is
                // notified once. Given 640x480, both flags end false and no notification is sent.
                boolean widthChanged = true;
                boolean changed = true;
                if (sizeHolder.width != newWidth) {
                    sizeHolder.width = newWidth;
                } else {
                    widthChanged = false;
                }
                int newHeight = this.secondNumber;
                if (sizeHolder.height != newHeight) {
                    sizeHolder.height = newHeight;
                } else {
                    changed = widthChanged;
                }
                // Notify only when either value actually changed.
                if (changed) {
                    sizeHolder.notifyChanged();
                    return;
                }
                return;
        }
    }
}
