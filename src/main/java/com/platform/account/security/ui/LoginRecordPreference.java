package com.platform.account.security.ui;

import android.content.Context;

import androidx.preference.PreferenceViewHolder;

import com.garberex.appcompat.preference.COUIPreference;

/**
 * One login record in the list of login records: the app's label and icon, the device as summary
 * and the login time as assignment, in a row at least the given height.
 */
public class LoginRecordPreference extends COUIPreference {
    private final int minHeight;

    public LoginRecordPreference(Context context, int minHeight) {
        super(context);
        this.minHeight = minHeight;
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        holder.itemView.setMinimumHeight(minHeight);
    }
}
