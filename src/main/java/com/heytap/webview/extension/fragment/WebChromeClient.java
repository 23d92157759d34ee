/*
 * Forwards page titles to the owning fragment and turns the page's alert and confirm calls into
 * dialogs. Each dialog goes through showWithCancelOnDestroy, which registers an observer on the
 * fragment's lifecycle so the dialog is cancelled when that lifecycle is destroyed, and sets a
 * dismiss listener that receives both this client and the observer. Cancelling an alert confirms
 * its JsResult and cancelling a confirm cancels it, so the result is settled either way.
 */
package com.heytap.webview.extension.fragment;

import android.app.Dialog;
import android.webkit.JsResult;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;

import com.jalrovik.jsapi.JsApiHost;
import com.jalrovik.webview.JsResultClickListener;
import com.jalrovik.webview.WebChromeDismissListener;

/** The container's chrome client: hands the page's title to its fragment and shows its alert and confirm dialogs. */
public class WebChromeClient extends android.webkit.WebChromeClient {
    public final JsApiHost host;
    private final WebExtFragment fragment;

    public WebChromeClient(WebExtFragment fragment) {
        this.fragment = fragment;
        // The same fragment is kept twice: as itself for titles and its activity, and as JsApiHost
        // for lifecycle registration.
        this.host = fragment;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        fragment.onReceivedTitle(title);
    }

    /** Shows the dialog until it is dismissed or the page's host is destroyed, which cancels it. */
    public void showWithCancelOnDestroy(Dialog dialog) {
        CancelDialogOnDestroyObserver observer = new CancelDialogOnDestroyObserver(dialog);
        dialog.setOnDismissListener(new WebChromeDismissListener(this, observer));
        host.addLifecycleObserver(observer);
        dialog.show();
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        // Without an attached activity no dialog can be built; returning false leaves the alert to
        // the WebView's default handling.
        if (fragment.getActivity() == null) {
            return false;
        }
        showWithCancelOnDestroy(new AlertDialog.Builder(fragment.requireActivity()).setMessage(message)
                .setPositiveButton(android.R.string.ok, new JsResultClickListener(result, 1))
                .setOnCancelListener(dialog -> result.confirm()).create());
        return true;
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        if (fragment.getActivity() == null) {
            return false;
        }
        showWithCancelOnDestroy(new AlertDialog.Builder(fragment.requireActivity()).setMessage(message)
                .setPositiveButton(android.R.string.ok, new JsResultClickListener(result, 1))
                .setNegativeButton(android.R.string.cancel, new JsResultClickListener(result, 0))
                .setOnCancelListener(dialog -> result.cancel()).create());
        return true;
    }
}
