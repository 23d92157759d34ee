package com.jalrovik.text;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

/**
 * Builds a text whose link part (the first place the link text occurs) is clickable.
 */
public final class SpannableHelper {

    /**
     * Told when the link part of the text is clicked.
     */
    public interface OnSpanClickListener {
        void onClick();
    }

    private SpannableHelper() {
    }

    public static SpannableStringBuilder buildClickableText(Context context, String text, String clickText,
                                                            OnSpanClickListener listener) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        int start = text.indexOf(clickText);
        if (start < 0 || clickText.isEmpty()) {
            return builder;
        }
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                listener.onClick();
            }
        }, start, start + clickText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /**
     * Lets the text view pass touches on to its clickable spans.
     */
    public static void enableLinkClick(TextView textView) {
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setHighlightColor(0);
    }
}
