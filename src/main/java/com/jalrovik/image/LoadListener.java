package com.jalrovik.image;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * A Glide request listener that only needs the loaded resource or the failure. Returning true
 * tells Glide the outcome was handled, so it leaves the target alone.
 */
public interface LoadListener<T> extends RequestListener<T> {
    boolean onResourceReady(T resource);

    boolean onLoadFailed(GlideException e);

    @Override
    default boolean onLoadFailed(GlideException e, Object model, Target<T> target, boolean isFirstResource) {
        return onLoadFailed(e);
    }

    @Override
    default boolean onResourceReady(T resource, Object model, Target<T> target, DataSource dataSource,
                                    boolean isFirstResource) {
        return onResourceReady(resource);
    }
}
