package com.jalrovik.webmenu;

import android.view.MenuItem;

import com.platform.usercenter.support.webview.UcLoadingWebActivity;

/** The right toolbar item of the web container: asks the page to run its own next() script. */
public final class RightMenuClickListener implements MenuItem.OnMenuItemClickListener {
    private final UcLoadingWebActivity activity;

    public RightMenuClickListener(UcLoadingWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (activity.webHelper != null) {
            activity.webHelper.runJavascript("javascript:if(window.next){next()}");
        }
        return true;
    }
}
