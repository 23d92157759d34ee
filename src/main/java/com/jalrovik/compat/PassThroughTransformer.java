package com.jalrovik.compat;

import androidx.annotation.NonNull;

/**
 * Default empty listener that simply returns {@link ContentInfoCompat} it received
 */
public final class PassThroughTransformer implements ContentTransformer {

    /**
     * Returns the same instance unchanged, without copying it.
     */
    @Override
    public final ContentInfoCompat transform(@NonNull ContentInfoCompat payload) {
        return payload;
    }
}
