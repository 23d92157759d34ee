/*
 * A text view that passes text-size changes through a TextScaler while its scale level is above
 * zero and behaves as its parent otherwise. The level comes from the first SuitableFontView
 * attribute when the view is built from XML, or from setTextScale later. Both setTextSize
 * overrides convert the requested size to pixels before handing it to the scaler, so the scaler
 * always works in pixels.
 */
package com.platform.account.verify.verifysystembasic.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.jalrovik.text.TextScaler;
import com.platform.account.base.widget.DirectionTextView;
import com.platform.usercenter.main.R;

/**
 * Text view whose text size follows a fixed scale level.
 * The level is read from the SuitableFontView xml attributes or set by {@link #setTextScale(int)}.
 */
public class VerifySysSuitableFontTextView extends DirectionTextView {

    /**
     * The scaler is shared by every path below. A level of zero or below makes both setTextSize
     * overrides fall through to the parent unchanged.
     */
    public final TextScaler scaleHelper = new TextScaler();

    public VerifySysSuitableFontTextView(Context context) {
        this(context, null);
    }

    public VerifySysSuitableFontTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerifySysSuitableFontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scaleHelper.scaleLevel = 0;

        if (attrs != null) {
            TypedArray a = context.getTheme().obtainStyledAttributes(
                    attrs, R.styleable.SuitableFontView, defStyleAttr, 0);
            if (a != null) {
				 // Index 0 of SuitableFontView, defaulting to 0. The value is stored as read, so
				 // values outside 1 to 5 are kept as well.
				 int scaleAttr = a.getInteger(0, 0);
				scaleHelper.scaleLevel = scaleAttr;

				if (scaleAttr == 1) {
					scaleHelper.scaleLevel = 1;
				} else if (scaleAttr == 2) {
					scaleHelper.scaleLevel = 2;
				} else if (scaleAttr == 3) {
					scaleHelper.scaleLevel = 3;
				} else if (scaleAttr == 4) {
					scaleHelper.scaleLevel = 4;
				} else if (scaleAttr == 5) {
					scaleHelper.scaleLevel = 5;
				}

                a.recycle();
                // This runs only on the attribute path. A view built in code with no attributes
                // stays unscaled until setTextScale is called.
                scaleHelper.applyScale(this, getTextSize());
            }
        }
    }

    /**
     * 设置文本缩放比例
     */
    public void setTextScale(int type) {
        // With a level already above zero, the stored baseSize is taken as the starting size.
        // Otherwise the current size in pixels from getTextSize is used.
        float size = scaleHelper.scaleLevel > 0 ? scaleHelper.baseSize : getTextSize();
        scaleHelper.scaleLevel = type;
        scaleHelper.applyScale(this, size);
    }

    @Override
    public void setTextSize(float size) {
        if (scaleHelper.scaleLevel > 0) {
            // This one-argument form treats size as sp, as TextView does; for example, 14 sp at a
            // density scale of 2 reaches the scaler as 28 px.
            scaleHelper.applyScale(this, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size,
                    getResources().getDisplayMetrics()));
        } else {
            super.setTextSize(size);
        }
    }

    @Override
    public final void setTextSize(int unit, float size) {
        // When scaling, the size is converted from its unit to pixels for the scaler.
        if (scaleHelper.scaleLevel > 0) {
            scaleHelper.applyScale(this, TypedValue.applyDimension(unit, size, getResources().getDisplayMetrics()));
        } else {
            super.setTextSize(unit, size);
        }
    }
}
