/*
 * Logs each HTTP call that passes through an OkHttp chain. The level is read once per call, so a
 * change made mid-call does not split that call's output. Request lines go out before the call
 * proceeds and response lines after it, with the elapsed time measured around proceed alone. A
 * failed call is logged and then rethrown.
 */
package com.oplus.account.netrequest.intercepter;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;

/**
 * Logs each request and its response through a Logger, as much as the level asks for: NONE
 * nothing, BASIC the request and status lines, HEADERS also the headers, BODY also the bodies.
 */
public final class AcNetLoggingInterceptor implements Interceptor {

    public enum Level {
        NONE, BASIC, HEADERS, BODY
    }

    public interface Logger {
        void log(String message);
    }

    private final Logger logger;
    /**
     * Volatile so that a level set on another thread is seen by the next call; it is NONE by
     * default, so nothing is logged until it is set.
     */
    public volatile Level level = Level.NONE;

    public AcNetLoggingInterceptor(Logger logger) {
        this.logger = logger;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Level current = level;
        Request request = chain.request();
        if (current == Level.NONE) {
            return chain.proceed(request);
        }
        boolean logHeaders = current != Level.BASIC;
        boolean logBody = current == Level.BODY;
        RequestBody requestBody = request.body();

        // The size goes on this line only at BASIC. HEADERS prints no size, and BODY prints it on
        // its END line. OkHttp reports an unknown length as -1.
        logger.log("--> " + request.method() + ' ' + request.url()
                + (requestBody != null && !logHeaders ? " (" + requestBody.contentLength() + "-byte body)" : ""));
        if (logHeaders) {
            logHeaders(request.headers());
            if (requestBody == null || !logBody) {
                logger.log("--> END " + request.method());
            } else {
                // Copies the body into a separate buffer for printing; proceed later writes the
                // same body again for the real send.
                Buffer buffer = new Buffer();
                requestBody.writeTo(buffer);
                logger.log("");
                logger.log(buffer.readString(charset(requestBody.contentType())));
                logger.log("--> END " + request.method() + " (" + requestBody.contentLength() + "-byte body)");
            }
        }

        long start = System.nanoTime();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            logger.log("<-- HTTP FAILED: " + e);
            throw e;
        }
        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start);
        ResponseBody responseBody = response.body();
        logger.log("<-- " + response.code() + (response.message().isEmpty() ? "" : ' ' + response.message())
                + ' ' + response.request().url() + " (" + tookMs + "ms)");
        if (logHeaders) {
            logHeaders(response.headers());
            if (responseBody == null || !logBody) {
                logger.log("<-- END HTTP");
            } else {
                BufferedSource source = responseBody.source();
                // Buffers the whole body, and the clone below reads a copy, so the caller can
                // still read the full body from the returned response.
                source.request(Long.MAX_VALUE);
                Buffer buffer = source.buffer();
                logger.log("");
                logger.log(buffer.clone().readString(charset(responseBody.contentType())));
                logger.log("<-- END HTTP (" + buffer.size() + "-byte body)");
            }
        }
        return response;
    }

    private void logHeaders(Headers headers) {
        for (int i = 0; i < headers.size(); i++) {
            logger.log(headers.name(i) + ": " + headers.value(i));
        }
    }

    /**
     * Falls back to UTF-8 when there is no content type or it names no charset, e.g.
     * application/json with no charset parameter.
     */
    private static Charset charset(MediaType contentType) {
        Charset charset = contentType == null ? null : contentType.charset();
        return charset == null ? StandardCharsets.UTF_8 : charset;
    }
}
