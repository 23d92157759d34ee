package com.jalrovik.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;

/**
 * Encrypts the body of a request that asks for it (header X-Encrypt: true) with the client secret;
 * see {@link SecureBody}. Other requests go as they are.
 */
public final class EncryptionInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String secret = SecureBody.secret();
        if (!"true".equals(request.header(SecureBody.HEADER)) || request.body() == null || secret == null) {
            return chain.proceed(request);
        }
        Buffer buffer = new Buffer();
        request.body().writeTo(buffer);
        RequestBody body = RequestBody.create(MediaType.get("text/plain"), SecureBody.encrypt(secret, buffer.readByteArray()));
        return chain.proceed(request.newBuilder().method(request.method(), body).build());
    }
}
