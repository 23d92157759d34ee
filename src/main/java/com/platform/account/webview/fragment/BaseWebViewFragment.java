package com.platform.account.webview.fragment;

import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

import com.heytap.webview.extension.fragment.WebExtFragment;

/** The account web page fragment: back steps through the page history before leaving. */
public abstract class BaseWebViewFragment extends WebExtFragment {

    public abstract int getColorPrimaryAttr();

    public abstract Toolbar getToolbar();

    public abstract void setIsTitleCenterStyle(boolean isCenter);

    public abstract void setTextTitleSize(float size);

    /** Goes one page back in the WebView, or closes the page when it has no history. */
    public void checkWebViewBack() {
        WebView webView = getWebView(WebView.class);
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return;
        }
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    public void reLoad() {
        WebView webView = getWebView(WebView.class);
        if (webView != null) {
            webView.reload();
        }
    }

    public static void onNavigationClick(BaseWebViewFragment fragment, View view) {
        fragment.checkWebViewBack();
    }

    /** The toolbar's home item steps back; other items are not handled here. */
    public static boolean handleMenuItemClick(BaseWebViewFragment fragment, MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            fragment.checkWebViewBack();
            return true;
        }
        return false;
    }

    /** Runs the reload that waited for the fragment to be added. */
    public static void runPending(BaseWebViewFragment fragment) {
        if (fragment.isAdded()) {
            fragment.reLoad();
        }
    }
}
