/*
 * Wraps a Kotlin Function0 so it can be passed anywhere a Runnable is accepted; run invokes the
 * stored action after a null check.
 */
package com.jalrovik.concurrent;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class InvokeRunnable implements Runnable {
    public final int kind;
    public final Function0 action;

    public InvokeRunnable(Function0 function0, int kind) {
        this.kind = kind;
        this.action = function0;
    }

    @Override
    public final void run() {
        // Both branches do the same thing: checkNotNull throws if action is null, and otherwise
        // the action is invoked once.
        switch (this.kind) {
            case 0:
                Function0 function0 = this.action;
                Intrinsics.checkNotNull(function0, "");
                function0.invoke();
                return;
            default:
                Function0 function02 = this.action;
                Intrinsics.checkNotNull(function02, "");
                function02.invoke();
                return;
        }
    }
}
