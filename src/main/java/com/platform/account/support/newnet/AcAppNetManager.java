/*
 * Singleton that builds one Retrofit for the current server URL and caches one service proxy per
 * API interface, rebuilding both when the URL changes. Callers get a service from
 * getAcNetRequestService, create a call and run it through retrofitCallSync with the caller's
 * AcSourceInfo. That method puts the source in a thread local for HeaderInterceptor, which also
 * adds the region from setRegion and, for annotated API methods, the stored primary token. HTTP,
 * empty-body, I/O and runtime failures come back as AcNetResponse errors instead of exceptions.
 */
package com.platform.account.support.newnet;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.db.token.AcTokenDbManager;
import com.platform.account.db.token.table.AcPrimaryTokenInfo;
import com.platform.account.support.newnet.anno.AcNeedAccessToken;
import com.platform.account.support.newnet.anno.AcNeedPrimaryToken;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.support.newnet.interceptor.AcAppInitInterceptor;
import com.platform.account.support.newnet.interceptor.AcLocalCheckTokenInterceptor;
import com.platform.account.support.newnet.interceptor.AcTokenConvertInterceptor;
import com.platform.account.support.newnet.interceptor.AcTokenExpiredInterceptor;
import com.platform.account.support.newnet.interceptor.AcTokenInValidInterceptor;
import com.platform.usercenter.ac.env.AccountUrlManager;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Call;
import retrofit2.Invocation;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The client of the account server's APIs: Retrofit services on the server URL of
 * {@link AccountUrlManager}, with the headers every request carries (the calling app, region,
 * and the tokens an API asks for by annotation) and the token interceptors.
 */
public final class AcAppNetManager {
    private static final String TAG = "AcAppNetManager";
    public static final String HEADER_PKG = "X-Source-Pkg";
    public static final String HEADER_TRACE = "X-Trace-Id";
    public static final String HEADER_REGION = "X-Region";
    public static final String HEADER_ACCESS_TOKEN = "X-Token";
    public static final String HEADER_PRIMARY_TOKEN = "X-Primary-Token";
    public static final int ERROR_NETWORK = -300001;
    public static final int ERROR_HTTP = -300002;
    public static final int ERROR_BODY_NULL = -300003;

    private static final AcAppNetManager INSTANCE = new AcAppNetManager();
    /**
     * Set and removed around execute. HeaderInterceptor reads it on the same thread because a
     * synchronous call runs its interceptors on the caller's thread.
     */
    private static final ThreadLocal<AcSourceInfo> CURRENT_SOURCE = new ThreadLocal<>();

    /**
     * One proxy per interface class, guarded by the synchronized getAcNetRequestService because
     * HashMap is not thread-safe.
     */
    private final Map<Class<?>, Object> mServices = new HashMap<>();
    private Retrofit mRetrofit;
    private String mBaseUrl;
    /**
     * Volatile because setRegion and the interceptor may run on different threads. It is never
     * null, since OkHttp's header() rejects a null value.
     */
    private volatile String mRegion = "";

    private AcAppNetManager() {
    }

    public static AcAppNetManager getInstance() {
        return INSTANCE;
    }

    public void setRegion(String region) {
        mRegion = region == null ? "" : region;
    }

    /** The domain URL of the account server, handed to calling apps with their tokens. */
    public String getGlobalDomainUrl() {
        return AccountUrlManager.getServerUrl();
    }

