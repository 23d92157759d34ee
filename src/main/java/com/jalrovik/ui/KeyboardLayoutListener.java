/*
 * Shrinks a view's FrameLayout height to the space left above the soft keyboard, and restores it
 * when the keyboard goes away. It runs on every global layout pass, but it acts only when the
 * window's visible bottom differs from the last bottom stored in LayoutState. Because LayoutState
 * is static, every instance shares both the saved height and the last bottom.
 */
package com.jalrovik.ui;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public final class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final View anchorView;
    public final FrameLayout.LayoutParams layoutParams;

    public KeyboardLayoutListener(View anchorView, FrameLayout.LayoutParams layoutParams) {
        this.anchorView = anchorView;
        this.layoutParams = layoutParams;
    }

    @Override
    public final void onGlobalLayout() {
        View view = anchorView;
        FrameLayout.LayoutParams params = layoutParams;
        if (view == null || params == null) {
            return;
        }
        Rect rect = new Rect();
        view.getWindowVisibleDisplayFrame(rect);
        int currentBottom = rect.bottom;
        // Skipping an unchanged bottom keeps requestLayout from setting off repeated passes.
        if (currentBottom != LayoutState.lastBottom) {
            int height = view.getRootView().getHeight();
            // Example: a root of 2000 with a visible bottom of 1200 gives keypadHeight 800. That
            // is above 2000/4 = 500, so the height is set to 1200.
            int keypadHeight = height - currentBottom;
            // More than a quarter of the root hidden is taken as the soft keyboard being shown.
            // The height before the keyboard is kept once, until the keyboard hides again.
            if (keypadHeight > height / 4) {
                if (LayoutState.savedHeight == 0) {
                    LayoutState.savedHeight = params.height;
                }
                params.height = height - keypadHeight;
            } else if (LayoutState.savedHeight != 0) {
                params.height = LayoutState.savedHeight;
                LayoutState.savedHeight = 0;
            }
            view.requestLayout();
            LayoutState.lastBottom = currentBottom;
        }
    }
}
