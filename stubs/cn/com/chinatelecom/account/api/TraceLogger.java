package cn.com.chinatelecom.account.api;

/** Stand-in for the China Telecom one-key sign-in SDK's log hook. */
public interface TraceLogger {

    void info(String tag, String msg);

    void warn(String tag, String msg, Throwable throwable);
}
