/*
 * Holds a shared, synchronized weak-key map from VelocityTracker to VelocityTrackerFallback, and
 * nested forwarders to the platform's per-axis velocity queries.
 */
package com.jalrovik.compat;

import android.view.VelocityTracker;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Helper for accessing features in {@link VelocityTracker}.
 */

public final class VelocityTrackerCompat {
    /**
     * Weak keys let an entry disappear once its tracker is garbage-collected. synchronizedMap
     * makes single calls thread-safe, but iteration still needs the map's lock.
     */
    public static final Map<VelocityTracker, VelocityTrackerFallback> velocityTrackerMap =
            Collections.synchronizedMap(new WeakHashMap<>());

    public static final class VelocityTrackerApi {
        public static float getAxisVelocity(VelocityTracker velocityTracker, int axis) {
            return velocityTracker.getAxisVelocity(axis);
        }

        /**
         * id is the pointer id whose velocity on the given axis is returned.
         */
        public static float getAxisVelocity(VelocityTracker velocityTracker, int axis, int id) {
            return velocityTracker.getAxisVelocity(axis, id);
        }

        public static boolean isAxisSupported(VelocityTracker velocityTracker, int axis) {
            return velocityTracker.isAxisSupported(axis);
        }
    }

}
