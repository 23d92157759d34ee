/*
 * A Paint that can be built around a Porter-Duff transfer mode, clamps alpha to 0–255 and ignores
 * text-locale changes. Below API 30 the clamped alpha is written straight into the colour's top
 * byte instead of going through Paint.setAlpha.
 */
package com.jalrovik.paint;

import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Build;
import android.os.LocaleList;

import com.jalrovik.graphics.MathUtils;

public final class XfermodePaint extends Paint {

    public XfermodePaint() {
        super();
    }

    public XfermodePaint(int flags) {
        super(flags);
    }

    // 构造函数
    public XfermodePaint(PorterDuff.Mode mode) {
        // Flag value 1 is Paint.ANTI_ALIAS_FLAG, so paints built from a mode are antialiased.
        super(1);
        
        setXfermode(new PorterDuffXfermode(mode));
    }

    @Override
    public final void setAlpha(int alpha) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            int color = getColor();
            PointF point = MathUtils.tmpPoint;
            // Clamping keeps the shifted value inside the top byte: alpha 300 becomes 255 and -5
            // becomes 0.
            int newAlpha = Math.max(0, Math.min(255, alpha));
            
            // The current RGB is kept and only the alpha byte is replaced, so colour 0x80FF0000
            // with alpha 64 becomes 0x40FF0000.
            setColor((newAlpha << 24) | (color & 0xffffff));
        } else {
            PointF point = MathUtils.tmpPoint;
            super.setAlpha(Math.max(0, Math.min(255, alpha)));
        }
    }

    /**
     * The call is swallowed, so the paint keeps whatever locales it already had.
     */
    @Override
    public final void setTextLocales(LocaleList localeList) {
        /* do nothing. */
    }
}
