package com.jalrovik.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.widget.FrameLayout;

/** The space under the user centre list; it follows configuration changes and is released with the view. */
public class FooterView extends FrameLayout {
    public FooterView(Context context) {
        super(context);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        requestLayout();
    }

    public void release() {
        removeAllViews();
    }
}
