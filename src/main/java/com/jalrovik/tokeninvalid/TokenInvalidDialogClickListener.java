/*
 * Handles a dialog button click for the token-invalid activity, choosing its action from the type
 * given at construction, so one class serves more than one button.
 */
package com.jalrovik.tokeninvalid;

import android.content.DialogInterface;

import com.platform.account.sign.invalid.AcLoginTokenInvalidActivity;

public final class TokenInvalidDialogClickListener implements DialogInterface.OnClickListener {
    public final AcLoginTokenInvalidActivity activity;
    public final int actionType;

    public TokenInvalidDialogClickListener(AcLoginTokenInvalidActivity activity, int actionType) {
        this.actionType = actionType;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // 0: report the expired cause; otherwise dismiss the dialog and reload the user info
        switch (actionType) {
            case 0:
                activity.reportExpiredCause();
                return;
            // Any type other than 0, not just one specific value, takes this dismiss-and-reload
            // path.
            default:
                activity.getClass();
                dialog.dismiss();
                activity.loadUserInfo();
                return;
        }
    }
}
