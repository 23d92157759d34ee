package com.jalrovik.provider;

import android.content.Context;

/** Holds the content resolver of a context. */
public class ResolverHolder {
    public final Object resolver;

    public ResolverHolder(Context context) {
        this.resolver = context.getContentResolver();
    }
}
