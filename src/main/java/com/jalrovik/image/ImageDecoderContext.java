package com.jalrovik.image;

import android.content.ContentResolver;

import com.bumptech.glide.load.ImageHeaderParser;
import com.jalrovik.decoder.DefaultResourceDecoder;
import com.jalrovik.decoder.ResourceDecoder;

import java.util.ArrayList;
import java.util.List;

public final class ImageDecoderContext {
    public final UriCursorProvider cursorProvider;
    public final ResourceDecoder resourceDecoder;
    public final ContentResolver contentResolver;
    public final List<ImageHeaderParser> imageHeaderParsers;

    public ImageDecoderContext(ArrayList imageHeaderParsers,
                               UriCursorProvider cursorProvider,
                               DefaultResourceDecoder resourceDecoder,
                               ContentResolver contentResolver) {
        this.cursorProvider = cursorProvider;
        this.resourceDecoder = resourceDecoder;
        this.contentResolver = contentResolver;
        this.imageHeaderParsers = imageHeaderParsers;
    }
}
