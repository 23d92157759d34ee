package com.jalrovik.opauth;

import androidx.lifecycle.Observer;

import com.platform.account.base.livedata.LiveEventBus;

/** Hears the one-plus authorisation's result once: the event is removed and the registrar told. */
public final class OpAuthEventObserver implements Observer<Object> {
    public final int kind;
    public final OpAuthEventRegistrar registrar;

    public OpAuthEventObserver(int kind, OpAuthEventRegistrar registrar) {
        this.kind = kind;
        this.registrar = registrar;
    }

    @Override
    public void onChanged(Object value) {
        LiveEventBus.get().remove("EVENT_TYPE_OP_AUTH");
        registrar.onOpAuthResult(Boolean.TRUE.equals(value));
    }
}
