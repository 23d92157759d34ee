/*
 * Preference row that binds nothing: onBindViewHolder is final, empty and skips the superclass, so
 * any title, summary, icon or layout data set on it never reaches the row's views.
 */
package com.platform.account.family.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.Preference;

import androidx.preference.PreferenceViewHolder;

public class AcFamilyInviteBannerPreference extends Preference {
    public AcFamilyInviteBannerPreference(Context context) {
        this(context, null);
    }

    public AcFamilyInviteBannerPreference(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public final void onBindViewHolder(PreferenceViewHolder holder) {
    }
}
