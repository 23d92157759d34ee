/*
 * Holds a GET request built step by step: Builder collects the URL, the headers in insertion order
 * and the three timeouts, and build() hands the builder to the private constructor, which copies
 * them into final fields. Response is a separate holder for a status code, headers and body.
 * Timeouts never set through setTimeOut stay 0.
 */
package com.heytap.nearx.tangramconfig.net;

import java.util.LinkedHashMap;
import java.util.Map;

/** A GET request of the config and DNS clients: its URL, headers and timeouts (connect, read, write, in ms). */
public class IRequest {
    public final String url;
    public final Map<String, String> header;
    public final int connectTimeout;
    public final int readTimeout;
    public final int writeTimeout;

    private IRequest(Builder builder) {
        url = builder.url;
        // The builder's headers go into a new map, so headers added to the builder after build()
        // do not reach this request, and their insertion order is kept.
        header = new LinkedHashMap<>(builder.header);
        connectTimeout = builder.connectTimeout;
        readTimeout = builder.readTimeout;
        writeTimeout = builder.writeTimeout;
    }

    /** The answer to a request: its status code, headers and body. */
    public static class Response {
        public final int code;
        public final Map<String, String> header;
        public final String body;

        public Response(int code, Map<String, String> header, String body) {
            this.code = code;
            this.header = header;
            this.body = body;
        }
    }

    public static class Builder {
        private String url;
        public final Map<String, String> header = new LinkedHashMap<>();
        private int connectTimeout;
        private int readTimeout;
        private int writeTimeout;

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder setTimeOut(int connect, int read, int write) {
            connectTimeout = connect;
            readTimeout = read;
            writeTimeout = write;
            return this;
        }

        public Builder addHeader(String name, String value) {
            // A second header of the same name replaces the earlier value instead of adding
            // another one.
            header.put(name, value);
            return this;
        }

        public IRequest build() {
            return new IRequest(this);
        }
    }
}
