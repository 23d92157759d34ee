package com.jalrovik.ipc;

import android.os.Message;

/** The bridge that hands a reply message of another process on, with the page it belongs to. */
public final class MessageBridge {
    private MessageBridge() {
    }

    /** Receives a reply message and the object (page) that waits for it. */
    public interface Transformer {
        void onMessage(Message message, Object target);
    }
}
