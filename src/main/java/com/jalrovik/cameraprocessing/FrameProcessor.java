/*
 * Contract for a processor that is fed surface requests and output targets, signals refusal
 * through ProcessingException, reports scheduled captures as a future, and can be released.
 */
package com.jalrovik.cameraprocessing;

import androidx.camera.core.ProcessingException;
import androidx.camera.core.SurfaceRequest;

import com.jalrovik.camerasurface.OutputTarget;
import com.jalrovik.futures.FutureResult;

public interface FrameProcessor {

    void provideSurface(SurfaceRequest surfaceRequest) throws ProcessingException;

    void bindInput(OutputTarget output) throws ProcessingException;

    FutureResult<Void> scheduleCapture(int action, int count);

    void release();
}
