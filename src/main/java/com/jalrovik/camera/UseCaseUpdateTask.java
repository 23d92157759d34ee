/*
 * A Runnable that applies one stored use-case update to a camera. It logs the id as UPDATED,
 * passes the id, session config, use-case config, attach info and list to camera.a.e, then calls
 * camera.L() only after that returns.
 */
package com.jalrovik.camera;

import androidx.camera.camera2.internal.Camera2CameraImpl;
import androidx.camera.core.impl.SessionConfig;

import java.util.ArrayList;
import java.util.List;

public final class UseCaseUpdateTask implements Runnable {
    public final Camera2CameraImpl camera;
    public final String useCaseId;
    public final SessionConfig sessionConfig;
    public final androidx.camera.core.impl.z useCaseConfig;
    public final androidx.camera.core.impl.x attachInfo;
    /**
     * Held by reference, since the constructor makes no copy. Later changes to the passed list are
     * visible when run() executes.
     */
    public final List useCases;

    public UseCaseUpdateTask(Camera2CameraImpl camera, String useCaseId, SessionConfig sessionConfig, androidx.camera.core.impl.z useCaseConfig, androidx.camera.core.impl.x attachInfo, ArrayList useCases) {
        this.camera = camera;
        this.useCaseId = useCaseId;
        this.sessionConfig = sessionConfig;
        this.useCaseConfig = useCaseConfig;
        this.attachInfo = attachInfo;
        this.useCases = useCases;
    }

    @Override
    public final void run() {
        Camera2CameraImpl camera = this.camera;
        String str = this.useCaseId;
        camera.u("Use case " + str + " UPDATED", null);
        camera.a.e(str, this.sessionConfig, this.useCaseConfig, this.attachInfo, this.useCases);
        camera.L();
    }
}
