package com.jalrovik.walletflow;

/** The logout's wallet step that waits for the wallet app's answer. */
public final class WalletCallbackHolder {
    public final Object step;

    public WalletCallbackHolder(Object step) {
        this.step = step;
    }
}
