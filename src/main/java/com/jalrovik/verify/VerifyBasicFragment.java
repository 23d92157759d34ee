package com.jalrovik.verify;

import android.app.Dialog;

import com.jalrovik.settings.BaseFragment;

/**
 * The base of the system verification pages: it holds the dialog the page has up, if any. The
 * verify system's screen hosts its observers on one.
 */
public class VerifyBasicFragment extends BaseFragment {
    public Dialog dialog;

    /**
     * Closes the page's dialog when one is up. The two flags come from the caller as it has them;
     * this version of the page acts on neither.
     */
    public void dismissDialog(boolean first, boolean second) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
