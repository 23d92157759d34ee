package com.jalrovik.camera;

/** Hands an observed value on to the action that waits for it (ResultDispatcher kind 0). */
public final class ResultRelay {
    private ResultRelay() {
    }

    public interface ActionHandler {
        void run(Object value);
    }
}
