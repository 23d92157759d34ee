package com.platform.account.base.interfaces;

import androidx.annotation.NonNull;

import com.platform.account.base.data.AcSourceInfo;

/**
 * A screen or component that knows the source (calling app) it serves.
 */
public interface IAcSource {
    @NonNull
    AcSourceInfo getSourceInfo();
}
