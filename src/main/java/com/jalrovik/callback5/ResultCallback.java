package com.jalrovik.callback5;

/**
 * Callback interface with a success and a failure action.
 */
public interface ResultCallback<S> {

    /**
     * Neither method carries a value; the outcome is told only by which one is called.
     */
    void onSuccess();
    void onFailure();
}
