package com.jalrovik.compat;

import androidx.annotation.NonNull;
import androidx.core.view.ContentInfoCompat;
import androidx.core.view.OnReceiveContentViewBehavior;

/**
 * Default empty listener that simply returns {@link ContentInfoCompat} it received
 */
public final class PassThroughTransformer implements OnReceiveContentViewBehavior {

    /**
     * Returns the same instance unchanged, without copying it.
     */
    @Override
    public final ContentInfoCompat onReceiveContent(@NonNull ContentInfoCompat payload) {
        return payload;
    }
}
