package com.jalrovik.shared;

import com.jalrovik.nfc.rmcard.bean.WltOpenResult;

/** Results shared by the wallet card helpers. */
public final class SharedUtils {
    private SharedUtils() {
    }

    /** The answer of an open of the wallet app that could not start. */
    public static WltOpenResult createOpenFailedResult() {
        WltOpenResult result = new WltOpenResult();
        result.setStatus("fail");
        result.setMsg("open wallet failed");
        return result;
    }
}
