package com.jalrovik.widget;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Sets whether a settings list shows the over-scroll effect at its ends.
 */
public final class RecyclerViewHelper {

    private RecyclerViewHelper() {
    }

    public static void configure(RecyclerView recyclerView, boolean overScroll) {
        recyclerView.setOverScrollMode(overScroll ? View.OVER_SCROLL_ALWAYS : View.OVER_SCROLL_NEVER);
    }
}
