/*
 * Static pass-throughs to Android drawable and typed-array calls that create a drawable from an
 * XML element, inflate an existing drawable from parser state, and read a typed array's
 * changing-configuration mask.
 */
package com.jalrovik.drawable;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class DrawableXmlUtils {

    public static Drawable createFromXmlInner(Resources r, XmlPullParser parser,
            AttributeSet attrs, Resources.Theme theme)
            throws IOException, XmlPullParserException {
        // The parser must already sit on the drawable element's start tag, because the platform
        // reads the element from there.
        return Drawable.createFromXmlInner(r, parser, attrs, theme);
    }

    public static void inflateDrawable(Drawable drawable, Resources res, XmlPullParser parser,
            AttributeSet attrs, Resources.Theme theme) throws XmlPullParserException, IOException {
        drawable.inflate(res, parser, attrs, theme);
    }

    public static int getChangingConfigurations(TypedArray a) {
        // The mask holds ActivityInfo.CONFIG_* bits naming the configuration changes that would
        // alter the values read into this array.
        return a.getChangingConfigurations();
    }
}
