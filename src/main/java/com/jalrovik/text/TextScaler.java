package com.jalrovik.text;

import android.widget.TextView;

import com.jalrovik.textutil.SuitableFontUtil;

/**
 * Keeps a text view's size within the scale its level allows (see {@link SuitableFontUtil}).
 */
public final class TextScaler {
    public int scaleLevel;
    /** The size last handed to applyScale, before capping. */
    public float baseSize;

    /** Sets the paint to the capped size; setting the break strategy again lays the text out anew. */
    public void applyScale(TextView view, float size) {
        baseSize = size;
        float fontScale = view.getResources().getConfiguration().fontScale;
        view.getPaint().setTextSize(SuitableFontUtil.getSuitableFontSize(size, fontScale, scaleLevel));
        view.setBreakStrategy(view.getBreakStrategy());
        view.invalidate();
    }
}
