/*
 * Builds one shape layer from a starting point and a ShapeLayerConfig, keeping the config's start
 * and end keyframe values. The constructor fills scale, anchorPoint, opacity and width only when
 * the config's cornerRadius and smoothness are not negative. Parent and child links and the
 * transform fields such as rotation and translation are left at their defaults for other code to
 * set.
 */
package com.jalrovik.shape;

import com.jalrovik.common.ValueHolder;
import com.jalrovik.geometry.Vec2;
import com.jalrovik.keyframe.KeyframeValue;
import com.jalrovik.path.PathProperty;

public final class ShapeLayer {
    public ShapeLayer parent = null;
    public ShapeLayer child = null;

    public float rotation;
    public float translateX = 0.0f;
    public float translateY = 0.0f;

    public final Vec2 anchorPoint = new Vec2();
    public final Vec2 position = new Vec2();
    public final Vec2 scale = new Vec2();
    public final Vec2 skew = new Vec2();

    public final ValueHolder matrixPool = new ValueHolder(2);
    public boolean hidden;
    public final KeyframeValue endValue;
    public final KeyframeValue startValue;
    public final Vec2 startPoint;
    public float opacity;
    public float width;
    public final PathProperty xPath;
    public final PathProperty yPath;

    public ShapeLayer(Vec2 vec2, ShapeLayerConfig shapeLayerConfig) {
        startPoint = vec2;
        startValue = shapeLayerConfig.startValue;
        endValue = shapeLayerConfig.endValue;
        hidden = false;
        xPath = new PathProperty(1);
        yPath = new PathProperty(1);

        // The negated comparisons also accept NaN, because NaN < 0 is false. A negative value in
        // either field leaves scale, anchorPoint, opacity and width at their zero defaults.
        if (!(shapeLayerConfig.cornerRadius < 0.0f) && !(shapeLayerConfig.smoothness < 0.0f)) {
            this.scale.set(shapeLayerConfig.point);
            this.anchorPoint.x = this.scale.x;
            this.anchorPoint.y = this.scale.y;
            // anchorPoint starts from a copy of scale's coordinates before this call, so scale
            // keeps the config point. endValue must be non-null here, and the default config
            // leaves it null.
            this.anchorPoint.scaleBy(this.endValue.value);

            this.opacity = shapeLayerConfig.cornerRadius;
            this.width = shapeLayerConfig.smoothness;
        }
    }
}
