/*
 * Builds the Retrofit instance for the news API, with one CompanyInterceptor on every request made
 * through it.
 */
package com.belnofen.video.network;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Interceptor;

import retrofit2.Retrofit;

public class CompanyNetworkManager extends Network {
    private static List<Interceptor> interceptorList = new ArrayList<Interceptor>();
    public static final String BASE_URL = "http://api.videoapp.example/openapi/toutiao/";

    public static Retrofit getNewsApiInstance(Context context) {
        // The static list is filled only once, so the context of the first caller is kept and the
        // interceptor is never added twice.
        if (interceptorList.size() == 0) {
            interceptorList.add(CompanyInterceptor.create(context));
        }
        return getRetrofitInstance(BASE_URL, interceptorList);
    }

}
