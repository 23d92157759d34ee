package com.jalrovik.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

/** Clickable words inside a text, such as the licence names of the boot guide. */
public final class LinkSpanUtils {
    private LinkSpanUtils() {
    }

    /** Makes the first occurrence of target in text clickable; nothing when it is absent. */
    public static void setClickableSpan(Context context, Spannable text, String target, View.OnClickListener listener) {
        int start = text.toString().indexOf(target);
        if (start < 0) {
            return;
        }
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                listener.onClick(widget);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        }, start, start + target.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public static MovementMethod getMovementMethod() {
        return LinkMovementMethod.getInstance();
    }
}
