/*
 * Long-click listener that returns false, leaving long clicks unconsumed.
 */
package com.platform.usercenter.support.webview;

import android.view.View;

public final class WebViewLongClickListener implements View.OnLongClickListener {
    @Override
    public boolean onLongClick(View v) {
        return false;
    }
}
