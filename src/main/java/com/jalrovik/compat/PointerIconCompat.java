/*
 * Wraps a platform PointerIcon, which can be null. fromContext returns the system icon with type
 * 1002 on API 24 and above, and a wrapper holding null below that. The nested PointerIconApi
 * forwards directly to the static PointerIcon factories.
 */
package com.jalrovik.compat;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.PointerIcon;

/**
 * PointerIcon compat class, representing a visual appearance of a mouse cursor
 */
public final class PointerIconCompat {
    /**
     * Null when built below API 24 or when the constructor is given null, so readers must check
     * it.
     */
    public final PointerIcon icon;

    public PointerIconCompat(PointerIcon pointerIcon) {
        this.icon = pointerIcon;
    }

    public static PointerIconCompat fromContext(Context context) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? new PointerIconCompat(
                PointerIconApi.getSystemIcon(context, 1002))
                : new PointerIconCompat(null);
    }

    public static final class PointerIconApi {
        public static PointerIcon getSystemIcon(Context context, int type) {
            return PointerIcon.getSystemIcon(context, type);
        }

        /**
         * The second and third arguments go to PointerIcon.create as the hotspot coordinates,
         * whatever their parameter names say.
         */
        public static PointerIcon createFromBitmap(Bitmap bitmap, float maxVelocity, float minVelocity) {
            return PointerIcon.create(bitmap, maxVelocity, minVelocity);
        }

        public static PointerIcon loadIcon(Resources resources, int imageResId) {
            return PointerIcon.load(resources, imageResId);
        }
    }
}
