package com.jalrovik.graphics;

import android.graphics.PointF;

/** A point that drawing code reuses to save allocations. */
public final class MathUtils {
    public static final PointF tmpPoint = new PointF();

    private MathUtils() {
    }
}
