/*
 * Scales a TextView's font from a text level and the system font scale, for views that forward
 * their construction and setTextSize calls to this hook. The hook keeps the chosen level and the
 * unscaled base size. Every instance path ends in scaleAndInvalidate, which acts only when the
 * level is above zero. It writes the scaled size straight into the paint and remembers the base,
 * so later rescaling starts from the unscaled value.
 */
package com.platform.account.verify.verifysystembasic.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.jalrovik.textutil.SuitableFontUtil;
import com.platform.account.verify.R;

public class VerifySysSuitableFontHook {

    /**
     * 0 means no scaling; a positive value is passed to SuitableFontUtil as the level.
     */
    private int mTextScale = 0;

    /**
     * Unscaled size in pixels from which the paint size was last computed. It only has meaning
     * while mTextScale is positive.
     */
    private float mBaseTextSize;

    public void hookConstruction(TextView textView, Context context, AttributeSet attrs, int defStyle) {
        if (attrs == null) {
            return;
        }
        int textLevel = 0;
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.SuitableFontView, defStyle, 0);
        if (a == null) {
            return;
        }
        textLevel = a.getInteger(R.styleable.SuitableFontView_textLevel, 0);
        // The level is taken from the attribute as read, and is 0 when the attribute is absent.
        // Values 1 to 5 keep the same number in the checks below.
        mTextScale = textLevel;
        if (textLevel == 1) {
            mTextScale = 1;
        } else if (textLevel == 2) {
            mTextScale = 2;
        } else if (textLevel == 3) {
            mTextScale = 3;
        } else if (textLevel == 4) {
            mTextScale = 4;
        } else if (textLevel == 5) {
            mTextScale = 5;
        }
        a.recycle();
        // The current size here is the one set from XML, and it becomes the base for scaling.
        scaleAndInvalidate(textView, textView.getTextSize());
    }

    public void setTextScale(TextView textView, int scale) {
        // Once the text is scaled, getTextSize returns the paint's scaled size, so the stored base
        // is used instead. Without it, a second call would scale a size that is already scaled.
        float baseSize = mTextScale > 0 ? mBaseTextSize : textView.getTextSize();
        this.mTextScale = scale;
        scaleAndInvalidate(textView, baseSize);
    }

    public void setTextSize(TextView textView, float size) {
        if (mTextScale > 0) {
            // As with TextView.setTextSize(float), size is in sp and is converted to pixels here.
            // For example, 14sp at density 2 and font scale 1 becomes 28px, which then becomes the
            // new base.
            scaleAndInvalidate(textView, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size,
                    textView.getResources().getDisplayMetrics()));
        } else {
            textView.setTextSize(size);
        }
    }

    /**
     * While a scale is active, size is converted from its unit to pixels for the scaling.
     */
    public void setTextSize(TextView textView, int unit, float size) {
        if (mTextScale > 0) {
            scaleAndInvalidate(textView, TypedValue.applyDimension(unit, size,
                    textView.getResources().getDisplayMetrics()));
        } else {
            textView.setTextSize(unit, size);
        }
    }

    private void scaleAndInvalidate(TextView textView, float oldSize) {
        if (mTextScale > 0) {
            mBaseTextSize = oldSize;
            Resources resources = textView.getContext().getResources();
            Configuration configuration = resources.getConfiguration();
            float scale = configuration.fontScale;
            float newSize =
                    SuitableFontUtil.getSuitableFontSize(
                            oldSize,
                            scale,
                            mTextScale);
            // This writes the paint directly rather than calling TextView.setTextSize, which a view
            // may route back here; setting the break strategy again drops the measured lines and
            // requests a new layout at the new size.
            textView.getPaint().setTextSize(newSize);
            textView.setBreakStrategy(textView.getBreakStrategy());
            textView.invalidate();
        }
    }

    /**
     * 按factor动态改变字体大小
     */
    public static void scaleTextSize(View view, int unit, int factor) {
        if (view == null) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            float fontScale = view.getResources().getConfiguration().fontScale;
            float textSize = textView.getTextSize();
            // Unlike the instance methods, this keeps no base size. Each call therefore scales the
            // current size again, even if it is already scaled.
            float scaledSize = SuitableFontUtil.getSuitableFontSize(textSize, fontScale, factor);
            textView.getPaint().setTextSize(scaledSize);
            textView.invalidate();
        }
    }
}
