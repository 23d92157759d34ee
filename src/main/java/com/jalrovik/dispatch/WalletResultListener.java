package com.jalrovik.dispatch;

import com.jalrovik.logout.WalletLogoutStep;
import com.jalrovik.nfc.rmcard.WltRemoveNfcHelper;
import com.jalrovik.nfc.rmcard.bean.WltOpenResult;
import com.jalrovik.walletflow.WalletCallbackHolder;

/**
 * Kind 18: the wallet app's answer to the logout's "go to wallet" ends the wallet step: started
 * stops the logout (the user removes the cards there), a failure finishes it.
 */
public final class WalletResultListener implements WltRemoveNfcHelper.OpenListener {
    public final int kind;
    public final WalletCallbackHolder holder;

    public WalletResultListener(int kind, WalletCallbackHolder holder) {
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public void onOpenResult(WltOpenResult result) {
        WalletLogoutStep step = (WalletLogoutStep) holder.step;
        if ("start".equals(result.getStatus())) {
            return;
        }
        if ("success".equals(result.getStatus())) {
            step.finishWithError(-322067, false, "Start wallet succeed");
        } else {
            step.finishWithError(-322075, true, "Start wallet failed");
        }
    }
}
