package com.jalrovik.refresh;

import com.platform.account.base.data.AcSourceInfo;

/** The refresh page's wait for a ticket sign-in: the page, its source and who is told the outcome. */
public final class RefreshListener {
    public final AcRefreshTipsFragment fragment;
    public final AcSourceInfo sourceInfo;
    public final Object callback;

    public RefreshListener(AcRefreshTipsFragment fragment, AcSourceInfo sourceInfo, Object callback) {
        this.fragment = fragment;
        this.sourceInfo = sourceInfo;
        this.callback = callback;
    }
}
