/*
 * Returns a Bundle on request by delegating on kind: 0 passes target to a static method of
 * androidx.lifecycle.p, 1 to one of ComponentActivity, and any other value to one of
 * FragmentActivity. The target must match the type cast to for that kind, or a ClassCastException
 * is thrown.
 */
package com.jalrovik.common;

import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.FragmentActivity;

/**
 * Supplies the saved-state bundle of the wrapped owner, selected by kind.
 */
public final class SavedStateBundleProvider implements androidx.savedstate.a_2.b {
    public final int kind;
    public final Object target;

    public SavedStateBundleProvider(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Bundle a() {
        switch (kind) {
            case 0: {
                return androidx.lifecycle.p.a((androidx.lifecycle.p) target);
            }
            case 1: {
                return ComponentActivity.s((ComponentActivity) target);
            }
            default: {
                return FragmentActivity.w((FragmentActivity) target);
            }
        }
    }
}
