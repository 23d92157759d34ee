/*
 * Serves as the result callback of a CameraX surface request: the constructor keeps the surface
 * and its texture, and accept frees both whatever the result says.
 */
package com.jalrovik.surface;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import androidx.camera.core.SurfaceRequest;
import androidx.core.util.Consumer;

/** Releases a preview surface and its texture once the camera no longer uses them. */
public final class SurfaceReleaser implements Consumer<SurfaceRequest.Result> {
    public final int mode;
    private final Surface surface;
    private final SurfaceTexture surfaceTexture;

    public SurfaceReleaser(int mode, Surface surface, SurfaceTexture surfaceTexture) {
        this.mode = mode;
        this.surface = surface;
        this.surfaceTexture = surfaceTexture;
    }

    @Override
    public void accept(SurfaceRequest.Result result) {
        // The surface is released first, then the texture behind it.
        surface.release();
        surfaceTexture.release();
    }
}
