/*
 * When the find-phone close request answers, onChanged traces whether it worked, sends the stored
 * reply message through the messenger, then finishes the activity. A null bean counts as a
 * failure, with an empty code and message in the trace.
 */
package com.jalrovik.oldverify;

import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import androidx.lifecycle.Observer;

import com.jalrovik.log.Logger2;
import com.platform.account.external.business.findphone.data.AcCloseFindPhoneBean;
import com.platform.account.support.ui.BaseCommonActivity;

/**
 * The answer of {@link OldVerifyStrategy#closeFindPhone} (kind 0): traces the result, hands the
 * verify result message back to its caller and closes the page.
 */
public final class CloseFindPhoneObserver implements Observer<AcCloseFindPhoneBean> {
    public final OldVerifyStrategy strategy;
    public final Message message;
    public final Messenger messenger;
    public final BaseCommonActivity activity;
    public final int kind;

    public CloseFindPhoneObserver(OldVerifyStrategy strategy, Message message, Messenger messenger,
            BaseCommonActivity activity, int kind) {
        this.strategy = strategy;
        this.message = message;
        this.messenger = messenger;
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onChanged(AcCloseFindPhoneBean bean) {
        boolean success = bean != null && bean.isSuccess();
        strategy.traceCloseFindPhoneResult(success ? "success" : "fail", activity.getSourceInfo(),
                bean == null ? "" : String.valueOf(bean.getCode()), bean == null ? "" : bean.getMsg());
        try {
            // Without a messenger or a message nothing is sent, but the page still finishes below.
            if (messenger != null && message != null) {
                messenger.send(message);
            }
        } catch (RemoteException e) {
            Logger2.logError("OldVerifyStrategy", "closeFindPhone reply " + e.getMessage());
        }
        OldVerifyStrategy.finishActivity(activity);
    }
}
