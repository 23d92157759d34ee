/*
 * Removes every whitespace character from text entering an editable field. If the inserted range
 * has none, filter returns null, which tells the framework to accept the input as it is. Otherwise
 * it returns the range without whitespace, keeping spans when the source is styled.
 */
package com.jalrovik.util;

import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;

/**
 * 输入过滤器，所有空白字符过滤掉，并且不添加到输入框
 *
 */
public final class WhitespaceInputFilter implements InputFilter {
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int x, int y) {
        StringBuilder filtered = new StringBuilder(end - start);
        // Stays true only while no whitespace has been found in source[start, end).
        boolean whitespace = true;

        for(int i = start; i < end; ++i) {
            char character = source.charAt(i);
            if (!Character.isWhitespace(character)) {
                filtered.append(character);
            } else {
                whitespace = false;
            }
        }

        if (whitespace) {
            return null;
        } else if (source instanceof Spanned) {
            SpannableString sp = new SpannableString(filtered);

            try {
                // Spans are copied from the source range onto the shorter text; any failure is
                // ignored and the filtered text is returned unstyled.
                TextUtils.copySpansFrom((Spanned)source, start, end, null, sp, 0);
            } catch (Exception e) {
                // 复制样式失败时忽略
            }

            return sp;
        } else {
            return filtered;
        }
    }
}
