// Stand-in for the COUI UI kit's COUIPageIndicatorKit (no registry serves the kit): a page indicator
// that draws its moving track rectangle and dot path; the animation updates its fields.
package com.garberex.appcompat.banner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class COUIPageIndicatorKit extends View {

    /** Dot size, in px. */
    public float a = 12f;
    /** Whether the track animation is paused. */
    public boolean t;
    /** Whether both edges of the track move. */
    public boolean v;
    /** Whether the track moves to the right. */
    public boolean q;
    /** Left and right edges at the start and end of the move. */
    public float m_2;
    public float n;
    public float o;
    public float p;
    /** Scale of the dot. */
    public float M = 0.5f;
    /** The dot's centre on the x axis. */
    public float O0;
    /** The track rectangle, and the bounds of the dots. */
    public final RectF z = new RectF();
    public final RectF T0 = new RectF();
    public final Path M0 = new Path();
    public Path V0 = M0;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public COUIPageIndicatorKit(Context context) {
        this(context, null);
    }

    public COUIPageIndicatorKit(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFF2F74D0);
    }

    /** The dot at (x, y) with the radius into path. */
    public Path a(Path path, float x, float y, float radius, boolean clockwise) {
        path.reset();
        path.addCircle(x, y, radius, clockwise ? Path.Direction.CW : Path.Direction.CCW);
        return path;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRoundRect(z, a / 2, a / 2, paint);
        canvas.drawPath(V0, paint);
    }
}
