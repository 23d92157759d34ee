// Stand-in for the COUI UI kit's COUIBottomSheetDialog (no registry serves the kit): a Material
// bottom sheet dialog with a drag handle above its content, which hands configuration changes to O2.
package com.garberex.appcompat.panel;

import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public class COUIBottomSheetDialog extends BottomSheetDialog {

    /** The panel: drag handle and content, set by setContentView. */
    public View u;
    /** Set once the owner has resumed. */
    public Boolean a1 = Boolean.FALSE;

    private View dragView;
    private final ComponentCallbacks configCallbacks = new ComponentCallbacks() {
        @Override
        public void onConfigurationChanged(Configuration newConfig) {
            O2(newConfig);
        }

        @Override
        public void onLowMemory() {
        }
    };

    public COUIBottomSheetDialog(Context context) {
        super(context);
    }

    public COUIBottomSheetDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    public void setContentView(View view) {
        LinearLayout panel = new LinearLayout(getContext());
        panel.setOrientation(LinearLayout.VERTICAL);
        float density = getContext().getResources().getDisplayMetrics().density;
        dragView = new View(getContext());
        GradientDrawable handle = new GradientDrawable();
        handle.setColor(0xFF9E9E9E);
        handle.setCornerRadius(2 * density);
        dragView.setBackground(handle);
        LinearLayout.LayoutParams handleParams = new LinearLayout.LayoutParams((int) (32 * density), (int) (4 * density));
        handleParams.gravity = Gravity.CENTER_HORIZONTAL;
        handleParams.topMargin = handleParams.bottomMargin = (int) (8 * density);
        panel.addView(dragView, handleParams);
        panel.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        u = panel;
        super.setContentView(panel);
    }

    @Override
    public void setContentView(int layoutResId) {
        setContentView(getLayoutInflater().inflate(layoutResId, null));
    }

    public View getDragView() {
        return dragView;
    }

    /** Hides the drag handle. */
    public void D() {
        O(false);
    }

    /** Shows or hides the drag handle. */
    public void O(boolean show) {
        if (dragView != null) {
            dragView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /** Whether the panel floats beside the hand (wide screens) instead of spanning the bottom. */
    public boolean C() {
        return getContext().getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    /** Opens the panel fully, or back to its collapsed height. */
    public void b2(boolean expanded) {
        getBehavior().setState(expanded ? BottomSheetBehavior.STATE_EXPANDED : BottomSheetBehavior.STATE_COLLAPSED);
    }

    /** Whether the panel skips its collapsed height, and whether it fits its content on opening. */
    public void Z1(boolean skipCollapsed, boolean fitToContents) {
        getBehavior().setSkipCollapsed(skipCollapsed);
        getBehavior().setFitToContents(fitToContents);
    }

    /** Called with each configuration change while the panel is attached. */
    public void O2(Configuration configuration) {
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        getContext().registerComponentCallbacks(configCallbacks);
    }

    @Override
    public void onDetachedFromWindow() {
        getContext().unregisterComponentCallbacks(configCallbacks);
        super.onDetachedFromWindow();
    }
}
