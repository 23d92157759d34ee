package com.jalrovik.callback5;

/**
 * Callback interface with a single action.
 */
public interface Callback<S> {

    /**
     * Takes no argument and returns nothing, so any state must come from the implementation.
     */
    void invoke();
}
