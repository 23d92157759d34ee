// Stand-in for the COUI UI kit's COUIHintRedDot (no registry serves the kit): a red dot, or a red
// badge with a number, by its point mode (0 hidden, 1 dot, 2 number).
package com.garberex.appcompat.reddot;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class COUIHintRedDot extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int pointMode;
    private int pointNumber;
    /** A flag that callers set before they show the dot; the stand-in draws the same either way. */
    public boolean a;

    public COUIHintRedDot(Context context) {
        this(context, null);
    }

    public COUIHintRedDot(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(10 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setPointMode(int mode) {
        pointMode = mode;
        invalidate();
    }

    public int getPointMode() {
        return pointMode;
    }

    public void setPointNumber(int number) {
        pointNumber = number;
        invalidate();
    }

    public int getPointNumber() {
        return pointNumber;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) ((pointMode == 2 ? 16 : 6) * getResources().getDisplayMetrics().density);
        setMeasuredDimension(pointMode == 0 ? 0 : size, pointMode == 0 ? 0 : size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (pointMode == 0) {
            return;
        }
        float r = Math.min(getWidth(), getHeight()) / 2f;
        paint.setColor(0xFFE53935);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, r, paint);
        if (pointMode == 2) {
            paint.setColor(0xFFFFFFFF);
            canvas.drawText(String.valueOf(pointNumber), getWidth() / 2f, getHeight() / 2f - (paint.ascent() + paint.descent()) / 2, paint);
        }
    }
}
