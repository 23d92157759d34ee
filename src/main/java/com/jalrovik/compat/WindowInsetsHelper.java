/*
 * Static wrappers that copy insets into a new builder, enforce navigation-bar contrast, save
 * CoordinatorLayout styleable data with a caller-chosen default style attribute, and switch off
 * touch-modal on a popup list.
 */
package com.jalrovik.compat;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Window;
import android.view.WindowInsets;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public final class WindowInsetsHelper {
    public static WindowInsets.Builder builderFromInsets(WindowInsets windowInsets) {
        return new WindowInsets.Builder(windowInsets);
    }

    public static void enableNavBarContrast(Window window) {
        window.setNavigationBarContrastEnforced(true);
    }

    /**
     * Unlike CompatApiHelper.saveStyleableData, the index i is passed as the default style
     * attribute and the default style resource is 0.
     */
    public static void saveStyleableDataIndexed(
            CoordinatorLayout coordinatorLayout,
            Context context,
            int[] iArr,
            AttributeSet attributeSet,
            TypedArray typedArray,
            int i
    ) {
        coordinatorLayout.saveAttributeDataForStyleable(
                context,
                iArr,
                attributeSet,
                typedArray,
                i,
                0
        );
    }

    /**
     * Calls setTouchModal(false) on the given object.
     */
    public static void disableTouchModal(com.garberex.appcompat.poplist.b popupList) {
        popupList.setTouchModal(false);
    }

}
