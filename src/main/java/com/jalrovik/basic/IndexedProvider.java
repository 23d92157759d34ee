package com.jalrovik.basic;

import com.jalrovik.bridge.NetLogProvider;

/** The log settings' provider slot; {@link #logProvider} is the network log the init made. */
public final class IndexedProvider {
    public static NetLogProvider logProvider;
    public final int index;

    public IndexedProvider(int index) {
        this.index = index;
    }
}
