package com.jalrovik.camera;

import android.os.Message;

import com.jalrovik.handler.WeakHandler;
import com.jalrovik.verify.VerifyHandler;

/** The verify page's result goes to the VerifyHandler, with the token the verify ran for. */
public final class VerifyTokenAction implements WeakHandler.Transformer {
    public final VerifyHandler verifyHandler;
    public final String token;

    public VerifyTokenAction(VerifyHandler verifyHandler, String token) {
        this.verifyHandler = verifyHandler;
        this.token = token;
    }

    @Override
    public void handle(Message message, Object owner) {
        verifyHandler.handleVerifyResult(message, token);
    }
}
