// Stand-in for the COUI UI kit's COUIPagerFooterPreference (no registry serves the kit): a footer row that shows its summary.
package com.garberex.appcompat.preference;

import android.content.Context;
import android.util.AttributeSet;

public class COUIPagerFooterPreference extends androidx.preference.Preference {

    public COUIPagerFooterPreference(Context context) {
        super(context);
    }

    public COUIPagerFooterPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
