// Stand-in for the COUI UI kit's COUIPreferenceCategory (no registry serves the kit): a preference category.
package com.garberex.appcompat.preference;

import android.content.Context;
import android.util.AttributeSet;

public class COUIPreferenceCategory extends androidx.preference.PreferenceCategory {

    public COUIPreferenceCategory(Context context) {
        super(context);
    }

    public COUIPreferenceCategory(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
