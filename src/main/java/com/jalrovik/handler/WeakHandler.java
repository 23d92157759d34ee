package com.jalrovik.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * A handler that hands each message to its transformer together with the owner, which it holds
 * weakly (null once the owner is gone).
 */
public class WeakHandler extends Handler {
    /** Turns one message into the work it stands for. */
    public interface Transformer {
        void handle(Message message, Object owner);
    }

    private final WeakReference<Object> owner;
    private final Transformer transformer;

    public WeakHandler(Looper looper, Object owner, Transformer transformer) {
        super(looper);
        this.owner = new WeakReference<>(owner);
        this.transformer = transformer;
    }

    @Override
    public void handleMessage(Message message) {
        if (transformer != null) {
            transformer.handle(message, owner.get());
        }
    }
}
