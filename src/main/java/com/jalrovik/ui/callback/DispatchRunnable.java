/*
 * A Runnable whose behaviour is chosen by kind, used to run one of two deferred actions on a
 * stored target.
 */
package com.jalrovik.ui.callback;

import com.jalrovik.apply.ApplyDialogHost;
import com.jalrovik.event.EventCallback;
import com.jalrovik.registry.TaskRegistry;
import com.platform.account.sign.widget.VerificationCodeCardSingleInputView;

public final class DispatchRunnable implements Runnable {

    public final int kind;
    /**
     * Its type must match kind: a VerificationCodeCardSingleInputView for 0 and an ApplyDialogHost
     * otherwise, or run throws ClassCastException.
     */
    public final Object target;

    public DispatchRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    // kind 为 0 时调整输入框内边距，其它情况重新注册任务监听
    @Override
    public final void run() {
        Object obj = target;
        switch (kind) {
            case 0: {
                VerificationCodeCardSingleInputView view = (VerificationCodeCardSingleInputView) obj;
                // Start padding is forced to 0, while top, end and bottom padding come from the
                // view's getters.
                view.editText.setPaddingRelative(0, view.getEdittextPaddingTop(), view.getEdittextPaddingEnd(),
                        view.getEdittextPaddingBottom());
                return;
            }
            default: {
                ApplyDialogHost host = (ApplyDialogHost) obj;
                TaskRegistry registry = TaskRegistry.RegistryHolder.INSTANCE;
                // The task for this key is cancelled first, then a new listener is attached to
                // whatever get returns for the same key.
                registry.cancel(host.getTaskKey());
                registry.get(host.getTaskKey()).listen(new EventCallback(1, host));
                return;
            }
        }
    }
}
