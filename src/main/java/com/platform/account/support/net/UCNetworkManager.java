/*
 * Singleton that keeps one Retrofit with 15-second connect and read timeouts and runs calls
 * synchronously, returning HTTP, empty-body, I/O and runtime failures as error responses instead
 * of throwing. Callers take the Retrofit from getRetrofit, create a call and pass it to one of the
 * two sync methods with a tag. The method stores the tag in a thread local, the client's
 * interceptor copies it into the X-Source-Pkg header, and the method clears it when the call ends.
 */
package com.platform.account.support.net;

import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.support.net.bean.AcApiResponse;
import com.platform.account.support.net.bean.AcApiResponseAndError;
import com.platform.usercenter.ac.env.AccountUrlManager;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The client of the older account server APIs (answers in {@link AcApiResponse}), on the server
 * URL of {@link AccountUrlManager}.
 */
public final class UCNetworkManager {
    private static final String TAG = "UCNetworkManager";
    public static final String HEADER_PKG = "X-Source-Pkg";
    public static final int ERROR_NETWORK = -300001;
    public static final int ERROR_HTTP = -300002;
    public static final int ERROR_BODY_NULL = -300003;

    private static final UCNetworkManager INSTANCE = new UCNetworkManager();
    /**
     * Carries the tag from the sync methods to the interceptor. This works because execute runs
     * the interceptor chain on the calling thread, so a call run any other way sends no tag
     * header.
     */
    private static final ThreadLocal<String> CURRENT_TAG = new ThreadLocal<>();

    private Retrofit mRetrofit;
    private String mBaseUrl;

    private UCNetworkManager() {
    }

    public static UCNetworkManager getInstance() {
        return INSTANCE;
    }

    public synchronized Retrofit getRetrofit() {
        String baseUrl = AccountUrlManager.getServerUrl();
        // Rebuilt when the server URL changes, so calls created afterwards go to the new host. An
        // empty URL gets a localhost placeholder, since Retrofit requires a valid base URL.
        if (mRetrofit == null || !baseUrl.equals(mBaseUrl)) {
            mBaseUrl = baseUrl;
            mRetrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl.isEmpty() ? "http://localhost/" : baseUrl)
                    .client(new OkHttpClient.Builder()
                            .connectTimeout(15, TimeUnit.SECONDS)
                            .readTimeout(15, TimeUnit.SECONDS)
                            .addInterceptor(chain -> {
                                String tag = CURRENT_TAG.get();
                                return chain.proceed(tag == null ? chain.request()
                                        : chain.request().newBuilder().header(HEADER_PKG, tag).build());
                            })
                            .build())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return mRetrofit;
    }

    /** Runs the call on this thread; tag is the calling package (or token) sent with it. */
    public <T> AcApiResponse<T> retrofitCallSync(Call<AcApiResponse<T>> call, String tag) {
        CURRENT_TAG.set(tag);
        try {
            Response<AcApiResponse<T>> response = call.execute();
            // A non-2xx status, for example 503, becomes ERROR_HTTP with the message "http 503";
            // the body is not read.
            if (!response.isSuccessful()) {
                return AcApiResponse.createError(ERROR_HTTP, "http " + response.code());
            }
            AcApiResponse<T> body = response.body();
            return body != null ? body : AcApiResponse.createError(ERROR_BODY_NULL, "response body is null");
        } catch (IOException | RuntimeException e) {
            AccountLogUtil.e(TAG, "retrofitCallSync " + e);
            return AcApiResponse.createError(ERROR_NETWORK, "network error " + e.getMessage());
        } finally {
            // Removed in finally, on success or failure, so a reused thread does not send this tag
            // with a later call.
            CURRENT_TAG.remove();
        }
    }

    public <T, E> AcApiResponseAndError<T, E> retrofitAndErrorCallSync(Call<AcApiResponseAndError<T, E>> call, String tag) {
        CURRENT_TAG.set(tag);
        try {
            Response<AcApiResponseAndError<T, E>> response = call.execute();
            // Unlike retrofitCallSync, a null body on a 2xx answer also maps to ERROR_HTTP. A 200
            // with no body therefore returns "http 200" rather than ERROR_BODY_NULL.
            AcApiResponseAndError<T, E> body = response.isSuccessful() ? response.body() : null;
            return body != null ? body : AcApiResponseAndError.createError(ERROR_HTTP, "http " + response.code());
        } catch (IOException | RuntimeException e) {
            AccountLogUtil.e(TAG, "retrofitAndErrorCallSync " + e);
            return AcApiResponseAndError.createError(ERROR_NETWORK, "network error " + e.getMessage());
        } finally {
            CURRENT_TAG.remove();
        }
    }
}
