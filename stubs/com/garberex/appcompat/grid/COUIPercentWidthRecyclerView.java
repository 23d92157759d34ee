// Stand-in for the COUI UI kit's COUIPercentWidthRecyclerView (no registry serves the kit): on wide windows its content
// keeps to a centred share of the width; inside a parent-child (embedded) page it takes the whole width.
package com.garberex.appcompat.grid;

import android.content.Context;
import android.util.AttributeSet;

public class COUIPercentWidthRecyclerView extends androidx.recyclerview.widget.RecyclerView {

    private boolean parentChildHierarchy;

    public COUIPercentWidthRecyclerView(Context context) {
        super(context);
    }

    public COUIPercentWidthRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIsParentChildHierarchy(boolean parentChildHierarchy) {
        this.parentChildHierarchy = parentChildHierarchy;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        float density = getResources().getDisplayMetrics().density;
        // Beyond 840 dp the content takes two thirds of the width, as the kit's grid does.
        if (!parentChildHierarchy && width > 840 * density) {
            int padding = width / 6;
            setPadding(padding, getPaddingTop(), padding, getPaddingBottom());
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private boolean pointerDownAction = true;

    /** Whether a second finger's touch acts on the list. */
    public void setEnablePointerDownAction(boolean enabled) {
        pointerDownAction = enabled;
    }

    @Override
    public boolean dispatchTouchEvent(android.view.MotionEvent event) {
        if (!pointerDownAction && event.getActionMasked() == android.view.MotionEvent.ACTION_POINTER_DOWN) {
            return false;
        }
        return super.dispatchTouchEvent(event);
    }
}
