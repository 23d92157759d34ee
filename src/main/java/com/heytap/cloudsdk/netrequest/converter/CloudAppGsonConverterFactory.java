/*
 * Supplies Retrofit with Gson-backed converters for request and response bodies, and both
 * converters share the one Gson instance the factory holds. Request converters get a TypeAdapter
 * resolved from the declared parameter type, while response converters keep the raw Type and parse
 * with Gson directly.
 */
package com.heytap.cloudsdk.netrequest.converter;

import androidx.annotation.Keep;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit2.Converter;
import retrofit2.Retrofit;

@Keep
public class CloudAppGsonConverterFactory extends Converter.Factory {

    private Gson gson = null;

    private CloudAppGsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    public static CloudAppGsonConverterFactory create() {
        // serializeNulls makes fields holding null appear in outgoing JSON as null rather than
        // being left out.
        return create(new GsonBuilder().serializeNulls().create());
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        // The adapter is resolved here, when Retrofit asks for a converter, so each later convert
        // call reuses it instead of looking it up again.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new CloudAppGsonReqBodyConvertor<>(gson, adapter);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        return new CloudAppGsonRespBodyConverter<>(gson, type);
    }

    public static CloudAppGsonConverterFactory create(Gson gson) {
        return new CloudAppGsonConverterFactory(gson);
    }

}
