/*
 * Gives callers the host activity, declared non-null, together with its source info.
 */
package com.platform.account.base.interfaces;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.platform.account.base.data.AcSourceInfo;

public interface IAcFragmentSource {
    @NonNull
    Activity requireActivity();

    AcSourceInfo getSourceInfo();
}
