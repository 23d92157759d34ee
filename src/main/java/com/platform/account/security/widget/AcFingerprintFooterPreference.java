package com.platform.account.security.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.garberex.appcompat.preference.COUIPagerFooterPreference;

/**
 * The footer text under a switch of the fingerprint and lock screen page.
 */
public class AcFingerprintFooterPreference extends COUIPagerFooterPreference {

    public AcFingerprintFooterPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
