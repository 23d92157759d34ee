package com.jalrovik.span;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.View;

/**
 * A clickable part of a text, drawn in the theme's accent colour without underline.
 */
public class BaseClickableSpan extends ClickableSpan {
    private final int mColor;

    public BaseClickableSpan(Context context) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.colorAccent, value, true);
        mColor = value.data;
    }

    @Override
    public void onClick(View widget) {
        // The text view keeps its selection otherwise, which highlights the span after the click.
        widget.clearFocus();
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(mColor);
        ds.setUnderlineText(false);
    }
}
