package com.jalrovik.logger;

/**
 * Where log lines go, one method a level: the tag, the message and an optional throwable.
 */
public interface LogDelegate {
    void v(String tag, String message, Throwable throwable);

    void d(String tag, String message, Throwable throwable);

    void i(String tag, String message, Throwable throwable);

    void w(String tag, String message, Throwable throwable);

    void e(String tag, String message, Throwable throwable);
}
