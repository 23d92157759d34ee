/*
 * Holds the state that ActiveStateUpdater reads and writes: the active flag, the pending-update
 * flag, the completer that deactivation fails, and the executor its future callback runs on.
 * Stored options live in optionsBuilder and are copied out while holding lock.
 */
package com.jalrovik.camerainterop;

import androidx.camera.core.impl.Config;
import androidx.camera.core.impl.u;
import androidx.camera.core.impl.utils.executor.SequentialExecutor;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.jalrovik.camera.CameraControlImpl;
import com.jalrovik.options.CameraOptions;

import java.util.concurrent.Executor;

public final class CameraControlInternal {

    public boolean isActive = false;
    public boolean hasPendingUpdate = false;
    public final Executor executor;
    public final CameraControlImpl cameraControl;
    /**
     * Null when no request waits; ActiveStateUpdater fails it and resets it to null when the
     * control turns inactive.
     */
    public CallbackToFutureAdapter.a_2<Void> completer;
    public final Object lock = new Object();
    /**
     * Not final, so copyOptionsTo reads whichever builder is current at call time, inside the
     * lock.
     */
    public CameraOptions.Builder optionsBuilder = new CameraOptions.Builder();

    public CameraControlInternal(CameraControlImpl cameraControlImpl, SequentialExecutor sequentialExecutor) {
        this.cameraControl = cameraControlImpl;
        this.executor = sequentialExecutor;
    }

    // Copies every stored option into the given builder, overriding values it already holds.
    public final void copyOptionsTo(CameraOptions.Builder builder) {
        synchronized (this.lock) {
            u bundle = this.optionsBuilder.mutableConfig;
            Config.OptionPriority priority = Config.OptionPriority.ALWAYS_OVERRIDE;
            for (Config.a_2 option : bundle.l()) {
                builder.mutableConfig.N(option, priority, bundle.b(option));
            }
            return;
        }
    }
}
