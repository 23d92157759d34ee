package cn.com.chinatelecom.account.api;

/**
 * Stand-in for the China Telecom one-key sign-in SDK's request setting (the carrier SDK is not
 * served by any registry): the connect, read and total timeouts in milliseconds.
 */
public class CtSetting {
    public final int connTimeout;
    public final int readTimeout;
    public final int totalTimeout;

    public CtSetting(int connTimeout, int readTimeout, int totalTimeout) {
        this.connTimeout = connTimeout;
        this.readTimeout = readTimeout;
        this.totalTimeout = totalTimeout;
    }
}
