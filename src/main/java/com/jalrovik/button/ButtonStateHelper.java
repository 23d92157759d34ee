package com.jalrovik.button;

import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.View;

import com.garberex.appcompat.button.COUIButton;
import com.jalrovik.dispatch.TaskRunnable;
import com.jalrovik.dispatch2.TaskRunner;

/**
 * Keeps one large page button fitted to the window: its width is capped on wide screens, and its
 * text is allowed two lines when one does not fit. Refitted after each layout change and
 * configuration change until release.
 */
public final class ButtonStateHelper implements View.OnLayoutChangeListener {

    /** Widest the button grows, in dp, whatever the window's width. */
    private static final int MAX_WIDTH_DP = 360;

    public COUIButton button;
    public final int flag;

    public ButtonStateHelper(COUIButton button, int flag) {
        this.button = button;
        this.flag = flag;
        button.addOnLayoutChangeListener(this);
        button.post(new TaskRunnable(22, this));
    }

    /** Caps the button's width by the window and then fits its text lines (TaskRunner 16). */
    public static void updateState(ButtonStateHelper helper) {
        COUIButton button = helper.button;
        if (button == null) {
            return;
        }
        DisplayMetrics metrics = button.getResources().getDisplayMetrics();
        button.setMaxWidth(Math.min(metrics.widthPixels, (int) (MAX_WIDTH_DP * metrics.density)));
        button.post(new TaskRunner(16, helper));
    }

    public void onConfigurationChanged(Configuration configuration) {
        if (button != null) {
            button.post(new TaskRunnable(22, this));
        }
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (right - left != oldRight - oldLeft) {
            v.post(new TaskRunnable(22, this));
        }
    }

    /** Stops the refitting; the helper lets go of its button. */
    public void release() {
        if (button != null) {
            button.removeOnLayoutChangeListener(this);
            button = null;
        }
    }
}
