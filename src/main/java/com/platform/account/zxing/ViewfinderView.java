/*
 * Draws an overlay on the scan screen: a mask with a rectangle cleared out of it, a border around
 * that rectangle, and a scan line that slides down and starts again from the top. The rectangle is
 * taken from the bounds of the activity's viewfinderView on each draw. Nothing is drawn until
 * setCameraManager supplies a camera manager. After that, each onDraw moves the line and schedules
 * the next redraw, so the animation keeps itself running. The paints, path and rects are made once
 * in the constructor and reused on every frame.
 */
package com.platform.account.zxing;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.platform.account.zxing.camera.CameraManager;

/**
 * <p> This view is overlaid on top of the camera preview. It adds the viewfinder rectangle and the mask
 * outside it, as well as the laser scanner animation.
 *
 */
public final class ViewfinderView extends View {

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Resources resources = getResources();
        //扫描框周边颜色
        maskColor = resources.getColor(R.color.ac_transparent);
        // SRC_OUT with a transparent colour clears whatever it is drawn over, which is how the
        // rectangle is cut out of the mask.
        mXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT);
        mTmpRectF = new RectF();
        mBorderRectF = new RectF();

        // A zero radius makes every rounded rectangle here a plain rectangle.
        mRectRadius = 0;


        scanLineDrawable = getResources().getDrawable(R.drawable.third_zxing_scaning_blue);
        mPath = new Path();
        Paint cornerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        cornerPaint.setColor(resources.getColor(R.color.ac_color_white));
        cornerPaint.setStyle(Paint.Style.FILL);
        cornerPaint.setStrokeWidth(50);

        //扫描框边框
        mBorderSize = dip2px(context, 2);
        mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBorderPaint.setColor(Color.TRANSPARENT);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(mBorderSize);
    }

    /**
     * Converts dp to whole pixels, rounding to the nearest: 2 dp at density 2.75 gives (int)(5.5 +
     * 0.5) = 6.
     */
    private int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
    private CameraManager cameraManager;
    private final Paint paint;
    private final Xfermode mXfermode;
    private final int maskColor;
    private final RectF mTmpRectF; // 预览的rect
    private final RectF mBorderRectF; //扫描框的边框
    private final float mRectRadius; // 矩形的四个角的弧度
    private final float mBorderSize; // 边框的宽度

    private final Drawable scanLineDrawable;
    /*
     * 扫描线移动距离 scan line move distance
     */
    private final int SCAN_MOVE_DISTANCE = 9;
    private int mScanLineHeight; // 扫描线的高度
    /**
     * Offset of the scan line's top from the top of the frame; it starts at 0 and goes negative
     * after a wrap.
     */
    private int mScanLineTopOnDraw = 0; // 扫描线在绘制的时候的初始位置

    private final Path mPath;
    private final Paint mBorderPaint;

    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {
        if (cameraManager == null) {
            return; // not ready yet, early draw before done configuring
        }
        // The view must be hosted by an AcCaptureActivity, because the context is cast to it; the
        // frame is that activity's viewfinderView bounds at origin 0,0.
        View viewfinderView = ((AcCaptureActivity) this.getContext()).viewfinderView;

        Rect previewFrame = new Rect(0, 0, viewfinderView.getWidth(), viewfinderView.getHeight());
        int width = getWidth();
        int height = getHeight();
        canvas.save();
        paint.setColor(maskColor);
        canvas.drawRect(0, 0, width, height, paint);
        paint.setXfermode(mXfermode);
        paint.setColor(Color.TRANSPARENT);

        // 绘制扫描矩形
        mTmpRectF.set(previewFrame);

        // The border rect grows by half the stroke less one pixel on each side; with a 6 px border
        // that is 2 px out, so the centred stroke reaches 1 px inside the cut-out.
        mBorderRectF.set(mTmpRectF.left - mBorderSize / 2 + 1, mTmpRectF.top - mBorderSize / 2 + 1, mTmpRectF.right + mBorderSize / 2 - 1, mTmpRectF.bottom + mBorderSize / 2 - 1);
        // The border paint uses the same clearing mode, so its stroke clears the mask rather than
        // adding colour.
        mBorderPaint.setXfermode(mXfermode);

        canvas.drawRoundRect(mTmpRectF, mRectRadius, mRectRadius, paint); // 绘制扫描框内容
        canvas.drawRoundRect(mBorderRectF, mRectRadius, mRectRadius, mBorderPaint); // 绘制矩形边框

        // Reset so later draws with this paint blend normally.
        paint.setXfermode(null);
        canvas.restore();
        // 扫描动画 scan animation
        final int height2 = previewFrame.height();
        // The line height of 86 dp is computed on the first draw and kept afterwards.
        if (mScanLineHeight == 0) {
            mScanLineHeight = dip2px(getContext(), 86);
        }

        // Example: for a frame 1000 px tall and a 258 px line, the top reaches 1008 after 112
        // draws, exceeds 1000 and resets to -258, so the line re-enters from above the frame.
        mScanLineTopOnDraw = mScanLineTopOnDraw + SCAN_MOVE_DISTANCE;
        if (mScanLineTopOnDraw > height2) {
            mScanLineTopOnDraw = -mScanLineHeight;
        }

        canvas.save();
        scanLineDrawable.setBounds(previewFrame.left, mScanLineTopOnDraw + previewFrame.top, previewFrame.right, mScanLineTopOnDraw + mScanLineHeight + previewFrame.top);
        mPath.reset();
        // Clips to the frame grown by 1 px so the drawable shows only inside the scan area while
        // it enters or leaves.
        mTmpRectF.set(previewFrame.left - 1, previewFrame.top - 1, previewFrame.right + 1, previewFrame.bottom + 1);
        mPath.addRoundRect(mTmpRectF, mRectRadius, mRectRadius, Path.Direction.CCW);
        canvas.clipPath(mPath);
        scanLineDrawable.draw(canvas);
        canvas.drawLine(0, mScanLineTopOnDraw + mScanLineHeight , width, mScanLineTopOnDraw + mScanLineHeight , paint);
        canvas.restore();

        // Redraws after 10 ms, limited to the frame widened by POINT_SIZE on each side; this keeps
        // the animation going for as long as the view is drawn.
        postInvalidateDelayed(ANIMATION_DELAY, previewFrame.left - POINT_SIZE, previewFrame.top - POINT_SIZE, previewFrame.right + POINT_SIZE, previewFrame.bottom + POINT_SIZE);
    }

    /**
     * Until this is called, onDraw draws nothing and schedules no redraw.
     */
    public void setCameraManager(CameraManager cameraManager) {
        this.cameraManager = cameraManager;
    }

    private static final long ANIMATION_DELAY = 10L;
    private static final int POINT_SIZE = 6;
}
