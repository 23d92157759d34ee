package com.platform.account.settings.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.Preference;

/** The open source licence page's entry: the licence text, shown whole as the summary. */
public class AccountOpenSourcePreference extends Preference {

    public AccountOpenSourcePreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSelectable(false);
    }
}
