/*
 * Keeps one process-wide list, built once when the nested Holder class is first initialised.
 */
package com.jalrovik.cache2;

import java.util.ArrayList;

public final class SharedList {
    public final ArrayList items = new ArrayList();

    // Holds the single shared instance.
    public static final class Holder {
        public static final SharedList instance = new SharedList();

    }
}
