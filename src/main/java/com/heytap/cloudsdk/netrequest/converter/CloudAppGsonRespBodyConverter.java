/*
 * Parses a response body as JSON into the target type, logging and returning null instead of
 * throwing when Gson fails.
 */
package com.heytap.cloudsdk.netrequest.converter;

import androidx.annotation.Keep;

import com.jalrovik.log.Logger2;
import okhttp3.ResponseBody;
import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.Type;

import retrofit2.Converter;

@Keep
public class CloudAppGsonRespBodyConverter<T> implements Converter<ResponseBody, T> {
    private static final String TAG = "CloudGsonResponseBodyConverter";

    private Gson gson;
    private Type type;

    CloudAppGsonRespBodyConverter(Gson gson, Type type) {
        this.gson = gson;
        this.type = type;
    }

    @Override
    public T convert(ResponseBody responseBody) throws IOException {
        // The whole body is read into memory, and an IOException here is not caught, so it reaches
        // the caller.
        String response = responseBody.string();
        T t = null;
        try {
            // An empty body makes Gson return null, the same result as a parse failure.
            t = gson.fromJson(response, type);
        } catch (Exception e) {
            Logger2.error(TAG, "convert Exception " + e.getMessage());
        } finally {
            // The body is closed whether parsing succeeds or fails.
            responseBody.close();
        }
        return t;
    }
}
