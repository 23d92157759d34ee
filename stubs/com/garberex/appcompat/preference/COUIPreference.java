// Stand-in for the COUI UI kit's COUIPreference (no registry serves the kit): a preference row whose
// summary can take its own colour, with an assignment text.
package com.garberex.appcompat.preference;

import android.content.Context;
import android.graphics.Outline;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.TextView;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

public class COUIPreference extends Preference {

    /** The summary's colour; 0 keeps the theme's. Call k() after changing it. */
    public int S0;

    /** The title's colour; null keeps the theme's. Call k() after changing it. */
    public android.content.res.ColorStateList e1;

    /** The assignment: a short text the row shows at its end (or on its action). */
    public CharSequence O0;

    /** Whether the row's icon is clipped to rounded corners. */
    private boolean mCustomIconRadius;

    public COUIPreference(Context context) {
        super(context);
    }

    public COUIPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public COUIPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Whether the row animates its background when pressed. */
    public void setBackgroundAnimationEnabled(boolean enabled) {
        setSelectable(enabled || isSelectable());
    }

    public void setAssignment(CharSequence assignment) {
        if (!TextUtils.equals(O0, assignment)) {
            O0 = assignment;
            notifyChanged();
        }
    }

    public CharSequence getAssignment() {
        return O0;
    }

    public void setIsCustomIconRadius(boolean customIconRadius) {
        mCustomIconRadius = customIconRadius;
        notifyChanged();
    }

    /** Shows the row again after its looks changed. */
    public void k() {
        notifyChanged();
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        TextView title = (TextView) holder.findViewById(android.R.id.title);
        if (title != null && e1 != null) {
            title.setTextColor(e1);
        }
        TextView summary = (TextView) holder.findViewById(android.R.id.summary);
        if (summary != null && S0 != 0) {
            summary.setTextColor(S0);
        }
        View icon = holder.findViewById(android.R.id.icon);
        if (icon != null && mCustomIconRadius) {
            icon.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), view.getWidth() / 4f);
                }
            });
            icon.setClipToOutline(true);
        }
    }
}
