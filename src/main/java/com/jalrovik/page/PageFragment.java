package com.jalrovik.page;

import com.jalrovik.contract.PageContract;

/** The callback form of a page's posted task (RunnableTask kind 15). */
public final class PageFragment {
    private PageFragment() {
    }

    public interface PageCallback extends PageContract.Callback {
    }
}
