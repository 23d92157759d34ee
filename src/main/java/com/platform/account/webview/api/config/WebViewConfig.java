package com.platform.account.webview.api.config;

import android.os.Bundle;

/** What one web container page opens: its url, the extras handed to the page, panel or full screen. */
public class WebViewConfig {
    private String url;
    private Bundle extras;
    private boolean isPanel;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Bundle getExtras() {
        return extras;
    }

    public void setExtras(Bundle extras) {
        this.extras = extras;
    }

    public boolean isPanel() {
        return isPanel;
    }

    public void setIsPanel(boolean isPanel) {
        this.isPanel = isPanel;
    }
}
