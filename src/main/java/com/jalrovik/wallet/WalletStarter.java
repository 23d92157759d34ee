package com.jalrovik.wallet;

import com.jalrovik.nfc.rmcard.bean.WltOpenResult;

/** Starts the wallet app; the result of the start comes back through ResultCallback. */
public interface WalletStarter {
    interface ResultCallback {
        void onWalletResult(WltOpenResult result);
    }
}
