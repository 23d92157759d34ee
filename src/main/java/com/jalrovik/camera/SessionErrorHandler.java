/*
 * Handles a session error. It first reassigns the processor's stored SessionConfig from
 * processor.a(). Then, when callback e is present and a blocking check on its camera returns true,
 * it queues an update for the camera's x_2 entry on the camera's c_3 executor, tagged with capture
 * type METERING_REPEATING.
 */
package com.jalrovik.camera;

import androidx.camera.camera2.internal.Camera2CameraImpl;
import androidx.camera.core.impl.SessionConfig;
import androidx.camera.core.impl.UseCaseConfigFactory;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.jalrovik.av.CallbackDispatcher;
import com.jalrovik.dialog.ItemClickListener;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutionException;

public final class SessionErrorHandler implements SessionConfig.d {
    public final androidx.camera.camera2.internal.o processor;

    public SessionErrorHandler(androidx.camera.camera2.internal.o processor) {
        this.processor = processor;
    }

    @Override
    public final void a(SessionConfig sessionConfig, SessionConfig.SessionError sessionError) {
        androidx.camera.camera2.internal.o current = this.processor;
        // This runs before the callback check, so b_3 is reassigned even when e is null.
        current.b_3 = current.a();
        androidx.camera.camera2.internal.o.c meteringCallback = this.processor.e;
        if (meteringCallback != null) {
            // The callback must be a CallbackDispatcher whose target is a Camera2CameraImpl, or
            // the casts throw.
            Camera2CameraImpl camera = (Camera2CameraImpl) ((CallbackDispatcher) meteringCallback).target;
            boolean attached;
            try {
                // get() blocks this thread until the future completes. An interruption or failure
                // is rethrown unchecked with the message below.
                attached = ((Boolean) CallbackToFutureAdapter.a(new ItemClickListener(2, camera)).b.get()).booleanValue();
            } catch (InterruptedException | ExecutionException e) {
                throw new RuntimeException("Unable to check if MeteringRepeating is attached.", e);
            }
            if (attached) {
                androidx.camera.camera2.internal.o repeating = camera.x_2;
                SessionConfig repeatingConfig = repeating.b_3;
                String useCaseName = Camera2CameraImpl.x(repeating);
                List singletonList = Collections.singletonList(UseCaseConfigFactory.CaptureType.METERING_REPEATING);
                // Nothing runs here directly. The work is handed to c_3 with a null fifth argument
                // and a one-element list that cannot be modified.
                camera.c_3.execute(new androidx.camera.camera2.internal.c(camera, useCaseName, repeatingConfig, repeating.c, null, singletonList));
            }
        }
    }
}
