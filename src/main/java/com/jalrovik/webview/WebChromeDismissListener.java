/*
 * Dismiss listener that detaches a CancelDialogOnDestroyObserver from the WebChromeClient's host
 * lifecycle once its dialog closes.
 */
package com.jalrovik.webview;

import android.content.DialogInterface;

import kotlin.jvm.internal.Intrinsics;
import com.heytap.webview.extension.fragment.WebChromeClient;
import com.heytap.webview.extension.fragment.CancelDialogOnDestroyObserver;

public final class WebChromeDismissListener implements DialogInterface.OnDismissListener {
    public final WebChromeClient client;
    public final CancelDialogOnDestroyObserver observer;

    public WebChromeDismissListener(WebChromeClient paramWebChromeClient, CancelDialogOnDestroyObserver observable) {
        this.client = paramWebChromeClient;
        this.observer = observable;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialog) {
        WebChromeClient webChromeClient = this.client;
        Intrinsics.checkNotNullParameter(webChromeClient, "this$0");
        CancelDialogOnDestroyObserver observer = this.observer;
        Intrinsics.checkNotNullParameter(observer, "$observer");
        // After a dismiss the observer no longer needs to act on a later destroy, so it is removed
        // here and the host no longer keeps it registered.
        webChromeClient.host.removeLifecycleObserver(observer);
    }
}
