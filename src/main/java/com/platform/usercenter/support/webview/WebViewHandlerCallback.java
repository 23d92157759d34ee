/*
 * Forwards each message delivered to the fragment's weak handler to
 * WebViewFragment.onMessageReceived, which subclasses may override.
 */
package com.platform.usercenter.support.webview;

import android.os.Message;

import com.platform.account.base.utils.handler.WeakHandlerHelper;

public final class WebViewHandlerCallback implements WeakHandlerHelper.IHandler<WebViewFragment> {
    @Override
    public void handleMessage(Message message, WebViewFragment fragment) {
        fragment.onMessageReceived(message);
    }
}
