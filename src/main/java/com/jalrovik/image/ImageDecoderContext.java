/*
 * Holder with final fields that groups what an image decoding step needs: Glide image header
 * parsers, a byte array pool, a ContentResolver and a UriCursorProvider for querying Uris.
 */
package com.jalrovik.image;

import android.content.ContentResolver;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.engine.bitmap_recycle.LruArrayPool;

import java.util.ArrayList;
import java.util.List;

public final class ImageDecoderContext {
    public final UriCursorProvider cursorProvider;
    public final ArrayPool resourceDecoder;
    public final ContentResolver contentResolver;
    public final List<ImageHeaderParser> imageHeaderParsers;

    public ImageDecoderContext(ArrayList imageHeaderParsers,
                               UriCursorProvider cursorProvider,
                               LruArrayPool resourceDecoder,
                               ContentResolver contentResolver) {
        this.cursorProvider = cursorProvider;
        this.resourceDecoder = resourceDecoder;
        this.contentResolver = contentResolver;
        // The list reference is stored as is, so later changes the caller makes to it are visible
        // through imageHeaderParsers.
        this.imageHeaderParsers = imageHeaderParsers;
    }
}
