package com.platform.account.deeplink.ui;

import android.os.Bundle;

import com.garberex.appcompat.dialog.COUIAlertDialogBuilder;
import com.jalrovik.dialog2.DialogClickListener;
import com.jalrovik.ds.DialogDismissListener;
import com.oplus.account.R;
import com.platform.account.base.ui.AcBaseActivity;

/**
 * Shown when a link needs a newer version of this app: the update button opens the app's page in
 * the market, cancel closes, and the screen closes with the dialog.
 */
public class MarketDialogActivity extends AcBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new COUIAlertDialogBuilder(this)
                .setTitle(R.string.ac_string_ui_update_ac)
                .setPositiveButton(R.string.ac_upgrade_update_now, new DialogClickListener(1, this))
                .setNegativeButton(R.string.ac_string_ui_cancel, new com.jalrovik.ds.DialogClickListener(0, this))
                .setOnDismissListener(new DialogDismissListener(this, 0))
                .show();
    }
}
