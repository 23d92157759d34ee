// Stand-in for a drawable of the COUI UI kit's progress bar (no registry serves the kit): a solid
// fill whose alpha the fade animation sets.
package com.garberex.appcompat.progressbar;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

public class a_2 extends Drawable {

    /** Alpha, 0 to 255. */
    public int b = 255;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public a_2() {
        paint.setColor(0xFF2F74D0);
    }

    @Override
    public void draw(Canvas canvas) {
        paint.setAlpha(b);
        canvas.drawRect(getBounds(), paint);
    }

    @Override
    public void setAlpha(int alpha) {
        b = alpha;
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
