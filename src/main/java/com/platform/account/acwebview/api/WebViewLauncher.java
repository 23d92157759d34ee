package com.platform.account.acwebview.api;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.ComponentActivity;

/**
 * Opens an http(s) page in the account's web container, through AccountWebViewManager: with
 * extras for the page, or with a callback that gets the page's result.
 */
public final class WebViewLauncher {
    private WebViewLauncher() {
    }

    public static void open(Context context, String url, Bundle extras) {
        AccountWebViewManager.openWebView(context, url, extras);
    }

    public static void openUrl(Context context, String url, Bundle extras) {
        open(context, url, extras);
    }

    public static void openInActivity(Context context, String url, Bundle extras) {
        open(context, url, extras);
    }

    public static void start(Context context, String url, Bundle extras) {
        open(context, url, extras);
    }

    public static void startWebView(Context context, String url, Bundle extras) {
        open(context, url, extras);
    }

    /** The page's result (or its failure) goes to callback. */
    public static void startForResult(ComponentActivity activity, String url, AccountWebViewManager.WebViewCallback callback) {
        AccountWebViewManager.openWebView(activity, url, null, callback);
    }
}
