/*
 * Acts on the choice made in the dialog that asks what to do with wallet cards before logout.
 * After the repeat-click guard, neutral keeps the cards and reports a true result, negative
 * cancels, and any other value is treated as an interruption by tap outside or back. The positive
 * path checks the network, then opens a non-cancelable progress dialog listing the cards. It
 * starts a countdown whose callback enables the continue button. That dialog's choice and
 * dismissal go through ActionDialogClickListener and DeleteTimeoutDismissListener via a fresh
 * AtomicReference.
 */
package com.jalrovik.walletcard;

import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrovik.cardcache.CardCache;
import com.jalrovik.cardlist.WalletCardListAdapter;
import com.jalrovik.countdown.CountDownTask;
import com.jalrovik.dialog.ActionDialogClickListener;
import com.jalrovik.identity.NetworkChecker;
import com.jalrovik.log.Logger2;
import com.jalrovik.logout.LogoutCallbackAdapter;
import com.jalrovik.toast.ToastHelper;
import com.jalrovik.trace2.TraceManager;
import com.jalrovik.traceparams.TraceParams;
import com.oplus.account.R;
import com.platform.account.base.data.AcSourceInfo;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public final class WalletCardDismissListener implements DialogInterface.OnDismissListener {
    public final WalletCardHelper helper;
    public final AppCompatActivity activity;
    public final AtomicReference resultRef;
    public final List cards;
    public final LogoutCallbackAdapter listener;

    public WalletCardDismissListener(WalletCardHelper walletCardHelper, AppCompatActivity appCompatActivity, AtomicReference atomicReference, List list, LogoutCallbackAdapter logoutListener) {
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
        // The choice comes from resultRef, filled by the dialog's click listeners; a true guard
        // result returns before any trace or logout result.
        guardDoubleClick = walletCardHelper.isAlreadyClick((String) this.resultRef.get());
        if (guardDoubleClick) {
            return;
        }
        String clickedAction = walletCardHelper.clickedAction;
        String fromId = walletCardHelper.fromId;
        AcSourceInfo sourceInfo = walletCardHelper.sourceInfo;
        LogoutCallbackAdapter logoutListener = this.listener;
        // A switch on a String throws NullPointerException when the value is null, so the helper
        // must hold a non-null clickedAction here.
        switch (clickedAction) {
            case "dialog_neutral": {
                Logger2.i("AcWalletCardHelper", "Keep in device");
                String tag = TraceManager.TAG;
                TraceManager.Holder.INSTANCE.report(sourceInfo, null, TraceParams.removeNfcCardDialogParams(fromId, "1"));
                // Reports -322055 with true, unlike the cancel paths below, which pass false.
                logoutListener.reportResult(-322055, true, "Keep in device");
                break;
            }
            case "dialog_positive": {
                String tag = TraceManager.TAG;
                TraceManager.Holder.INSTANCE.report(sourceInfo, null, TraceParams.removeNfcCardDialogParams(fromId, "2"));
                AppCompatActivity appCompatActivity = this.activity;
                // Without a network the removal is not attempted: a toast is shown and -322069 is
                // reported with false.
                if (!NetworkChecker.isNetworkAvailable(appCompatActivity)) {
                    Logger2.i("AcWalletCardHelper", "Network unconnected");
                    ToastHelper.show(appCompatActivity, R.string.ac_string_network_status_tips_no_connect);
                    logoutListener.reportResult(-322069, false, "Network unconnected");
                    break;
                }
                Logger2.i("AcWalletCardHelper", "Show wallet card deleting dialog");
                // The action is reset to empty and a new reference is created, so the next
                // dismissal does not start out reading dialog_positive.
                walletCardHelper.clickedAction = "";
                AtomicReference reference = new AtomicReference<>("");
                // dealCount starts from zero for this removal run.
                walletCardHelper.dealCount = 0;
                // Up to 5 minutes, the text shows the min-to-max range, for example 2 to 4
                // minutes. Above 5, a fixed long-time message is used instead.
                String content = walletCardHelper.maxMinutes <= 5
                        ? appCompatActivity.getResources()
                        .getString(R.string.ac_string_delete_wallet_card_deleting_content, Integer.valueOf(walletCardHelper.minMinutes),
                        Integer.valueOf(walletCardHelper.maxMinutes))
                        : appCompatActivity.getResources()
                        .getString(R.string.ac_string_delete_wallet_card_deleting_long_time_content);
                List cardList = this.cards;
                WalletCardListAdapter adapter = new WalletCardListAdapter(appCompatActivity, content, cardList);
                // The plural form follows the card count, and the title starts at 0 done out of
                // that count, for example 0 of 3.
                String title = appCompatActivity.getResources()
                        .getQuantityString(R.plurals.ac_string_delete_wallet_card_deleting_title, cardList.size(),
                        Integer.valueOf(0), Integer.valueOf(cardList.size()));
                View view = LayoutInflater.from(appCompatActivity)
                        .inflate(R.layout.ac_layout_dialog_delete_wallet_card, null);
                RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.list_view);
                recyclerView.setLayoutManager(new LinearLayoutManager(appCompatActivity));
                recyclerView.setAdapter(adapter);
                AlertDialog.Builder builder = new AlertDialog.Builder(appCompatActivity);
                // Not cancelable, so back press and outside tap do not close the progress dialog;
                // it closes by the continue button or from code.
                builder.setCancelable(false);
                builder.setTitle(title);
                builder.setView(view);
                builder.setPositiveButton(R.string.ac_string_exit_continue, new ActionDialogClickListener(6, reference));
                builder.setOnDismissListener(new DeleteTimeoutDismissListener(walletCardHelper, appCompatActivity, reference, cardList, logoutListener));
                AlertDialog dialog = builder.show();
                TextView titleView = (TextView) dialog.findViewById(R.id.alertTitle);
                // button1 is the positive button, here the continue button.
                Button button = (Button) dialog.findViewById(android.R.id.button1);
                // Up to 5 minutes the continue button stays disabled until the countdown ends
                if (walletCardHelper.maxMinutes <= 5) {
                    button.setEnabled(false);
                }
                System.currentTimeMillis();
                int maxMinutes = walletCardHelper.maxMinutes;
                // Countdown length in milliseconds: maxMinutes 3 gives 3*60*1000 = 180000. Above
                // 5, -1 is passed instead.
                long totalTime = maxMinutes <= 5 ? maxMinutes * 60 * 1000L : -1L;
                DeleteCardViews callback = new DeleteCardViews(walletCardHelper, logoutListener, dialog, appCompatActivity, cardList, titleView, adapter, recyclerView, button);
                CardCache countDownHelper = walletCardHelper.cache;
                // The countdown starts 500 ms later via the card cache. DeleteCardViews receives
                // its callbacks and enables the button when it finishes.
                countDownHelper.runAfter(appCompatActivity, 500L, new CountDownTask(countDownHelper, callback, totalTime, appCompatActivity));
                break;
            }
            case "dialog_negative": {
                Logger2.i("AcWalletCardHelper", "Operation interrupted by cancel");
                TraceManager.Holder.INSTANCE.report(sourceInfo, null, TraceParams.removeNfcCardDialogParams(fromId, "3"));
                // An explicit cancel reports -322056 with false.
                logoutListener.reportResult(-322056, false, "Operation interrupted by cancel");
                break;
            }
            default:
                Logger2.i("AcWalletCardHelper", "Operation interrupted by tap outside or back");
                // Any other value, including an empty choice, reports -322057 with false and sends
                // no trace.
                logoutListener.reportResult(-322057, false, "Operation interrupted by tap outside or back");
                break;
        }
    }
}
