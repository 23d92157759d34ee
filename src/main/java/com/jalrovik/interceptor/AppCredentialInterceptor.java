/*
 * An OkHttp interceptor that copies each request and adds the app id and package headers. When
 * appSecret is set, it also adds a signature header. The copy is then passed on down the chain.
 */
package com.jalrovik.interceptor;

import android.content.Context;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okio.Buffer;

/**
 * Adds the app id and package name to each request and, with a client secret, signs it as
 * {@link SignatureInterceptor} does.
 */
public final class AppCredentialInterceptor implements Interceptor {
    public Context context;
    public String appId;
    public String appSecret;

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // A null appId is sent as the text "null", and a null context sends an empty package name.
        Request.Builder builder = request.newBuilder().header("X-App-Id", String.valueOf(appId))
                .header("X-App-Package", context == null ? "" : context.getPackageName());
        if (appSecret != null) {
            Buffer body = new Buffer();
            // A request without a body signs an empty last line.
            if (request.body() != null) {
                request.body().writeTo(body);
            }
            // The signed text is the method, the encoded path, the timestamp header and the body,
            // one per line. The timestamp must already be on the request; otherwise the text
            // "null" is signed in its place.
            String text = request.method() + "\n" + request.url().encodedPath() + "\n"
                    + request.header(TimestampInterceptor.HEADER) + "\n" + body.readUtf8();
            builder.header(SignatureInterceptor.HEADER, SignatureInterceptor.sign(appSecret, text));
        }
        return chain.proceed(builder.build());
    }
}
