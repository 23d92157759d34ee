package com.jalrovik.net;

/**
 * Timeouts are read as seconds by RetrofitFactory, which also passes serverUrl to the client
 * builder as its base URL.
 */
public final class NetConfig {
    public int connectTimeout;
    public int readTimeout;
    public int writeTimeout;
    public String appId;
    public String appSecret;
    public String sessionToken;
    public String serverUrl;
}
