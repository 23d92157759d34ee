/*
 * Runnable that moves a CameraControlInternal to the active or inactive state given at
 * construction. On a real change it writes isActive, then does one of two things. Turning active
 * with an update pending starts a future chain from the camera control, with its callback on the
 * control's executor. Turning inactive fails and drops the stored completer with
 * OperationCanceledException.
 */
package com.jalrovik.camerainterop;

import androidx.camera.core.CameraControl;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.jalrovik.camera.CameraControlImpl;
import com.jalrovik.dialog.ItemClickListener;
import com.jalrovik.dispatch.TaskCallback;
import com.jalrovik.futures.FutureChain;

public final class ActiveStateUpdater implements Runnable {

    public final CameraControlInternal control;
    /**
     * Target state, compared with the control's current isActive on each run.
     */
    public final boolean active;

    public ActiveStateUpdater(CameraControlInternal cameraControlInternal, boolean z) {
        this.control = cameraControlInternal;
        this.active = z;
    }

    // Applies a pending update once the control turns active; fails the waiting request when it turns inactive.
    @Override
    public final void run() {
        CameraControlInternal cameraControlInternal = this.control;
        boolean wasActive = cameraControlInternal.isActive;
        boolean z = this.active;
        // The same state means no work, so running this updater twice neither repeats the pending
        // update nor cancels anything again.
        if (wasActive != z) {
            cameraControlInternal.isActive = z;
            if (z) {
                if (cameraControlInternal.hasPendingUpdate) {
                    CameraControlImpl cameraControl = cameraControlInternal.cameraControl;
                    FutureChain.from(CallbackToFutureAdapter.a(new ItemClickListener(1, cameraControl)))
                            .addCallback(new TaskCallback(9, cameraControlInternal), cameraControlInternal.executor);
                    // Cleared after the chain starts, so a later inactive-then-active cycle starts
                    // nothing unless hasPendingUpdate is set again.
                    cameraControlInternal.hasPendingUpdate = false;
                }
            } else {
                CameraControl.OperationCanceledException operationCanceledException = new CameraControl.OperationCanceledException("The camera control has became inactive.");
                CallbackToFutureAdapter.a_2<Void> completer = cameraControlInternal.completer;
                if (completer != null) {
                    completer.b(operationCanceledException);
                    // Nulled so the same completer is failed only once; a later deactivation sees
                    // null and skips it.
                    cameraControlInternal.completer = null;
                }
            }
        }
    }
}
