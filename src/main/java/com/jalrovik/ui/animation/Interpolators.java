/*
 * Provides one shared cubic path interpolator, standardInterpolator, created once when the class
 * is first loaded.
 */
package com.jalrovik.ui.animation;

import android.view.animation.Interpolator;

import androidx.core.view.animation.PathInterpolatorCompat;

public final class Interpolators {
    public static final Interpolator standardInterpolator;

    static {
        // create takes the control points x1, y1, x2, y2 of a curve that runs from (0, 0) to (1,
        // 1).
        Interpolator b = PathInterpolatorCompat.create(0.1f, 0.0f, 0.1f, 1.0f);
        standardInterpolator = b;
        PathInterpolatorCompat.create(0.1f, 0.0f, 0.1f, 1.0f);
        PathInterpolatorCompat.create(0.3f, 0.0f, 1.0f, 1.0f);
        PathInterpolatorCompat.create(0.3f, 0.0f, 0.1f, 1.0f);
        PathInterpolatorCompat.create(0.22f, 0.34f, 0.05f, 1.0f);
        PathInterpolatorCompat.create(0.4f, 0.0f, 0.4f, 1.0f);
    }
}
