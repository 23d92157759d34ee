/*
 * Main-thread step of the close-find-phone path that starts in OldStrategyCallback.
 * VerifyTaskRunnable in mode 0 posts it after the blocking close call. With a non-empty token and
 * a successful close, it passes on to OldVerifyStrategy.closeFindPhone with the same message and
 * messenger. Otherwise it marks the reply message with an error code, sends it back and finishes
 * the activity. A failed send is logged and reported as a trace event, and the activity is
 * finished all the same.
 */
package com.jalrovik.oldverify;

import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.TextUtils;

import com.jalrovik.common.TraceMaps;
import com.jalrovik.log.Logger2;
import com.jalrovik.trace2.TraceManager;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.support.ui.BaseCommonActivity;
import com.platform.usercenter.sdk.verifysystembasic.data.VerifyBusinessParamConfig;

import java.util.Collections;
import java.util.HashMap;

public final class CloseFindPhoneRunnable implements Runnable {

    /**
     * Read only for its strategy field, which is the strategy that built the callback.
     */
    public final OldStrategyCallback owner;
    public final BaseCommonActivity activity;
    public final VerifyBusinessParamConfig config;
    public final Messenger messenger;
    /**
     * Reply message prepared by OldStrategyCallback, whose bundle already holds the verify result;
     * this class only adds the error code to it.
     */
    public final Message message;
    public final String token;
    public final boolean success;

    public CloseFindPhoneRunnable(OldStrategyCallback oldStrategyCallback, BaseCommonActivity baseCommonActivity, VerifyBusinessParamConfig verifyBusinessParamConfig, Messenger messenger, Message message, String token, boolean success) {
        this.owner = oldStrategyCallback;
        this.activity = baseCommonActivity;
        this.config = verifyBusinessParamConfig;
        this.messenger = messenger;
        this.message = message;
        this.token = token;
        this.success = success;
    }

    @Override // java.lang.Runnable
    public final void run() {
        OldVerifyStrategy strategy = this.owner.strategy;
        String token = this.token;
        // A null or empty token fails this check even when the close reported success, so the
        // caller still gets an error reply.
        if (!TextUtils.isEmpty(token) && this.success) {
            strategy.closeFindPhone(this.activity, token, this.config, this.message, this.messenger);
        } else {
            try {
                if (this.message.getData() != null) {
                    // The error code goes into the existing bundle under "secCode" next to the
                    // verify result, not into a new message.
                    this.message.getData().putString("secCode", "CLOSE_FINDPHONE_CODE_ERR");
                }
                this.messenger.send(this.message);
            } catch (RemoteException e) {
                Logger2.e("VerifyAvailableOldStrategy", e);
                // Reached only when the send fails. The trace tags the event close_fd_exp with the
                // exception message, so the failure is recorded even though the caller never gets
                // a reply.
                TraceManager traceManager = TraceManager.Holder.INSTANCE;
                AcSourceInfo sourceInfo = this.activity.getSourceInfo();
                String errorMessage = "error =" + e.getMessage();
                HashMap map = TraceMaps.newMap("log_tag", "sdk_verify", 5, "event_id", "close_fd_exp");
                map.put("type", "error");
                map.put("verify_scen", "verify_sys");
                map.put("err_msg", errorMessage);
                traceManager.report(sourceInfo, null, Collections.unmodifiableMap(map));
            }
            // Runs after both a successful and a failed send. The success branch above does not
            // finish the activity here.
            OldVerifyStrategy.finishActivity(this.activity);
        }
    }
}
