// Stand-in for the COUI UI kit's COUIPreference (no registry serves the kit): a preference row whose
// summary can take its own colour.
package com.garberex.appcompat.preference;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

public class COUIPreference extends Preference {

    /** The summary's colour; 0 keeps the theme's. Call k() after changing it. */
    public int S0;

    public COUIPreference(Context context) {
        super(context);
    }

    public COUIPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Whether the row animates its background when pressed. */
    public void setBackgroundAnimationEnabled(boolean enabled) {
        setSelectable(enabled || isSelectable());
    }

    /** Shows the row again after its looks changed. */
    public void k() {
        notifyChanged();
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        TextView summary = (TextView) holder.findViewById(android.R.id.summary);
        if (summary != null && S0 != 0) {
            summary.setTextColor(S0);
        }
    }
}
