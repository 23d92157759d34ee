package com.jalrovik.handler;

import android.os.Looper;

import com.jalrovik.verifyresult.VerifyResultBridge;

/** Builds the handlers that verify results come back through. */
public final class HandlerFactory {
    private HandlerFactory() {
    }

    /** A handler on the looper that hands each message to the transformer, its own owner. */
    public static VerifyResultBridge.ResultHandler create(Looper looper, WeakHandler.Transformer transformer) {
        return new VerifyResultBridge.ResultHandler(looper, transformer, transformer);
    }
}
