/*
 * Builds a Retrofit instance on a new OkHttpClient from the context, config and extra interceptors
 * set on the fields beforehand. Caller interceptors run first, followed by a fixed chain from app
 * credentials to the tail interceptor that includes a BASIC logger writing through NetLogger.
 * Timeouts come from the config in seconds. TLS uses the platform's default trust manager, and
 * Gson without HTML escaping converts bodies against config.serverUrl as base URL.
 */
package com.jalrovik.net;

import android.content.Context;

import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.Retrofit;
import com.jalrovik.interceptor.AppCredentialInterceptor;
import com.jalrovik.interceptor.BodyInterceptor;
import com.jalrovik.interceptor.DeviceInfoInterceptor;
import com.jalrovik.interceptor.EnvironmentInterceptor;
import com.jalrovik.interceptor.StatInterceptor;
import com.jalrovik.interceptor.NetworkInterceptor;
import com.jalrovik.interceptor.RequestInterceptor;
import com.jalrovik.interceptor.ResponseInterceptor;
import com.jalrovik.interceptor.TailInterceptor;
import com.google.gson.GsonBuilder;
import com.google.gson.Gson;
import com.oplus.account.netrequest.intercepter.AcNetLoggingInterceptor;

import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReentrantLock;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public final class RetrofitFactory {
    public Context context;
    public volatile Retrofit retrofit;
    public List<Interceptor> interceptors;
    public NetConfig config;

    /**
     * Each call builds a new client and Retrofit instance.
     */
    public final Retrofit createRetrofit() {
        ArrayList<Interceptor> arrayList2 = new ArrayList<>();
        // OkHttp runs application interceptors in the order added, so caller interceptors see each
        // request first and its response last; a null or empty list adds nothing.
        if (this.interceptors != null && interceptors.size() > 0) {
            arrayList2.addAll(this.interceptors);
        }
        Context context = this.context;
        // config must be non-null here, because appId, appSecret and serverUrl are read from it
        // without a check.
        NetConfig config = this.config;
        String appId = config.appId;
        String appSecret = config.appSecret;

        AppCredentialInterceptor credentialInterceptor = new AppCredentialInterceptor();
        credentialInterceptor.context = context;
        credentialInterceptor.appId = appId;
        credentialInterceptor.appSecret = appSecret;

        RequestInterceptor requestInterceptor = new RequestInterceptor();
        // Results intentionally unused.
        new Gson();
        new AtomicInteger(-1);
        new AtomicInteger(0);
        new ReentrantLock().newCondition();
        ResponseInterceptor responseInterceptor = new ResponseInterceptor();
        new Gson();
        new Gson();
        new Gson();
        BodyInterceptor bodyInterceptor = new BodyInterceptor();
        TailInterceptor tailInterceptor = new TailInterceptor();

        // Each request passes through these in this order: credentials, request, response,
        // network, body, logging, device, environment, stat and finally tail, closest to the
        // network call.
        arrayList2.add(credentialInterceptor);
        arrayList2.add(requestInterceptor);
        arrayList2.add(responseInterceptor);
        arrayList2.add(new NetworkInterceptor());
        arrayList2.add(bodyInterceptor);
        AcNetLoggingInterceptor okHttp3Logger = new AcNetLoggingInterceptor(new NetLogger());
        // BASIC level logs only the request and response lines through NetLogger.
        okHttp3Logger.level = AcNetLoggingInterceptor.Level.BASIC;
        arrayList2.add(okHttp3Logger);
        DeviceInfoInterceptor deviceInterceptor = new DeviceInfoInterceptor();
        deviceInterceptor.context = this.context;
        arrayList2.add(deviceInterceptor);
        EnvironmentInterceptor environmentInterceptor = new EnvironmentInterceptor();
        environmentInterceptor.context = this.context;
        arrayList2.add(environmentInterceptor);
        StatInterceptor monitorInterceptor = new StatInterceptor();
        arrayList2.add(monitorInterceptor);
        arrayList2.add(tailInterceptor);

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Each timeout defaults to 20 seconds but is replaced by the config value, so a config
        // field left at 0 reaches OkHttp, where 0 means no timeout.
        int connectTimeOut = 20;
        int writeTimeOut = 20;
        int readTimeOut = 20;
        NetConfig config2 = this.config;
        if (config2 != null) {
            connectTimeOut = config2.connectTimeout;
            writeTimeOut = config2.writeTimeout;
            readTimeOut = config2.readTimeout;
        }
        builder.connectTimeout(connectTimeOut, TimeUnit.SECONDS);
        builder.writeTimeout(writeTimeOut, TimeUnit.SECONDS);
        builder.readTimeout(readTimeOut, TimeUnit.SECONDS);
        try {
            // Initialising with a null KeyStore loads the platform's default trusted certificate
            // authorities; the first X509TrustManager found is used, and finding none throws
            // IllegalStateException.
            TrustManagerFactory trustManagerFactory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init((KeyStore) null);
            TrustManager[] trustManagerArr = trustManagerFactory.getTrustManagers();
            X509TrustManager x509TrustManager = null;
            for (TrustManager trustManager : trustManagerArr) {
                if (trustManager instanceof X509TrustManager) {
                    x509TrustManager = (X509TrustManager) trustManager;
                    break;
                }
            }
            if (x509TrustManager == null) {
                throw new IllegalStateException("No X509TrustManager available");
            }

            // The TLS context gets no key managers, so no client certificate is offered, and the
            // same trust manager is given to OkHttp with the socket factory.
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new TrustManager[]{x509TrustManager}, new SecureRandom());
            builder.sslSocketFactory(sslContext.getSocketFactory(), x509TrustManager);
        } catch (NoSuchAlgorithmException e2) {
            throw new RuntimeException(e2);
        } catch (KeyManagementException e3) {
            throw new RuntimeException(e3);
        } catch (KeyStoreException e4) {
            throw new RuntimeException(e4);
        }
        // addInterceptor registers application interceptors, which run once per call around
        // redirects and retries, not network interceptors.
        Iterator<Interceptor> it2 = arrayList2.iterator();
        while (it2.hasNext()) {
            builder.addInterceptor(it2.next());
        }
        OkHttpClient okHttpClient = builder.build();

        Retrofit.Builder restBuilder = new Retrofit.Builder();
        // disableHtmlEscaping makes Gson write characters such as <, > and & literally instead of
        // as Unicode escape sequences.
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        restBuilder.addConverterFactory(GsonConverterFactory.create(gson));
        // Retrofit throws for a null or unparsable serverUrl, and for one whose path does not end
        // in a slash.
        restBuilder.baseUrl(config.serverUrl);
        restBuilder.client(okHttpClient);
        return restBuilder.build();
    }
}
