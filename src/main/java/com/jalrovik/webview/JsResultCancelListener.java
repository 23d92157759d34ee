/*
 * Cancel listener that picks its action from the type code. Type 0 settles a pending JavaScript
 * dialog result, and any other type finishes the token-invalid activity with its stored chain
 * error.
 */
package com.jalrovik.webview;

import android.content.DialogInterface;
import android.webkit.JsResult;

import kotlin.jvm.internal.Intrinsics;
import com.platform.account.sign.invalid.AcLoginTokenInvalidActivity;

public final class JsResultCancelListener implements DialogInterface.OnCancelListener {

    public final int type;
    public final Object target;

    public JsResultCancelListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override // android.content.DialogInterface.OnCancelListener
    public final void onCancel(DialogInterface dialog) {
        int i = this.type;
        Object obj = this.target;
        switch (i) {
            case 0:
                JsResult result = (JsResult) obj;
                Intrinsics.checkNotNullParameter(result, "$result");
                // Cancelling the dialog confirms the script's result rather than cancelling it, so
                // the page sees the same outcome as pressing OK.
                result.confirm();
                return;
            default:
                AcLoginTokenInvalidActivity acLoginTokenInvalidActivity = (AcLoginTokenInvalidActivity) obj;
                // The activity's own chainError is passed back into setResultAndFinish.
                acLoginTokenInvalidActivity.setResultAndFinish(acLoginTokenInvalidActivity.chainError);
                return;
        }
    }
}
