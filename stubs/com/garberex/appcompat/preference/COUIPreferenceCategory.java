// Stand-in for the COUI UI kit's COUIPreferenceCategory (no registry serves the kit): a preference category.
package com.garberex.appcompat.preference;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.preference.PreferenceViewHolder;

public class COUIPreferenceCategory extends androidx.preference.PreferenceCategory {

    /** The room above the category (its top_margin_type): 0 the usual gap, 1 none, for a page's first category. */
    private int mTopMarginType;

    public COUIPreferenceCategory(Context context) {
        super(context);
    }

    public COUIPreferenceCategory(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTopMarginType(int topMarginType) {
        mTopMarginType = topMarginType;
        notifyChanged();
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        if (mTopMarginType == 1) {
            View view = holder.itemView;
            view.setPadding(view.getPaddingLeft(), 0, view.getPaddingRight(), view.getPaddingBottom());
        }
    }
}
