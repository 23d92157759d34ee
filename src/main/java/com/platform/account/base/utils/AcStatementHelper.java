package com.platform.account.base.utils;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.jalrovik.span.BaseClickableSpan;

import java.util.List;

/**
 * Statement texts (privacy policy, user terms, "more about") with parts that open a page when
 * tapped.
 */
public final class AcStatementHelper {

    private AcStatementHelper() {
    }

    /** What a tap on a part of the text does. */
    public interface OnSpanClickListener {
        void onSpanClick();
    }

    /**
     * The full text with each text of the list clickable, drawn in the colour; a tap on the i-th
     * text calls the i-th listener.
     */
    public static SpannableString createSpannableString(Context context, String fullText, List<String> spanTextList,
                                                        int spanColor, List<OnSpanClickListener> listeners) {
        SpannableString spannable = new SpannableString(fullText);
        if (spanTextList == null) {
            return spannable;
        }
        for (int i = 0; i < spanTextList.size(); i++) {
            String spanText = spanTextList.get(i);
            int start = spanText == null ? -1 : fullText.indexOf(spanText);
            if (start < 0) {
                continue;
            }
            OnSpanClickListener listener = listeners != null && i < listeners.size() ? listeners.get(i) : null;
            spannable.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (listener != null) {
                        listener.onSpanClick();
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(spanColor);
                    ds.setUnderlineText(false);
                }
            }, start, start + spanText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    /** The full text with its (first) span text clickable in the theme's accent colour. */
    public static SpannableStringBuilder createSpannableString(Context context, String fullText, String spanText,
                                                               OnSpanClickListener listener) {
        SpannableStringBuilder spannable = new SpannableStringBuilder(fullText);
        int start = spanText == null ? -1 : fullText.indexOf(spanText);
        if (start >= 0) {
            spannable.setSpan(new BaseClickableSpan(context) {
                @Override
                public void onClick(View widget) {
                    super.onClick(widget);
                    if (listener != null) {
                        listener.onSpanClick();
                    }
                }
            }, start, start + spanText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    /** Lets the text view pass taps to its clickable spans. */
    public static void setMovementMethod(TextView textView) {
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setHighlightColor(android.graphics.Color.TRANSPARENT);
    }
}
