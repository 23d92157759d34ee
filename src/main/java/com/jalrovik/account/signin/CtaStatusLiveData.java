/*
 * LiveData that, when it becomes active while the shared pending flag is set, checks the
 * privacy-agreement status and either publishes true or shows the agreement dialog, whose outcome
 * returns through a CallbackDispatcher bound to this instance.
 */
package com.jalrovik.account.signin;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;

import com.jalrovik.av.CallbackDispatcher;
import com.jalrovik.account.controller.AccountController;
import com.jalrovik.log.Logger2;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * cta 协议状态对齐
 *
 */
public final class CtaStatusLiveData extends MutableLiveData<Boolean> {
    public final AtomicBoolean pending;
    public final FragmentActivity activity;

    public CtaStatusLiveData(AtomicBoolean atomicBoolean, FragmentActivity fragmentActivity) {
        this.pending = atomicBoolean;
        this.activity = fragmentActivity;
    }

    @Override
    public void onActive() {
        FragmentActivity fragmentActivity = this.activity;
        AtomicBoolean atomicBoolean = this.pending;
        // compareAndSet clears the flag atomically, so only one activation runs the check until
        // whoever shares the flag sets it true again.
        if (atomicBoolean.compareAndSet(true, false)) {
            try {
                if (AccountController.getInstance().getPrivacyStatus(fragmentActivity) == 1) {
                    // setValue works here because LiveData calls onActive on the main thread.
                    setValue(Boolean.TRUE);
                    Logger2.logInfo("AcSignInProvider", "initAfterCTA in getCtaStatus is pass!");
                } else {
                    // 显示协议弹窗
                    AccountController.getInstance().showPrivacyAgreement(fragmentActivity, new CallbackDispatcher(7, this));
                }
            } catch (Exception e) {
                // Any exception takes the same setValue(Boolean.TRUE) path as status 1.
                Logger2.logError(e.getMessage());
                setValue(Boolean.TRUE);
                Logger2.logInfo("AcSignInProvider", "initAfterCTA in Exception catch!");
            }
        }
    }
}
