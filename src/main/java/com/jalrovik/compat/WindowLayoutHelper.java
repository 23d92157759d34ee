/*
 * Static wrappers that let a window always lay out into the display cutout and test a slice item
 * for one fixed authentication-title hint string.
 */
package com.jalrovik.compat;

import android.app.slice.SliceItem;
import android.view.WindowManager;

public final class WindowLayoutHelper {
    public static void setCutoutAlways(WindowManager.LayoutParams layoutParams) {
        layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS;
    }

    /**
     * True only when the item carries exactly this hint string.
     */
    public static boolean hasAuthActionTitleHint(SliceItem sliceItem) {
        return sliceItem.hasHint(
                "androidx.credentials.provider.authenticationAction.SLICE_HINT_TITLE");
    }

}
