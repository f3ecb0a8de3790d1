/*
 * Static factories for OkHttp clients and Retrofit instances. Two lazily built clients share the
 * same timeouts. The plain client logs each request line to logcat; the other carries
 * caller-supplied interceptors. Each Retrofit uses scalar then Gson converters and RxJava call
 * adapters, and an entry already in retrofitMap for the base URL is returned instead.
 */
package com.belnofen.video.network;

import android.util.Log;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class Network {

    private static final String TAG = Network.class.getSimpleName();

    /**
     * Built on the first getOkHttpClientInstance call and reused afterward, whatever list later
     * callers pass.
     */
    private static OkHttpClient okHttpClientInstance;
    private static OkHttpClient okHttpClientNormalInstance;
    private static Map<String, Retrofit> retrofitMap = new HashMap<>();

    public static OkHttpClient getNormalOkHttpClientInstance() {
        if (okHttpClientNormalInstance == null) {
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
                @Override
                public void log(String message) {
                    Log.e(TAG, message);
                }
            });
            // BASIC logs the request method and URL and the response code and timing, without
            // headers or bodies.
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);

            okHttpClientNormalInstance = new OkHttpClient.Builder()
                    .addInterceptor(loggingInterceptor)
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .writeTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
        }

        return okHttpClientNormalInstance;
    }

    public static OkHttpClient getOkHttpClientInstance(List<Interceptor> interceptorList) {
        if (okHttpClientInstance == null) {
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
                @Override
                public void log(String message) {
                    Log.e(TAG, message);
                }
            });
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);

            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .writeTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS);

            // Caller interceptors are added in list order before the logger, so they run first and
            // the logger sees the request after they rewrite it.
            if (interceptorList != null && interceptorList.size() > 0) {
                for (Interceptor interceptor : interceptorList) {
                    builder.addInterceptor(interceptor);
                }
            }

            okHttpClientInstance = builder
                    .addInterceptor(loggingInterceptor)
                    .addNetworkInterceptor(loggingInterceptor)
                    .build();
        }

        return okHttpClientInstance;
    }


    public static Retrofit getRetrofitInstance(String baseUrl) {
        if (retrofitMap.containsKey(baseUrl)) {
            return retrofitMap.get(baseUrl);
        } else {
            return new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(getNormalOkHttpClientInstance())
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();
        }

    }

    /**
     * Works like the one-argument form but uses the interceptor-carrying client. The list takes
     * effect only if this call is the one that builds that client.
     */
    public static Retrofit getRetrofitInstance(String baseUrl, List<Interceptor> interceptorList) {
        if (retrofitMap.containsKey(baseUrl)) {
            return retrofitMap.get(baseUrl);
        } else {
            return new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(getOkHttpClientInstance(interceptorList))
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();
        }

    }
}
