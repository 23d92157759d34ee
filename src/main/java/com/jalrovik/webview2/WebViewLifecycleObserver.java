/*
 * One lifecycle observer whose behaviour depends on type. Types 0 and 1 treat target as a
 * COUIBottomSheetDialogFragment and on ON_RESUME assign Boolean.TRUE through its q member. Any
 * other type treats target as a SavedStateHolder, restoring its registered providers on ON_START
 * and releasing them on ON_DESTROY. The holder's providers map and registry are the state those
 * two events share.
 */
package com.jalrovik.webview2;

import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.j;

import com.garberex.appcompat.panel.COUIBottomSheetDialogFragment;
import androidx.lifecycle.LifecycleOwner;
import kotlin.jvm.internal.Intrinsics;
import com.jalrovik.savedstate.SavedStateHolder;
import com.platform.account.acwebview.activity.AccountWebViewActivity;
import com.platform.account.verify.teenage.ui.TeenageWebViewActivity;

import java.util.HashMap;
import java.util.Set;

public final class WebViewLifecycleObserver implements j {
    /**
     * Selects the branch in onStateChanged; any type other than 0 or 1 requires target to be a
     * SavedStateHolder, or the cast throws.
     */
    public final int type;
    public final Object target;

    public WebViewLifecycleObserver(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {
        switch (type) {
            case 0: {
                int teenageInitToken = TeenageWebViewActivity.classInitToken;
                COUIBottomSheetDialogFragment panel = (COUIBottomSheetDialogFragment) target;
                // Only this branch checks target for null up front; case 1 would fail on the field
                // access instead.
                Intrinsics.checkNotNullParameter(panel, "$this_run");
                if (Lifecycle.Event.ON_RESUME == event) {
                    panel.q.a1 = Boolean.TRUE;
                }
                break;
            }
            case 1: {
                int accountInitToken = AccountWebViewActivity.classInitToken;
                if (event == Lifecycle.Event.ON_RESUME) {
                    ((COUIBottomSheetDialogFragment) target).q.a1 = Boolean.TRUE;
                }
                break;
            }
            default: {
                SavedStateHolder stateHolder = (SavedStateHolder) target;
                boolean started = Lifecycle.Event.ON_START.equals(event);
                HashMap providers = stateHolder.providers;
                androidx.savedstate.a_2 registry = stateHolder.registry;
                // Events other than ON_START and ON_DESTROY leave the holder untouched.
                if (started) {
                    // restore every registered provider from its saved bundle
                    for (String key : (Set<String>) providers.keySet()) {
                        Bundle bundle = registry.a(key);
                        // Keys with no saved bundle, or with a null restorer, are skipped.
                        if (bundle != null) {
                            SavedStateHolder.Restorer restorer = (SavedStateHolder.Restorer) providers.get(key);
                            if (restorer != null) {
                                restorer.restore(bundle);
                            }
                        }
                    }
                } else if (Lifecycle.Event.ON_DESTROY.equals(event)) {
                    for (String key : (Set<String>) providers.keySet()) {
                        Intrinsics.checkNotNullParameter(key, "key");
                        registry.a.c(key);
                    }
                    // Clearing after the loop rather than inside it avoids changing the key set
                    // while iterating over it.
                    providers.clear();
                }
                break;
            }
        }
    }
}
