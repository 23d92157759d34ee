/*
 * Adds a hex HMAC-SHA256 signature header to each request when the network manager's config has an
 * app secret, and passes the request on unsigned otherwise. The signed text includes the timestamp
 * header already on the request. TimestampInterceptor must therefore run earlier in the chain, or
 * the text "null" is signed in its place.
 */
package com.jalrovik.interceptor;

import com.jalrovik.netinit.AcNetworkManager;
import com.jalrovik.net.NetConfig;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okio.Buffer;

/**
 * Signs each request: HMAC-SHA256, keyed by the client secret, over the method, the path, the
 * timestamp header and the body, in hex.
 */
public final class SignatureInterceptor implements Interceptor {
    public static final String HEADER = "X-Signature";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        NetConfig config = AcNetworkManager.Holder.INSTANCE.client == null ? null
                : AcNetworkManager.Holder.INSTANCE.client.config.netConfig;
        if (config == null || config.appSecret == null) {
            return chain.proceed(request);
        }
        // The body is copied into a buffer to be read; a request without a body signs an empty
        // last line.
        Buffer body = new Buffer();
        if (request.body() != null) {
            request.body().writeTo(body);
        }
        // For a POST to /user/info at timestamp 1234 with body {}, the text is
        // "POST\n/user/info\n1234\n{}".
        String text = request.method() + "\n" + request.url().encodedPath() + "\n"
                + request.header(TimestampInterceptor.HEADER) + "\n" + body.readUtf8();
        return chain.proceed(request.newBuilder().header(HEADER, sign(config.appSecret, text)).build());
    }

    static String sign(String secret, String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(text.getBytes(StandardCharsets.UTF_8))) {
                // Each byte becomes two lower-case hex digits, so the 32-byte MAC gives 64
                // characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            // A failure to set up or run the MAC comes out unchecked, not as an IOException.
            throw new IllegalStateException(e);
        }
    }
}
