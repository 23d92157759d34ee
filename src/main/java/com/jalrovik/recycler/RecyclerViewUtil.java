package com.jalrovik.recycler;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A list that sits inside a scrolling page: its own nested scrolling is turned on or off.
 */
public final class RecyclerViewUtil {

    private RecyclerViewUtil() {
    }

    public static void setScrollEnabled(RecyclerView recyclerView, boolean enabled) {
        recyclerView.setNestedScrollingEnabled(enabled);
        recyclerView.setOverScrollMode(enabled ? RecyclerView.OVER_SCROLL_IF_CONTENT_SCROLLS : RecyclerView.OVER_SCROLL_NEVER);
    }
}
