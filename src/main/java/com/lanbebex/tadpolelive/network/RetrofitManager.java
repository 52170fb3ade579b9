/*
 * Builds the app's HTTP stack once. A lazily created singleton owns one OkHttpClient with logging,
 * cache-control and TLS settings, plus a Retrofit on the default base URL with RxJava2 call
 * adapters and lenient Gson parsing. Service proxies are created from it and kept in a static map
 * keyed by the interface's simple name, so later lookups return the same proxy. The base-URL
 * variant builds a separate Retrofit on the shared client.
 */
package com.lanbebex.tadpolelive.network;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lanbebex.tadpolelive.KDApplicationOptions;
import com.lanbebex.tadpolelive.constants.KdApiConstants;
import com.lanbebex.tadpolelive.utils.NetworkUtil;

import java.io.IOException;
import java.nio.charset.Charset;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import okio.BufferedSource;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitManager {

    private OkHttpClient okHttpClient;
    private Retrofit retrofitClient;

    private static RetrofitManager retrofitManager;

    /**
     * Holds one proxy per interface simple name, and an entry stored by either getInterface
     * overload is returned by both afterwards.
     */
    private static Map<String, Object> mCache = new HashMap<>();

    public static final String FORM = "application/x-www-form-urlencoded";
    public static final String JSON = "application/json;charset=utf-8";
    public static final String CONTENT_TYPE = "Content-Type:";

    /**
     * These values are written into the Cache-Control strings that ApiInterceptor builds;
     * 60*60*24*7 is 604800 seconds.
     */
    public static final int MAX_AGE = 0;
    public static final int CACHE_STALE_LONG = 60 * 60 * 24 * 7;// 7 days

    private RetrofitManager() {
        // Must run first, because the Retrofit built below reads okHttpClient.
        initOkHttpClient();
        // setLenient lets Gson accept malformed JSON, and dates are parsed with the given pattern.
        Gson gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd HH:mm:ss")
                .setLenient()
                .create();
        retrofitClient = new Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(KdApiConstants.ROOT_BASE_URL)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
    }

    public static RetrofitManager getInstance() {
        if (retrofitManager == null) {
            synchronized (RetrofitManager.class) {
                // Checked again inside the lock, so two threads racing on first use create only
                // one instance.
                if (retrofitManager == null) {
                    retrofitManager = new RetrofitManager();
                }
            }
        }
        return retrofitManager;
    }

    private <T> T create(final Class<T> service) {
        return retrofitClient.create(service);
    }

    /**
     * 默认api
     */
    public ApiService getApiInterface() {
        return getInterface(ApiService.class);
    }

    /**
     * 默认api
     */
    public static <T> T getInterface(Class tClass) {
        // Example: the first getInterface(ApiService.class) misses, creates the proxy and stores
        // it under "ApiService"; later calls return that proxy without touching Retrofit.
        T t = (T) (mCache.get(tClass.getSimpleName()));
        if (t == null) {
            t = (T) RetrofitManager.getInstance().create(tClass);
            mCache.put(tClass.getSimpleName(), t);
        }
        return t;
    }


    /**
     * 获取接口
     */
    public static <T> T getInterface(String rootBaseUrl, Class tClass) {
        // Shares the cache with the one-argument overload, so rootBaseUrl is used only when this
        // interface has no entry yet.
        T t = (T) (mCache.get(tClass.getSimpleName()));
        if (t == null) {
            t = (T) RetrofitManager.getInstance().getApiInterface(rootBaseUrl, tClass);
            mCache.put(tClass.getSimpleName(), t);
        }
        return t;
    }

    /**
     * 获取api
     */
    public <T> T getApiInterface(String rootBaseUrl, Class<T> tClass) {
        return getRetrofit(rootBaseUrl).create(tClass);
    }

    private Retrofit getRetrofit(String rootBaseUrl) {
        // The OkHttpClient is reused and only the Retrofit is rebuilt. The rebuilt one is local, so
        // retrofitClient keeps the default base URL.
        initOkHttpClient();
        Gson gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd HH:mm:ss")
                .setLenient()
                .create();
        // A null or empty rootBaseUrl falls back to the default root URL.
        return new Retrofit.Builder().client(okHttpClient)
                .baseUrl(TextUtils.isEmpty(rootBaseUrl) ? KdApiConstants.ROOT_BASE_URL : rootBaseUrl)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
    }

    private void initOkHttpClient() {
        // Builds the client only once. Interceptors run in the order added, so LoggerInterceptor
        // logs the request before ApiInterceptor may swap in FORCE_CACHE, and its timing includes
        // ApiInterceptor.
        if (okHttpClient == null) {
            LoggerInterceptor loggerInterceptor = new LoggerInterceptor();
            okHttpClient = new OkHttpClient.Builder()
                    .retryOnConnectionFailure(true)
                    .addInterceptor(loggerInterceptor)
                    .addInterceptor(new ApiInterceptor())
                    .sslSocketFactory(getSSLSocketFactory())
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .writeTimeout(20, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    .build();
        }
    }

    private class LoggerInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            final Request request = chain.request();

            Request.Builder builder = request.newBuilder();
            builder.addHeader("Cookie", "aaaa");
            syso("url:" + request.url());
            syso("method:" + request.method());
            syso("request-body:" + request.body());

            // The timing wraps chain.proceed, so it covers the rest of the chain and the network;
            // a gap of 250000000 ns logs 250ms.
            long t1 = System.nanoTime();
            Response response;
            try {
                response = chain.proceed(request);
            } catch (Exception e) {
                throw e;
            }
            long t2 = System.nanoTime();
            syso("耗时:" + TimeUnit.NANOSECONDS.toMillis(t2 - t1) + "ms");
            syso("headers==========");
            syso(response.headers().toString());

            // 读取完整响应体的副本用于日志输出
            BufferedSource source = response.body().source();
            // This buffers the whole body. Reading from a clone of the buffer leaves the bytes in
            // place, so the caller can still read the body. It is always decoded as UTF-8.
            source.request(Long.MAX_VALUE);
            Charset charset = Charset.forName("UTF-8");
            final String res = source.buffer().clone().readString(charset);
            syso("response:" + res);
            return response;
        }

        private void syso(String info) {
            // Only stdout output depends on the release flag; the body is buffered in every build.
            if (!KdApiConstants.IS_RELEASE) {
                System.out.println(info);
            }
        }

    }

    private SSLSocketFactory getSSLSocketFactory() {
        // 使用系统默认的证书校验
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // Null arguments select the platform's default key managers, trust managers and random
            // source.
            sslContext.init(null, null, null);
            return sslContext.getSocketFactory();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 为okhttp添加缓存
     */
    private static class ApiInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            // 无网络时强制使用缓存
            if (!NetworkUtil.isNetworkAvailable(KDApplicationOptions.getInstance().getApplicationContext())) {
                // FORCE_CACHE makes OkHttp answer only from the cache, with a 504 response when
                // the cache cannot satisfy the request.
                request = request.newBuilder()
                        .cacheControl(CacheControl.FORCE_CACHE)
                        .build();
            }
            Response response = chain.proceed(request);
            if (NetworkUtil.isNetworkAvailable(KDApplicationOptions.getInstance().getApplicationContext())) {
                // 有网络时 设置缓存超时时间0个小时
                response.newBuilder()
                        .removeHeader("Pragma")
                        .header("Cache-Control", "public, max-age=" + MAX_AGE)
                        .build();
            } else {
                // 无网络时，设置超时为1周
                response.newBuilder()
                        .removeHeader("Pragma")
                        .header("Cache-Control", "public, only-if-cached, max-stale=" + CACHE_STALE_LONG)
                        .build();
            }
            return response;
        }
    }

}
