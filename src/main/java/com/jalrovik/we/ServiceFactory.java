package com.jalrovik.we;

import com.platform.usercenter.ac.env.AccountUrlManager;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** Creates the cloud kit's Retrofit services against the server that the app's URL setting names. */
public final class ServiceFactory {

    private static Retrofit retrofit;

    private ServiceFactory() {
    }

    public static synchronized <T> T create(Class<T> service) {
        String baseUrl = AccountUrlManager.getServerUrl();
        if (retrofit == null || !retrofit.baseUrl().toString().equals(baseUrl)) {
            retrofit = new Retrofit.Builder().baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create()).build();
        }
        return retrofit.create(service);
    }
}
