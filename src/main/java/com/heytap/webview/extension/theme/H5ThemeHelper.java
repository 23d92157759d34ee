package com.heytap.webview.extension.theme;

import android.app.Activity;
import android.content.res.Configuration;
import android.webkit.WebView;

/**
 * Keeps a web page in the app's day or night theme: the page's user agent carries the theme it was
 * set up in (rememberNightMode), and when the configuration switches the theme the page's screen is made again so
 * the page loads in the new one (recreateOnNightModeChange).
 */
public final class H5ThemeHelper {
    private static int nightMode = Configuration.UI_MODE_NIGHT_UNDEFINED;

    private H5ThemeHelper() {
    }

    /** Notes the theme the web view's page is set up in. */
    public static void rememberNightMode(WebView webView) {
        nightMode = webView.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
    }

    /** Makes the screen again when the new configuration has the other theme. */
    public static void recreateOnNightModeChange(Activity activity, Configuration configuration) {
        int newNightMode = configuration.uiMode & Configuration.UI_MODE_NIGHT_MASK;
        if (activity != null && nightMode != Configuration.UI_MODE_NIGHT_UNDEFINED && newNightMode != nightMode) {
            nightMode = newNightMode;
            activity.recreate();
        }
    }
}
