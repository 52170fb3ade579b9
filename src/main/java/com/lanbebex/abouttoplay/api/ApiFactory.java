package com.lanbebex.abouttoplay.api;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lanbebex.abouttoplay.constants.ApiConstants;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit services. Every base URL comes from ApiConstants, whose hosts derive from
 * the one server setting there. All services share one OkHttpClient; each base URL gets one
 * Retrofit, kept once built.
 */
public class ApiFactory {

    private static ApiFactory instance;

    private final OkHttpClient okHttpClient;
    private final Gson gson;
    private final Map<String, Retrofit> mRetrofits = new HashMap<>();

    private ApiService mApiService;
    private ApiService mBibiApiService;
    private ApiService mYwwApiService;

    private ApiFactory() {
        okHttpClient = new OkHttpClient.Builder()
                .retryOnConnectionFailure(true)
                .connectTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .build();
        gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd HH:mm:ss")
                .setLenient()
                .create();
    }

    public static ApiFactory getInstance() {
        if (instance == null) {
            synchronized (ApiFactory.class) {
                if (instance == null) {
                    instance = new ApiFactory();
                }
            }
        }
        return instance;
    }

    private synchronized Retrofit getRetrofit(String baseUrl) {
        Retrofit retrofit = mRetrofits.get(baseUrl);
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .client(okHttpClient)
                    .baseUrl(baseUrl)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .build();
            mRetrofits.put(baseUrl, retrofit);
        }
        return retrofit;
    }

    /**
     * 主接口 (ROOT_BASE_URL)
     */
    public synchronized ApiService getApiService() {
        if (mApiService == null) {
            mApiService = getRetrofit(ApiConstants.ROOT_BASE_URL).create(ApiService.class);
        }
        return mApiService;
    }

    /**
     * 主接口, 原始响应体 (ResponseBody) 的调用用它
     */
    public ApiService getApiOrignalService() {
        return getApiService();
    }

    /**
     * bibi语音房接口 (VOICE_BIBI_ROOT_BASE_URL)
     */
    public synchronized ApiService getBibiApiService() {
        if (mBibiApiService == null) {
            mBibiApiService = getRetrofit(ApiConstants.VOICE_BIBI_ROOT_BASE_URL).create(ApiService.class);
        }
        return mBibiApiService;
    }

    /**
     * 用户激活接口 (ACTIVATE_USER_BASE_URL)
     */
    public synchronized ApiService getYwwApiService() {
        if (mYwwApiService == null) {
            mYwwApiService = getRetrofit(ApiConstants.ACTIVATE_USER_BASE_URL).create(ApiService.class);
        }
        return mYwwApiService;
    }

    /**
     * 指定基地址的接口
     */
    public <T> T getOrignalApiService(String baseUrl, Class<T> service) {
        return getRetrofit(baseUrl).create(service);
    }
}
