package com.jalrovik.opauth;

/** Waits for the one-plus authorisation's result (the "EVENT_TYPE_OP_AUTH" event). */
public interface OpAuthEventRegistrar {
    void onOpAuthResult(boolean success);
}
