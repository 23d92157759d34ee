/*
 * Dismiss handler whose type picks the action for the activity it was built with. With type 0, it
 * casts the activity to MarketDialogActivity, dismisses the dialog and finishes it. With any other
 * type, it casts to AcLoginTokenInvalidActivity and finishes with that activity's chainError as
 * the result.
 */
package com.jalrovik.ds;

import android.content.DialogInterface;

import com.platform.account.base.ui.AcBaseActivity;
import com.platform.account.deeplink.ui.MarketDialogActivity;
import com.platform.account.sign.invalid.AcLoginTokenInvalidActivity;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    // type 代表要实现哪个 onDismiss() 方法
    public final int type;
    /**
     * Cast per type in onDismiss, so an activity of the wrong class throws ClassCastException.
     */
    public final AcBaseActivity activity;

    public DialogDismissListener(AcBaseActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        switch (type) {
            case 0: {
                MarketDialogActivity activity = (MarketDialogActivity) this.activity;
                dialogInterface.dismiss();
                activity.finish();
                return;
            }
            default: {
                AcLoginTokenInvalidActivity activity3 = (AcLoginTokenInvalidActivity) activity;
                activity3.setResultAndFinish(activity3.chainError);
            }
        }
    }
}
