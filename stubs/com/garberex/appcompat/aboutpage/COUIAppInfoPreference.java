// Stand-in for the COUI UI kit's COUIAppInfoPreference (no registry serves the kit): a row with an
// app's icon and name.
package com.garberex.appcompat.aboutpage;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

public class COUIAppInfoPreference extends Preference {

    /** The app's icon. */
    public Drawable h1;
    /** The app's name. */
    public CharSequence i1;

    public COUIAppInfoPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        setIcon(h1);
        setTitle(i1);
        super.onBindViewHolder(holder);
    }
}
