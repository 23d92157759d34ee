package com.jalrovik.autolayout;

import android.view.View;

/**
 * Fits a view's height to its content: the holder's view is measured at its current width on a
 * posted task (RunnableTask kind 1), and that height is set as its layout height.
 */
public final class AutoHeight {
    private AutoHeight() {
    }

    public static final class Holder {
        public final View view;

        public Holder(View view) {
            this.view = view;
        }
    }
}
