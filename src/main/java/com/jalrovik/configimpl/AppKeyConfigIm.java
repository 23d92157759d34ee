package com.jalrovik.configimpl;

/** The app key (business) config; callback, when set, runs on the main thread after each update. */
public final class AppKeyConfigIm {
    public Runnable callback;
}
