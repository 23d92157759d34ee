/*
 * Span click handler that opens the login agreement page with code "1001". It passes along the
 * activity, the start parameters and the lifecycle owner that were captured at construction.
 */
package com.jalrovik.authdialog;

import androidx.fragment.app.FragmentActivity;

import com.jalrovik.dq.AgreementHelper;
import androidx.lifecycle.LifecycleOwner;
import com.jalrovik.text.SpannableHelper;
import com.platform.account.sign.chain.component.ILoginRegisterStartParam;

public final class Flow1001Callback implements SpannableHelper.OnSpanClickListener {
    public final FragmentActivity activity;
    public final ILoginRegisterStartParam param;
    public final LifecycleOwner callback;

    public Flow1001Callback(
        FragmentActivity activity,
        ILoginRegisterStartParam param,
        LifecycleOwner callback) {
        this.activity = activity;
        this.param = param;
        this.callback = callback;
    }

    /**
     * Runs on each tap of the span. All three fields are final, so every tap opens agreement
     * "1001" for the same activity and owner.
     */
    @Override
    public final void onClick() {
        AgreementHelper.openLoginAgreementUrl(
            this.activity,
            "1001",
            this.param, this.callback);
    }
}
