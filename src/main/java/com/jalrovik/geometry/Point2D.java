/*
 * Immutable point with two float coordinates. Equality and hashing use the exact coordinate
 * values, and distance is delegated to CloudUtil.Companion.distance.
 */
package com.jalrovik.geometry;

import com.jalrovik.cloud.util.CloudUtil;

public class Point2D {
    public final float x;
    public final float y;

    public Point2D(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public static float distance(Point2D a, Point2D b) {
        return CloudUtil.Companion.distance(a.x, a.y, b.x, b.y);
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof Point2D)) {
            return false;
        }
        Point2D point = (Point2D) obj;
        return this.x == point.x && this.y == point.y;
    }

    @Override
    public final int hashCode() {
        // Combines the values as 31 * bits(x) + bits(y), with int overflow wrapping around. For
        // example, (0,0) hashes to 0.
        int xHash = Float.floatToIntBits(this.x) * 31;
        return Float.floatToIntBits(this.y) + xHash;
    }

    @Override
    public final String toString() {
        return "(" + this.x + "," + this.y + ")";
    }
}
