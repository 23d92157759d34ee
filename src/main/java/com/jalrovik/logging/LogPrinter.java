package com.jalrovik.logging;

/** Prints log lines; the flag says whether the line is printed at all. */
public interface LogPrinter {
    void d(String tag, String msg);

    void d(String tag, String msg, boolean enabled);

    void e(String tag, String msg, boolean enabled);

    void i(String tag, String msg, boolean enabled);

    void w(String tag, String msg, boolean enabled);
}
