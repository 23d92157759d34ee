package com.jalrovik.callback;

/** Told that something it watches changed. */
public interface ChangeCallback {
    void invoke();
}
