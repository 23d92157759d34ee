/*
 * Lifecycle observer whose behaviour is chosen by a kind code fixed at construction. For kind 0
 * the target is a UCVerifyCaptcha, and its launcher is unregistered when the owner reaches
 * ON_DESTROY. Every other kind and event does nothing here.
 */
package com.jalrovik.lifecycle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.jalrovik.log.Logger2;
import com.platform.account.captcha.UCVerifyCaptcha;

public final class EventForwarder implements LifecycleEventObserver {

    public final int kind;
    public final Object target;

    public EventForwarder(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onStateChanged(LifecycleOwner lifecycleOwner, Lifecycle.Event event) {
        switch (this.kind) {
            case 0:
                // The constructor accepts any Object, so pairing kind 0 with a target of another
                // type throws ClassCastException on the first event.
                UCVerifyCaptcha uCVerifyCaptcha = (UCVerifyCaptcha) this.target;
                if (Lifecycle.Event.ON_DESTROY.equals(event)) {
                    Logger2.debug("UCVerifyCaptcha", "onDestroy unregister");
                    uCVerifyCaptcha.launcher.unregister();
                    return;
                }
                return;
            default:
                // The saved-state registry follows ON_START and ON_STOP through its own observer.
                return;
        }
    }
}
