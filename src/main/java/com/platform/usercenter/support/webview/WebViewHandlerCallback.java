package com.platform.usercenter.support.webview;

import android.os.Message;

import com.jalrovik.handler.HandlerFactory;

public final class WebViewHandlerCallback implements HandlerFactory.Transformer {
    @Override
    public void transform(Message message, Object obj) {
        ((WebViewFragment) obj).onMessageReceived(message);
    }
}
