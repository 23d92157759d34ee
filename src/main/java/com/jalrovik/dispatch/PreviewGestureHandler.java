/*
 * A PointFactory subclass that keeps the androidx.camera.view.b instance it was built with, plus a
 * focus rectangle that starts as null.
 */
package com.jalrovik.dispatch;

import android.graphics.PointF;
import android.graphics.Rect;

import com.jalrovik.cameracore.PointFactory;

public final class PreviewGestureHandler extends PointFactory {
    public final androidx.camera.view.b controller;
    public Rect focusRect;

    static {
        new PointF(2.0F, 2.0F);
    }

    public PreviewGestureHandler(androidx.camera.view.b controller) {
        this.focusRect = null;
        this.controller = controller;
    }
}
