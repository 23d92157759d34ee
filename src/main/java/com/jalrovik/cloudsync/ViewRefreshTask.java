/*
 * Either passes a data type, a string and two ints to CloudMetaDataSyncMgr.q, or asks a
 * ViewStateOwner's controller to refresh a View with the two ints. Both object fields are untyped,
 * so their meaning comes only from the casts in run() for the chosen action.
 */
package com.jalrovik.cloudsync;

import android.view.View;

import com.jalrovik.viewstate.ViewStateController;
import com.jalrovik.viewstate.ViewStateOwner;
import com.heytap.cloudkit.libsync.metadata.CloudMetaDataSyncMgr;
import com.heytap.cloudkit.libsync.service.CloudDataType;

public final class ViewRefreshTask implements Runnable {
    // Selects which operation run() performs.
    public final int action;
    public final Object first;
    public final Object second;
    public final int firstNumber;
    public final int secondNumber;

    @Override
    public final void run() {
        switch (this.action) {
            case 0: {
                CloudDataType dataType = (CloudDataType) this.first;
                String text = (String) this.second;
                int firstNumber = this.firstNumber;
                int secondNumber = this.secondNumber;
                CloudMetaDataSyncMgr.q(dataType, text, firstNumber, secondNumber);
                return;
            }
            default: {
                // For any action other than 0, first must be a ViewStateOwner and second a View;
                // otherwise run() throws ClassCastException.
                ViewStateController controller = ((ViewStateOwner) this.first).controller;
                // While the controller is inactive, the refresh is dropped rather than queued: the
                // task simply returns and nothing here retries it.
                if (controller.active) {
                    controller.delegate.refresh((View) this.second, this.firstNumber, this.secondNumber);
                    return;
                }
                return;
            }
        }
    }

    public ViewRefreshTask(Object first, Object second, int firstNumber, int secondNumber, int action) {
        this.action = action;
        this.first = first;
        this.second = second;
        this.firstNumber = firstNumber;
        this.secondNumber = secondNumber;
    }
}
