/*
 * Carries the inputs for a ShapeLayer: start and end keyframe values, which start as null, a point
 * at the origin, a corner radius of 6 and a smoothness of 0.8.
 */
package com.jalrovik.shape;

import com.jalrovik.geometry.Vec2;
import com.jalrovik.keyframe.KeyframeValue;

public final class ShapeLayerConfig {

    public KeyframeValue startValue;
    public KeyframeValue endValue;
    public final Vec2 point = new Vec2();

    public float cornerRadius;
    public float smoothness;

    public ShapeLayerConfig() {
        point.x = 0.0f;
        point.y = 0.0f;

        cornerRadius = 6.0f;
        smoothness = 0.8f;
    }
}
