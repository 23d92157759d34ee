// Stand-in for the COUI UI kit's COUINotificationSnackBar (no registry serves the kit): a
// notification bar with a message, an action button and a close button, removed by d().
package com.garberex.appcompat.snackbar;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class COUINotificationSnackBar extends LinearLayout {

    /** The action button's listener, and the button. */
    public View.OnClickListener E0;
    public View L;
    /** The close button's listener, and the button. */
    public View.OnClickListener F0;
    public View H;

    private final TextView message;

    public COUINotificationSnackBar(Context context) {
        super(context);
        message = new TextView(context);
        addView(message, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        Button action = new Button(context, null, android.R.attr.borderlessButtonStyle);
        action.setVisibility(GONE);
        action.setOnClickListener(v -> {
            if (E0 != null) {
                E0.onClick(L);
            }
        });
        L = action;
        addView(action);
        Button close = new Button(context, null, android.R.attr.borderlessButtonStyle);
        close.setText("×");
        close.setOnClickListener(v -> {
            if (F0 != null) {
                F0.onClick(H);
            }
            d();
        });
        H = close;
        addView(close);
    }

    public void setMessage(CharSequence text) {
        message.setText(text);
    }

    public void setAction(CharSequence text, View.OnClickListener listener) {
        ((Button) L).setText(text);
        L.setVisibility(VISIBLE);
        E0 = listener;
    }

    public void setOnCloseListener(View.OnClickListener listener) {
        F0 = listener;
    }

    /** Removes the bar from its parent. */
    public void d() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
