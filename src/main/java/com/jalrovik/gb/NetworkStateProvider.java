package com.jalrovik.gb;

/** Tells whether the network can be used. */
public interface NetworkStateProvider {
    boolean isNetworkAvailable();
}
