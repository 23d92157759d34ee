/*
 * Mutable holder for one CameraSession, null until something assigns it.
 */
package com.jalrovik.camerainterop;

import com.jalrovik.camera.CameraSession;

public final class SessionHolder {

    public CameraSession session;
}
