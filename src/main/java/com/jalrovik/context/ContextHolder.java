/*
 * Holds the Context taken from a Builder's public field, copied once at construction and never
 * reassigned.
 */
package com.jalrovik.context;

import android.content.Context;

public final class ContextHolder {
    public final Context context;

    public ContextHolder(Builder builder) {
        context = builder.context;
    }

    public static final class Builder {
        public Context context;
    }
}
