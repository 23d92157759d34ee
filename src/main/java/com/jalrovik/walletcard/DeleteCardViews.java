/*
 * Receives countdown callbacks while wallet cards are being removed. It keeps references to the
 * removal dialog, its list, title, adapter and continue button, plus the activity, card list and
 * logout callback. Only the button is used here: it is enabled when the countdown finishes, which
 * lets the user go on with logout.
 */
package com.jalrovik.walletcard;

import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrovik.cardlist.WalletCardListAdapter;
import com.jalrovik.logout.LogoutCallbackAdapter;
import com.jalrovik.timer.CountDownCallback;

import java.util.List;

public final class DeleteCardViews implements CountDownCallback {
    public final WalletCardHelper helper;
    public final AppCompatActivity activity;
    public final WalletCardListAdapter adapter;
    public final List cards;
    public final AlertDialog dialog;
    public final LogoutCallbackAdapter listener;
    public final RecyclerView recyclerView;
    public final TextView title;
    public final Button button;

    /**
     * Stores every argument as given; button may be null, which onFinish tolerates.
     */
    public DeleteCardViews(WalletCardHelper walletCardHelper, LogoutCallbackAdapter logoutListener, AlertDialog alertDialog, AppCompatActivity appCompatActivity, List list, TextView textView, WalletCardListAdapter deleteCardAdapter, RecyclerView recyclerView, Button button) {
        this.helper = walletCardHelper;
        this.listener = logoutListener;
        this.dialog = alertDialog;
        this.activity = appCompatActivity;
        this.cards = list;
        this.title = textView;
        this.adapter = deleteCardAdapter;
        this.recyclerView = recyclerView;
        this.button = button;
    }

    /** The dialog shows the removal's progress, not the time left. */
    @Override
    public void onTick(long millisUntilFinished) {
    }

    /** Once the longest removal time is over, the user may continue the logout. */
    @Override
    public void onFinish() {
        // The button comes from findViewById on the dialog, which can return null. In that case
        // finishing the countdown changes nothing.
        if (button != null) {
            button.setEnabled(true);
        }
    }
}
