// Stand-in for the feedback SDK's page container (the SDK is not served by a registry): a frame
// that shows its content, a loading text or a retry text by state; p is told of retry clicks.
package com.customer.feedback.sdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class ContainerView extends FrameLayout {
    /** State 0 shows the content, 1 the loading text, 2 the retry text. */
    public static final int STATE_CONTENT = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_ERROR = 2;

    public View.OnClickListener p;
    private final TextView statusView;
    private int state = STATE_CONTENT;

    public ContainerView(Context context) {
        this(context, null);
    }

    public ContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        statusView = new TextView(context);
        statusView.setGravity(Gravity.CENTER);
        statusView.setVisibility(View.GONE);
        statusView.setOnClickListener(view -> {
            if (state == STATE_ERROR && p != null) {
                p.onClick(view);
            }
        });
        addView(statusView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void b(int newState) {
        state = newState;
        statusView.setText(newState == STATE_LOADING ? "Loading" : newState == STATE_ERROR ? "Tap to retry" : "");
        statusView.setVisibility(newState == STATE_CONTENT ? View.GONE : View.VISIBLE);
        statusView.bringToFront();
    }

    public int getState() {
        return state;
    }
}
