package com.jalrovik.m;

/** Receives one result value. */
public interface ResultCallback {
    void accept(Object value);
}
