/*
 * LinearLayoutManager with a caller-chosen orientation and no reverse layout that always reports
 * it cannot scroll vertically.
 */
package com.jalrovik.bootguide;

import androidx.recyclerview.widget.LinearLayoutManager;

public final class NonScrollLayoutManager extends LinearLayoutManager {

    @Override
    public final boolean canScrollVertically() {
        return false;
    }

    public NonScrollLayoutManager(int orientation) {
        super(null, orientation, false);
    }
}
