package com.jalrovik.cloudagent;

/** Where the cloud SDK writes its log; the host app hands it in. */
public interface Logger {
    void d(String tag, String msg);

    void i(String tag, String msg);

    void w(String tag, String msg);

    void e(String tag, String msg);
}
