/*
 * Dialog cancel listener with four cases selected by type code, each casting target to a different
 * class. It cancels a JavaScript prompt result, replays the cancel as a click, finishes the
 * token-invalid activity, or records the cloud-data exit option.
 */
package com.jalrovik.webview;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;

import com.jalrovik.base.BaseHelper;
import kotlin.jvm.internal.Intrinsics;
import com.jalrovik.logout.dialog.CloudDataSelectController;
import com.jalrovik.trace2.TraceManager;
import com.platform.account.sign.invalid.AcLoginTokenInvalidActivity;

public final class PromptCancelListener implements DialogInterface.OnCancelListener {

    public final int type;
    public final Object target;

    public PromptCancelListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override // android.content.DialogInterface.OnCancelListener
    public final void onCancel(DialogInterface dialog) {
        int i = this.type;
        Object obj = this.target;
        switch (i) {
            case 0:
                JsPromptResult result = (JsPromptResult) obj;
                Intrinsics.checkNotNullParameter(result, "$result");
                // Cancelling the prompt result means the script gets no input value.
                result.cancel();
                return;
            case 1:
                ((DialogInterface.OnClickListener) obj).onClick(dialog, 0);
                return;
            case 2:
                AcLoginTokenInvalidActivity acLoginTokenInvalidActivity = (AcLoginTokenInvalidActivity) obj;
                acLoginTokenInvalidActivity.setResultAndFinish(acLoginTokenInvalidActivity.chainError);
                return;
            default:
                CloudDataSelectController cloudDataSelectController = (CloudDataSelectController) obj;
                // This mirrors the cloud-data branch of MultiActionClickListener but sends option
                // code "4" in both the trace and onOptionSelected.
                String str = cloudDataSelectController.selected ? "1" : "0";
                TraceManager.Holder.INSTANCE.trace(cloudDataSelectController.state.sourceInfo, null, BaseHelper.buildExitCloudDataBtnLog(str, cloudDataSelectController.state.fromId, "4"));
                cloudDataSelectController.onOptionSelected("4");
                return;
        }
    }
}
