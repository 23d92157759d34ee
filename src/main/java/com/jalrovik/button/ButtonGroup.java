package com.jalrovik.button;

import android.content.res.Configuration;
import android.view.View;

import com.garberex.appcompat.button.COUIButton;

import java.util.ArrayList;
import java.util.List;

/**
 * The buttons of one bottom bar, each fitted by its own ButtonStateHelper; when the bar's width
 * changes, all of them are fitted again. The owner sets the fields after construction.
 */
public final class ButtonGroup implements View.OnLayoutChangeListener {

    public List<ButtonStateHelper> helpers = new ArrayList<>();
    public int lastWidth;
    public int mode;
    public View container;

    public void addButton(COUIButton button) {
        helpers.add(new ButtonStateHelper(button, mode));
        button.addOnLayoutChangeListener(this);
        if (button.getParent() instanceof View) {
            container = (View) button.getParent();
        }
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        int width = container != null ? container.getWidth() : right - left;
        if (width != lastWidth) {
            lastWidth = width;
            for (ButtonStateHelper helper : helpers) {
                ButtonStateHelper.updateState(helper);
            }
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        for (ButtonStateHelper helper : helpers) {
            helper.onConfigurationChanged(newConfig);
        }
    }

    /** Stops fitting the buttons; the group lets go of them. */
    public void release() {
        for (ButtonStateHelper helper : helpers) {
            if (helper.button != null) {
                helper.button.removeOnLayoutChangeListener(this);
            }
            helper.release();
        }
        helpers.clear();
    }
}
