/*
 * Handles the dismissal of the card-removal progress dialog. After the repeat-click guard, it
 * clears pending main-handler work and marks the helper busy. A positive choice reports a click
 * trace, then either ends the flow at once when maxMinutes exceeds 5 or processes the removal
 * results. When dismissPending is set, the results are processed here as well.
 */
package com.jalrovik.walletcard;

import android.content.DialogInterface;

import androidx.appcompat.app.AppCompatActivity;

import com.jalrovik.common.TraceMaps;
import com.jalrovik.log.Logger2;
import com.jalrovik.logout.LogoutCallbackAdapter;
import com.jalrovik.trace2.TraceManager;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

public final class DeleteTimeoutDismissListener implements DialogInterface.OnDismissListener {
    public final WalletCardHelper helper;
    public final AppCompatActivity activity;
    public final AtomicReference resultRef;
    public final List cards;
    public final LogoutCallbackAdapter listener;

    public DeleteTimeoutDismissListener(WalletCardHelper walletCardHelper, AppCompatActivity appCompatActivity, AtomicReference atomicReference, List list, LogoutCallbackAdapter logoutListener) {
        this.helper = walletCardHelper;
        this.activity = appCompatActivity;
        this.resultRef = atomicReference;
        this.cards = list;
        this.listener = logoutListener;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        boolean guardDoubleClick;
        WalletCardHelper walletCardHelper = this.helper;
        guardDoubleClick = walletCardHelper.isAlreadyClick((String) this.resultRef.get());
        if (guardDoubleClick) {
            return;
        }
        // Passing null removes every callback and message queued on mainHandler, so no earlier
        // scheduled step runs after the dialog closes.
        walletCardHelper.mainHandler.removeCallbacksAndMessages(null);
        // busy is set before the choice is checked, so it is set even when the choice is not
        // positive.
        walletCardHelper.busy.set(true);
        boolean isPositive = "dialog_positive".equals(walletCardHelper.clickedAction);
        AppCompatActivity appCompatActivity = this.activity;
        List cardList = this.cards;
        LogoutCallbackAdapter logoutListener = this.listener;
        if (isPositive) {
            TraceManager traceManager = TraceManager.Holder.INSTANCE;
            HashMap map = TraceMaps.newMap("log_tag", "account_exist", 4, "event_id",
                    "remove_nfc_timeout_dialog_clk");
            map.put("type", "click");
            map.put("from_id", walletCardHelper.fromId);
            Map params = Collections.unmodifiableMap(map);
            traceManager.report(walletCardHelper.sourceInfo, null, params);
            // Above 5 minutes the continue button was enabled from the start. So -322064 is
            // reported and the method returns, skipping both handleRemoveResults calls. For
            // example, maxMinutes 6 returns here, while 5 falls through.
            if (walletCardHelper.maxMinutes > 5) {
                Logger2.i("AcWalletCardHelper", "The maxDealTime > 5, 'continue to logout' button is enabled by default");
                logoutListener.reportResult(-322064, true, "The maxDealTime > 5, 'continue to logout' button is enabled by default");
                return;
            }
            walletCardHelper.handleRemoveResults(appCompatActivity, cardList, logoutListener);
        }
        // dismissPending is checked whatever the choice was, so a non-positive dismissal still
        // processes the results when it is set.
        if (walletCardHelper.dismissPending) {
            walletCardHelper.handleRemoveResults(appCompatActivity, cardList, logoutListener);
        }
    }
}
