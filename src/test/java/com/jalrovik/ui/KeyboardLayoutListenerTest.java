/*
 * Checks KeyboardLayoutListener with a view whose visible display frame is set by hand. The view
 * is laid out 1000 pixels tall and its layout params start at 900 high. onGlobalLayout runs as the
 * visible bottom goes 600, then 500, then back to 1000, and afterwards the params height must be
 * 900 again.
 */
package com.jalrovik.ui;

import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class KeyboardLayoutListenerTest {

    /** A keyboard that changes its height while shown still gives the view its first height back as it hides. */
    @Test
    public void keyboardResizedWhileShownRestoresTheFirstHeight() {
        int[] visibleBottom = {0};
        View view = new View(RuntimeEnvironment.getApplication()) {
            @Override
            public void getWindowVisibleDisplayFrame(Rect outRect) {
                // The frame's bottom comes from visibleBottom, so each loop step sets what the
                // listener measures.
                outRect.set(0, 0, 100, visibleBottom[0]);
            }
        };
        view.layout(0, 0, 100, 1000);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(100, 900);
        KeyboardLayoutListener listener = new KeyboardLayoutListener(view, params);
        // 600 and then 500 model a keyboard shown at two heights; 1000 is the full view height
        // with the keyboard gone.
        for (int bottom : new int[] {600, 500, 1000}) {
            visibleBottom[0] = bottom;
            listener.onGlobalLayout();
        }
        assertEquals(900, params.height);
    }
}
