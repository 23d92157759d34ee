package com.platform.account.webview.api;

/** Receives the log lines that pages report through reportWebLog. */
public interface IWebLogCallback {
    void addWebLog(String pageId, String log, long startTimeMillis, long endTimeMillis, boolean fromWeb);
}
