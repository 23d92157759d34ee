package com.jalrovik.v5;

import com.bumptech.glide.load.EncodeStrategy;
import com.bumptech.glide.load.Options;

/** Tells how an encoder's output is cached: the original data or the transformed resource. */
public interface EncoderHook {
    EncodeStrategy getEncodeStrategy(Options options);
}
