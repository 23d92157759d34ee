// Stand-in for the COUI UI kit's COUICardButtonPreference (no registry serves the kit): a
// preference row shown as a card with a button.
package com.garberex.appcompat.card;

import android.content.Context;
import android.util.AttributeSet;

import com.garberex.appcompat.preference.COUIPreference;

public class COUICardButtonPreference extends COUIPreference {

    public COUICardButtonPreference(Context context) {
        super(context);
    }

    public COUICardButtonPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
