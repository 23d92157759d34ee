package com.jalrovik.client;

import com.platform.account.api.IAccountInitProvider;

import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * The account network client (built once from {@link #config}, its interceptors in order) and, made
 * with the init provider, the push helper that hands push work to it.
 */
public final class AccountBridge {
    public NetClientConfig config;
    public final IAccountInitProvider provider;
    private OkHttpClient client;

    public AccountBridge() {
        this(null);
    }

    public AccountBridge(IAccountInitProvider provider) {
        this.provider = provider;
    }

    public synchronized OkHttpClient getClient() {
        if (client == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            if (config != null && config.netConfig != null) {
                builder.connectTimeout(config.netConfig.connectTimeout, TimeUnit.SECONDS)
                        .readTimeout(config.netConfig.readTimeout, TimeUnit.SECONDS)
                        .writeTimeout(config.netConfig.writeTimeout, TimeUnit.SECONDS);
            }
            if (config != null && config.interceptors != null) {
                for (Interceptor interceptor : config.interceptors) {
                    builder.addInterceptor(interceptor);
                }
            }
            client = builder.build();
        }
        return client;
    }
}
