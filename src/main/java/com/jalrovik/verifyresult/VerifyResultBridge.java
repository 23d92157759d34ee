package com.jalrovik.verifyresult;

import android.os.Looper;

import com.jalrovik.handler.WeakHandler;

/** Brings the verify page's result, sent back through a Messenger, to the screen that asked. */
public final class VerifyResultBridge {
    private VerifyResultBridge() {
    }

    /** The handler behind the Messenger that the verify page answers. */
    public static class ResultHandler extends WeakHandler {
        public ResultHandler(Looper looper, Object owner, Transformer transformer) {
            super(looper, owner, transformer);
        }
    }
}
