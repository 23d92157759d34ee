package com.jalrovik.configimpl;

/** The domain URL lists (white lists); callback, when set, runs on the main thread after each update. */
public final class DomainUrlListConfigIm {
    public Runnable callback;
}
