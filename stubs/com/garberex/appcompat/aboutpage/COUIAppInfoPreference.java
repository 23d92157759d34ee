// Stand-in for the COUI UI kit's COUIAppInfoPreference (no registry serves the kit): a row with an
// app's icon and name.
package com.garberex.appcompat.aboutpage;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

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
        super.onBindViewHolder(holder);
        // Set on the row's views, since setIcon and setTitle would notify the list while it binds.
        View icon = holder.findViewById(android.R.id.icon);
        if (icon instanceof ImageView && h1 != null) {
            ((ImageView) icon).setImageDrawable(h1);
            icon.setVisibility(View.VISIBLE);
        }
        View title = holder.findViewById(android.R.id.title);
        if (title instanceof TextView && i1 != null) {
            ((TextView) title).setText(i1);
            title.setVisibility(View.VISIBLE);
        }
    }
}
