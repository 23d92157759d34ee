package com.jalrovik.web;

import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/** The HTTP client that fetches a page's resources from the gray environment. */
public final class GrayHttpClient {
    public final OkHttpClient okHttpClient = new OkHttpClient();

    /** Copies the web view's request headers onto the request. */
    public static void addHeaders(Request.Builder builder, Map<String, String> headers) {
        if (headers == null) {
            return;
        }
        for (Map.Entry<String, String> header : headers.entrySet()) {
            if (header.getKey() != null && header.getValue() != null) {
                builder.header(header.getKey(), header.getValue());
            }
        }
    }
}
