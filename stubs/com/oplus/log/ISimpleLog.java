// Stand-in for the log SDK's simple-log interface (the SDK is not served by a registry).
package com.oplus.log;

public interface ISimpleLog {
    void d(String tag, String msg);

    void d(String tag, String msg, boolean toFile);

    void e(String tag, String msg);

    void e(String tag, String msg, boolean toFile);

    void i(String tag, String msg);

    void i(String tag, String msg, boolean toFile);

    void w(String tag, String msg);

    void w(String tag, String msg, boolean toFile);

    void v(String tag, String msg);

    void v(String tag, String msg, boolean toFile);
}
