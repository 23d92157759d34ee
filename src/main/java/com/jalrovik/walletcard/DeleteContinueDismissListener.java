/*
 * Handles the dismissal of a dialog shown after a wallet card removal failed. After the
 * repeat-click guard, it reads the action held by the helper. Positive reports a trace with value
 * "1" and schedules the logout task through the card cache. Negative reports value "2" and passes
 * a result to the logout callback. Any other action does nothing.
 */
package com.jalrovik.walletcard;

import android.content.DialogInterface;

import androidx.appcompat.app.AppCompatActivity;

import com.jalrovik.cardcache.CardCache;
import com.jalrovik.delay.DelayedTask;
import com.jalrovik.log.Logger2;
import com.jalrovik.logout.LogoutCallbackAdapter;
import com.jalrovik.tasks.LogoutTask;
import com.jalrovik.trace2.TraceManager;
import com.jalrovik.traceparams.TraceParams;
import com.platform.account.base.data.AcSourceInfo;

import java.util.concurrent.atomic.AtomicReference;

public final class DeleteContinueDismissListener implements DialogInterface.OnDismissListener {
    public final WalletCardHelper helper;
    public final AppCompatActivity activity;
    public final AtomicReference resultRef;
    public final LogoutCallbackAdapter listener;

    public DeleteContinueDismissListener(WalletCardHelper walletCardHelper, AppCompatActivity appCompatActivity, AtomicReference atomicReference, LogoutCallbackAdapter logoutListener) {
        this.helper = walletCardHelper;
        this.activity = appCompatActivity;
        this.resultRef = atomicReference;
        this.listener = logoutListener;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        boolean guardDoubleClick;
        WalletCardHelper walletCardHelper = this.helper;
        // The choice that a click listener stored in resultRef is passed to isAlreadyClick; when
        // that returns true, no trace, task or result is produced.
        guardDoubleClick = walletCardHelper.isAlreadyClick((String) this.resultRef.get());
        if (guardDoubleClick) {
            return;
        }
        String str = walletCardHelper.clickedAction;
        String fromId = walletCardHelper.fromId;
        AcSourceInfo sourceInfo = walletCardHelper.sourceInfo;
        LogoutCallbackAdapter logoutListener = this.listener;
        // clickedAction is dereferenced here, so it must be non-null at this point.
        if (str.equals("dialog_positive")) {
            String tag = TraceManager.TAG;
            TraceManager.Holder.INSTANCE.report(sourceInfo, null, TraceParams.removeNfcCardFailParams(fromId, "1"));
            AppCompatActivity appCompatActivity = this.activity;
            LogoutTask logoutTask = new LogoutTask(10, logoutListener, appCompatActivity);
            CardCache countDownHelper = walletCardHelper.cache;
            // The logout task is wrapped in a DelayedTask with the cache and activity and runs 500
            // ms later via runAfter.
            countDownHelper.runAfter(appCompatActivity, 500L, new DelayedTask(6, countDownHelper, logoutTask, appCompatActivity));
        } else if (str.equals("dialog_negative")) {
            Logger2.i("AcWalletCardHelper", "Ignore and continue");
            TraceManager.Holder.INSTANCE.report(sourceInfo, null, TraceParams.removeNfcCardFailParams(fromId, "2"));
            // Reports code -322068 with a true flag, the same flag the keep-in-device path passes.
            logoutListener.reportResult(-322068, true, "Ignore and continue");
        }
    }
}
