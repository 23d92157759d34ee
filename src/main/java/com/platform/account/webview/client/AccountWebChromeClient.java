/*
 * Customizes web chrome behavior for the account WebView fragment. It supplies a fallback video
 * poster, routes console messages to the app log, and handles pages that open new windows. For a
 * new window it hands the WebView a temporary view whose client intercepts navigation. Web URLs
 * are loaded back into the original view, and other schemes are sent to an external activity.
 */
package com.platform.account.webview.client;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.ConsoleMessage;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.heytap.webview.extension.fragment.WebChromeClient;
import com.heytap.webview.extension.fragment.WebExtFragment;
import com.platform.account.webview.R;
import com.platform.account.base.log.AccountLogUtil;

import java.util.List;

/**
 * <p>ClassName: AccountWebChromeClient</p>
 */
public class AccountWebChromeClient extends WebChromeClient {
    private static final String TAG = "AccountWebChromeClient";

    private final Context mContext;

    public AccountWebChromeClient(WebExtFragment fragment) {
        super(fragment);
        // The context is taken once from the fragment at construction and is later used to load
        // the poster drawable.
        mContext = fragment.getContext();
    }

    /*********************************************
     * Bitmap<br/>
     *********************************************/
    @Override
    public Bitmap getDefaultVideoPoster() {
        if (super.getDefaultVideoPoster() == null) {
            return BitmapFactory.decodeResource(
                    mContext.getResources(), R.drawable.icon_empty);
        }
        return super.getDefaultVideoPoster();
    }

    /*********************************************
     * Console<br/>
     *********************************************/

    @Override
    public boolean onConsoleMessage(ConsoleMessage message) {
        // The base call is guarded, so an exception there still lets the message be logged below.
        try {
            super.onConsoleMessage(message);
        } catch (Exception e) {
            Log.e(TAG, "onConsoleMessage error ----- BuildConfig.DEBUG = false");
            Log.e(TAG, String.valueOf(e.getMessage()));
        }
        // WARNING, ERROR and DEBUG map to the matching log levels. Every other level, such as TIP
        // or LOG, is logged as info.
        switch (message.messageLevel()) {
            case WARNING:
                AccountLogUtil.w(TAG, message.message());
                break;
            case ERROR:
                AccountLogUtil.e(TAG, message.message());
                break;
            case DEBUG:
                AccountLogUtil.d(TAG, message.message());
                break;
            default:
                AccountLogUtil.i(TAG, message.message());
        }
        return true;
    }

    /*********************************************
     * Other<br/>
     *********************************************/
    @Override
    public boolean onCreateWindow(
            WebView webView, boolean isDialog, boolean userGesture, Message message) {
        WebView newWebView = new WebView(webView.getContext());
        // The temporary view cannot read content providers or local files.
        newWebView.getSettings().setAllowContentAccess(false);
        newWebView.getSettings().setAllowFileAccess(false);
        newWebView.setWebViewClient(
                new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        if (TextUtils.isEmpty(url)) {
                            // Returning false lets the temporary view handle an empty URL itself.
                            return false;
                        }
                        if (URLUtil.isNetworkUrl(url)) {
                            // Normal url
                            webView.loadUrl(url);
                            // Returning true stops the temporary view from loading the URL,
                            // because webView, the original view, has already received it.
                            return true;
                        }
                        // scheme like setting:// mailto://
                        return onBlankStartActivity(view, url, webView);
                    }
                });
        // message.obj is the transport supplied by the WebView. Setting the new view on it and
        // sending the message completes the window creation.
        WebView.WebViewTransport transport = (WebView.WebViewTransport) message.obj;
        transport.setWebView(newWebView);
        message.sendToTarget();
        return true;
    }

    private boolean onBlankStartActivity(WebView webView, String url, WebView newWebView) {
        // The first argument, the temporary view, supplies the package manager. The activity is
        // started from the third argument, the original view's context.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        List<ResolveInfo> infoList =
                webView.getContext().getPackageManager().queryIntentActivities(intent, 0);
        // When no activity can handle the URL, returning false leaves it to the temporary view.
        if (infoList.isEmpty() || newWebView == null) {
            return false;
        }

        try {
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            newWebView.getContext().startActivity(intent);
        } catch (Exception e) {
            // Any exception from starting the activity is logged and reported as false.
            AccountLogUtil.e(TAG, "onBlankStartActivity failed! " + e.getMessage());
            return false;
        }
        return true;
    }
}
