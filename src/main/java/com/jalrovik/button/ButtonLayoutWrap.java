package com.jalrovik.button;

import android.content.res.Configuration;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

/**
 * Keeps a page's main button at a width that suits the window: the full width on a phone-wide
 * window, a fixed width centred on a wide one; applied at once and again on every configuration
 * change, until released.
 */
public class ButtonLayoutWrap {

    private static final int WIDE_WINDOW_DP = 600;
    private static final int WIDE_BUTTON_DP = 280;

    private View mButton;
    private final int mType;

    /** type 0: the page's bottom button. */
    public ButtonLayoutWrap(View button, int type) {
        mButton = button;
        mType = type;
        apply(button.getResources().getConfiguration());
    }

    public void onConfigurationChanged(Configuration newConfig) {
        if (mButton != null) {
            apply(newConfig);
        }
    }

    public void release() {
        mButton = null;
    }

    private void apply(Configuration config) {
        ViewGroup.LayoutParams params = mButton.getLayoutParams();
        if (params == null || mType != 0) {
            return;
        }
        params.width = config.screenWidthDp >= WIDE_WINDOW_DP
                ? (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, WIDE_BUTTON_DP, mButton.getResources().getDisplayMetrics())
                : ViewGroup.LayoutParams.MATCH_PARENT;
        mButton.setLayoutParams(params);
    }
}
