// Stand-in for the COUI UI kit's COUISnackBar (no registry serves the kit): a bar with a message and
// an action, added at the bottom of a parent view and removed on dismiss or after its duration.
package com.garberex.appcompat.snackbar;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class COUISnackBar {

    /** The parent the bar is shown in. */
    public ViewGroup h;
    /** The bar's content. */
    public View i;
    /** The bar as added to the parent. */
    public View m;

    private final TextView message;
    private final Button action;
    private final int duration;
    private final Runnable dismissRunnable = this::dismiss;

    private COUISnackBar(ViewGroup parent, CharSequence text, int duration) {
        Context context = parent.getContext();
        h = parent;
        this.duration = duration;
        LinearLayout content = new LinearLayout(context);
        content.setBackgroundColor(0xFF323232);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        content.setPadding(pad, pad, pad, pad);
        content.setGravity(Gravity.CENTER_VERTICAL);
        message = new TextView(context);
        message.setTextColor(0xFFFFFFFF);
        message.setText(text);
        content.addView(message, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        action = new Button(context, null, android.R.attr.borderlessButtonStyle);
        action.setTextColor(0xFF80CBC4);
        action.setVisibility(View.GONE);
        content.addView(action);
        i = content;
        FrameLayout bar = new FrameLayout(context);
        bar.addView(content);
        m = bar;
    }

    /** A bar in the parent; a duration of 0 or less stays until dismissed, else it is milliseconds. */
    public static COUISnackBar make(View parent, CharSequence text, int duration) {
        ViewGroup group = parent instanceof ViewGroup ? (ViewGroup) parent : (ViewGroup) parent.getParent();
        return new COUISnackBar(group, text, duration);
    }

    public void setOnAction(CharSequence text, View.OnClickListener listener) {
        action.setText(text);
        action.setVisibility(View.VISIBLE);
        action.setOnClickListener(v -> {
            listener.onClick(v);
            dismiss();
        });
    }

    public CharSequence getContentText() {
        return message.getText();
    }

    public void show() {
        if (m.getParent() == null) {
            ViewGroup.LayoutParams params = h instanceof FrameLayout
                    ? new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM)
                    : new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            h.addView(m, params);
        }
        if (duration > 0) {
            m.postDelayed(dismissRunnable, duration);
        }
    }

    public boolean isShown() {
        return m.getParent() != null;
    }

    public void dismiss() {
        m.removeCallbacks(dismissRunnable);
        h.removeView(m);
    }
}
