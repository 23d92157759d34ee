/*
 * Routes a dialog cancel to one of six actions chosen by kind, with target holding the object that
 * action needs. Kind 0 notifies an upgrade activity, 1 cancels a web page's JS result, 2 forwards
 * the cancel as a click with which 0, and 3 finishes an activity with its stored chain error. Kind
 * 4 stores a marker string in an AtomicReference, and any other kind logs and selects an option in
 * a cloud-data controller. The kind passed to the constructor must match target's type, or the
 * cast throws only when the dialog is cancelled.
 */
package com.jalrovik.upgrade.dialog;

import android.content.DialogInterface;
import android.webkit.JsResult;

import com.jalrovik.base.BaseHelper;
import com.jalrovik.logout.dialog.CloudDataSelectController;
import com.jalrovik.session.LogoutContext;
import com.jalrovik.trace2.TraceManager;
import com.platform.account.sign.invalid.AcLoginTokenInvalidActivity;
import com.platform.account.upgrade.ui.AcUpgradeActivity;

import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

public final class CancelDialogListener implements DialogInterface.OnCancelListener {
    public final int kind;
    public final Object target;

    public CancelDialogListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        Object obj = this.target;
        // Kinds other than 0 to 4, negatives included, fall to default.
        switch (this.kind) {
            case 0:
                AcUpgradeActivity acUpgradeActivity = (AcUpgradeActivity) obj;
                acUpgradeActivity.onDialogCanceled();
                return;
            case 1:
                JsResult jsResult = (JsResult) obj;
                jsResult.cancel();
                return;
            case 2:
                ((DialogInterface.OnClickListener) obj).onClick(dialogInterface, 0);
                return;
            case 3:
                AcLoginTokenInvalidActivity acLoginTokenInvalidActivity = (AcLoginTokenInvalidActivity) obj;
                acLoginTokenInvalidActivity.setResultAndFinish(acLoginTokenInvalidActivity.chainError);
                return;
            case 4:
                ((AtomicReference) obj).set("dialog_out_or_back");
                return;
            default:
                CloudDataSelectController cloudDataSelectController = (CloudDataSelectController) obj;
                // The selected flag goes into the log as "1" or "0"; the event is reported before
                // the option is applied, and both use the same code "4".
                String str = cloudDataSelectController.selected ? "1" : "0";
                LogoutContext logoutContext = cloudDataSelectController.state;
                Map<String, String> buildExitCloudDataBtnLog = BaseHelper.buildExitCloudDataBtnLog(str, logoutContext.fromId, "4");
                TraceManager.TraceManagerHolder.INSTANCE.reportEvent(logoutContext.sourceInfo, null, buildExitCloudDataBtnLog);
                cloudDataSelectController.onOptionSelected("4");
                return;
        }
    }
}
