// Stand-in for the COUI UI kit's COUIBottomPreference (no registry serves the kit): an empty row that closes a preference list.
package com.garberex.appcompat.preference;

import android.content.Context;
import android.util.AttributeSet;

public class COUIBottomPreference extends androidx.preference.Preference {

    public COUIBottomPreference(Context context) {
        super(context);
    }

    public COUIBottomPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
