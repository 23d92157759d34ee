/*
 * Click listener that settles a pending JavaScript dialog result and then dismisses the dialog.
 * Type 0 cancels the result and any other type confirms it. Unlike its sibling listeners, the
 * constructor takes the result first and the type second.
 */
package com.jalrovik.webview;

import android.content.DialogInterface;
import android.webkit.JsResult;

import kotlin.jvm.internal.Intrinsics;

public final class JsResultClickListener implements DialogInterface.OnClickListener {

    public final int type;
    public final JsResult result;

    public JsResultClickListener(JsResult jsResult, int type) {
        this.type = type;
        this.result = jsResult;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int i) {
        int i2 = this.type;
        JsResult jsResult = this.result;
        switch (i2) {
            case 0:
                Intrinsics.checkNotNullParameter(jsResult, "$result");
                // The result is settled before dismiss, so the script gets its answer even if
                // dismissing triggers other listeners.
                jsResult.cancel();
                dialog.dismiss();
                return;
            default:
                Intrinsics.checkNotNullParameter(jsResult, "$result");
                jsResult.confirm();
                dialog.dismiss();
                return;
        }
    }
}
