package com.jalrovik.verifysdk;

import android.os.Looper;

import com.jalrovik.handler.WeakHandler;
import com.jalrovik.verify.VerifyHandler;
import com.jalrovik.verifyresult.VerifyResultBridge;

/** Result handlers of the verify SDK's pages, on the main thread. */
public final class VerifyCallbacks {
    private VerifyCallbacks() {
    }

    /** Hands the verify page's result for a VerifyHandler to its action. */
    public static final class Adapter extends VerifyResultBridge.ResultHandler {
        public Adapter(VerifyHandler owner, WeakHandler.Transformer action) {
            super(Looper.getMainLooper(), owner, action);
        }
    }

    public static Adapter create(VerifyHandler owner, WeakHandler.Transformer action) {
        return new Adapter(owner, action);
    }
}
