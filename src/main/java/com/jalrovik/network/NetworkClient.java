package com.jalrovik.network;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * The one HTTP client of the old protocols. Each call is tagged with its requester's hash code, so
 * that the requester can cancel its calls.
 */
public final class NetworkClient {
    private static final NetworkClient INSTANCE = new NetworkClient();

    public final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build();

    private NetworkClient() {
    }

    public static NetworkClient getInstance() {
        return INSTANCE;
    }
}
