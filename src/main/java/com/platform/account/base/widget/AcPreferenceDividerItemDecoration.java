/*
 * Draws a divider under each laid-out row of a list except the row holding the adapter's last
 * item. The line spans the list's width inside its left and right padding, and it is drawn in
 * onDraw, before the rows themselves.
 */
package com.platform.account.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A thin divider line under every row of a preference list but the last.
 */
public class AcPreferenceDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Paint mPaint = new Paint();
    private final int mHeight;

    public AcPreferenceDividerItemDecoration(Context context) {
        mPaint.setColor(0x1F000000);
        // The cast applies to density before halving, so a density of 2.75 gives 2 / 2 = 1 and a
        // density of 4.0 gives 2. The max keeps the line at least 1 pixel tall.
        mHeight = Math.max(1, (int) context.getResources().getDisplayMetrics().density / 2);
    }

    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (parent.getChildAdapterPosition(child) == state.getItemCount() - 1) {
                continue;
            }
            int top = child.getBottom();
            canvas.drawRect(left, top, right, top + mHeight, mPaint);
        }
    }
}
