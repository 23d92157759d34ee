package com.jalrovik.lifecycle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.j;

import com.jalrovik.common.LifecycleOwner;
import com.jalrovik.log.Logger2;
import com.platform.account.captcha.UCVerifyCaptcha;

public final class EventForwarder implements j {

    public final int kind;
    public final Object target;

    public EventForwarder(int i11, Object obj) {
        this.kind = i11;
        this.target = obj;
    }

    @Override
    public final void onStateChanged(LifecycleOwner lifecycleOwner, Lifecycle.Event event) {
        switch (this.kind) {
            case 0:
                UCVerifyCaptcha uCVerifyCaptcha = (UCVerifyCaptcha) this.target;
                if (Lifecycle.Event.ON_DESTROY.equals(event)) {
                    Logger2.debug("UCVerifyCaptcha", "onDestroy unregister");
                    uCVerifyCaptcha.registration.unregister();
                    return;
                }
                return;
            default:
                androidx.savedstate.a_2 a_2Var = (androidx.savedstate.a_2) this.target;
                if (event == Lifecycle.Event.ON_START) {
                    a_2Var.f = true;
                    return;
                } else if (event == Lifecycle.Event.ON_STOP) {
                    a_2Var.f = false;
                    return;
                } else {
                    return;
                }
        }
    }
}