    /** The service of the API interface, on the current server URL. */
    @SuppressWarnings("unchecked")
    public synchronized <T> T getAcNetRequestService(Class<T> service) {
        String baseUrl = AccountUrlManager.getServerUrl();
        if (mRetrofit == null || !baseUrl.equals(mBaseUrl)) {
            mBaseUrl = baseUrl;
            // Interceptors run in the order they are added, so the headers from HeaderInterceptor
            // are already on the request that the five interceptors after it receive.
            mRetrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl.isEmpty() ? "http://localhost/" : baseUrl)
                    .client(new OkHttpClient.Builder()
                            .connectTimeout(15, TimeUnit.SECONDS)
                            .readTimeout(15, TimeUnit.SECONDS)
                            .addInterceptor(new HeaderInterceptor())
                            .addInterceptor(new AcAppInitInterceptor())
                            .addInterceptor(new AcLocalCheckTokenInterceptor())
                            .addInterceptor(new AcTokenConvertInterceptor())
                            .addInterceptor(new AcTokenExpiredInterceptor())
                            .addInterceptor(new AcTokenInValidInterceptor())
                            .build())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            // Proxies made by the old Retrofit keep its base URL, so the cache is emptied whenever
            // a new Retrofit is built.
            mServices.clear();
        }
        Object instance = mServices.get(service);
        if (instance == null) {
            instance = mRetrofit.create(service);
            mServices.put(service, instance);
        }
        return (T) instance;
    }

    /** Runs the call on this thread; failures become error responses. */
    public <T, E> AcNetResponse<T, E> retrofitCallSync(Call<AcNetResponse<T, E>> call, AcSourceInfo sourceInfo) {
        CURRENT_SOURCE.set(sourceInfo);
        try {
            Response<AcNetResponse<T, E>> response = call.execute();
            if (!response.isSuccessful()) {
                // Passing "" as errorMessage makes getErrorMessage fall back to the message, so a
                // 500 shows "http 500". All three local codes, -300001 to -300003, also satisfy
                // AcNetResponse.isNetWorkError.
                return AcNetResponse.createError(ERROR_HTTP, "http " + response.code(), "");
            }
            AcNetResponse<T, E> body = response.body();
            return body != null ? body : AcNetResponse.createError(ERROR_BODY_NULL, "response body is null", "");
        } catch (IOException | RuntimeException e) {
            AccountLogUtil.e(TAG, "retrofitCallSync " + e);
            return AcNetResponse.createError(ERROR_NETWORK, "network error " + e.getMessage(), "");
        } finally {
            // Cleared in finally so a reused thread does not send this caller's package and trace
            // ID with a later call.
            CURRENT_SOURCE.remove();
        }
    }

    /** Adds the source app, region and, as the API's annotations ask, the tokens. */
    private final class HeaderInterceptor implements Interceptor {
        @Override
        public okhttp3.Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            // The region header goes on every request, even when it is empty.
            Request.Builder builder = request.newBuilder().header(HEADER_REGION, mRegion);
            AcSourceInfo source = CURRENT_SOURCE.get();
            if (source != null) {
                // String.valueOf turns a null package name or trace ID into the text "null", so
                // the header is still set.
                builder.header(HEADER_PKG, String.valueOf(source.getPackageName()))
                        .header(HEADER_TRACE, String.valueOf(source.getAppTraceId()));
            }
            // Retrofit tags each request it builds with an Invocation naming the interface method,
            // and the annotations on that method are visible here because they are kept at
            // runtime. Requests made outside Retrofit have no tag and get no token.
            Invocation invocation = request.tag(Invocation.class);
            Method method = invocation == null ? null : invocation.method();
            if (method != null && (method.isAnnotationPresent(AcNeedAccessToken.class)
                    || method.isAnnotationPresent(AcNeedPrimaryToken.class)
                    || method.isAnnotationPresent(com.jalrovik.marker2.MethodMarkerBravo.class))) {
                // The token is read from the database on every annotated request, and the same
                // primary token fills both headers. With no stored token, the request goes out
                // without them.
                AcPrimaryTokenInfo token = AcTokenDbManager.queryPrimaryToken();
                if (token != null && token.getPrimaryToken() != null) {
                    builder.header(HEADER_ACCESS_TOKEN, token.getPrimaryToken());
                    builder.header(HEADER_PRIMARY_TOKEN, token.getPrimaryToken());
                }
            }
            return chain.proceed(builder.build());
        }
    }
}
