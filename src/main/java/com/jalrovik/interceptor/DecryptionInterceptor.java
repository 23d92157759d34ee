/*
 * Lets the rest of the chain run first, then looks at the answer. If the answer carries the
 * SecureBody flag header, has a body and a client secret is set, its body is replaced with the
 * decrypted bytes.
 */
package com.jalrovik.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** Decrypts the body of a response that says it is encrypted (header X-Encrypt: true). */
public final class DecryptionInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        // The request goes out unchanged; only the answer is touched.
        Response response = chain.proceed(chain.request());
        String secret = SecureBody.secret();
        if (!"true".equals(response.header(SecureBody.HEADER)) || response.body() == null || secret == null) {
            return response;
        }
        // string() reads the whole body, so the old body can't be handed on. The response is
        // rebuilt with the plain bytes, marked as JSON, and without the flag header.
        byte[] plain = SecureBody.decrypt(secret, response.body().string());
        return response.newBuilder().removeHeader(SecureBody.HEADER)
                .body(ResponseBody.create(MediaType.get("application/json"), plain)).build();
    }
}
