package com.platform.account.base.ui;

import android.app.Dialog;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the older client pages: keeps the page's current dialog so it can be removed at once.
 */
public class BaseClientActivity extends AppCompatActivity {

    protected Dialog mCurrentDialog;

    /**
     * Called when a dialog of the page is cancelled; responseCode tells which.
     */
    public void dialogCancelListener(int responseCode) {
    }

    /**
     * Dismisses the page's current dialog, if one shows.
     */
    public void removeMyCurrentdialog() {
        if (mCurrentDialog != null && mCurrentDialog.isShowing() && !isFinishing()) {
            mCurrentDialog.dismiss();
        }
        mCurrentDialog = null;
    }
}
