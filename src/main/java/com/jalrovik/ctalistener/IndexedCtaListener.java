/*
 * Registers the provider's account receivers when a CTA status callback reports 1; any other
 * status, including null, does nothing.
 */
package com.jalrovik.ctalistener;

import com.platform.account.base.interfaces.ICommonCallback;
import com.platform.account.init.AccountInitProvider;

/** Registers the account receivers once CTA has passed (status 1). */
public final class IndexedCtaListener implements ICommonCallback<Integer> {
    public final int index;
    public final AccountInitProvider provider;

    public IndexedCtaListener(int index, AccountInitProvider provider) {
        this.index = index;
        this.provider = provider;
    }

    @Override
    public void onCallback(Integer ctaStatus) {
        // The null check must come first, because comparing a null Integer with 1 would unbox it
        // and throw.
        if (ctaStatus != null && ctaStatus == 1) {
            provider.registerAccountReceivers();
        }
    }
}
