package com.jalrovik.nfcwallet;

import com.jalrovik.nfc.rmcard.WltRemoveNfcHelper;
import com.jalrovik.nfc.rmcard.bean.WltOpenResult;

/** The wallet card manager; StartCallback hears how the start of the wallet went. */
public final class AcWalletManager {
    private final WltRemoveNfcHelper nfcHelper = new WltRemoveNfcHelper();

    private AcWalletManager() {
    }

    /** The wallet SDK's helper that opens the wallet app. */
    public WltRemoveNfcHelper getNfcHelper() {
        return nfcHelper;
    }

    public interface StartCallback {
        void onWalletResult(WltOpenResult result);
    }
}
