package com.jalrovik.tokeninvalid;

import android.content.DialogInterface;

import com.platform.account.sign.invalid.AcLoginTokenInvalidActivity;

/**
 * actionType is fixed at construction, so each instance always performs the same action.
 */
public final class TokenInvalidDialogClickListener implements DialogInterface.OnClickListener {
    public final AcLoginTokenInvalidActivity activity;
    public final int actionType;

    public TokenInvalidDialogClickListener(AcLoginTokenInvalidActivity activity, int actionType) {
        this.actionType = actionType;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        AcLoginTokenInvalidActivity this$0 = activity;
        // 0: report the expired cause; otherwise dismiss the dialog and reload the user info
        switch (actionType) {
            case 0:
                int defaultInvalidType = AcLoginTokenInvalidActivity.DEFAULT_INVALID_TYPE;
                // Case 0 does not dismiss the dialog itself.
                this$0.reportExpiredCause();
                return;
            default:
                int defaultInvalidType2 = AcLoginTokenInvalidActivity.DEFAULT_INVALID_TYPE;
                this$0.getClass();
                // The dialog is dismissed before loadUserInfo runs, so it is already gone when the
                // reload starts.
                dialog.dismiss();
                this$0.loadUserInfo();
                return;
        }
    }
}
