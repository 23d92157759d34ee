/*
 * Passes a callback into a CallbackToFutureAdapter completer. When b runs, it ignores i and
 * result, calls completer.a with null, and then hands itself to callbackHost cast to
 * com.jalrovik.m0.o.
 */
package com.jalrovik.dispatch;

import androidx.concurrent.futures.CallbackToFutureAdapter;

public final class CallbackCompleter extends com.jalrovik.m0.f {
    public final CallbackToFutureAdapter.a_2 completer;
    public final com.jalrovik.j0.l callbackHost;

    public CallbackCompleter(CallbackToFutureAdapter.a_2 completer, com.jalrovik.j0.l callbackHost) {
        this.completer = completer;
        this.callbackHost = callbackHost;
    }

    // Completes the future, then unregisters this callback
    @Override // com.jalrovik.m0.f
    public final void b(int i, com.jalrovik.m0.i result) {
        // a(null) runs first, so the completer still gets null even if the next cast of
        // callbackHost to com.jalrovik.m0.o throws ClassCastException.
        completer.a(null);
        ((com.jalrovik.m0.o) callbackHost).e(this);
    }
}
