/*
 * Declares the three news requests as Retrofit POST calls whose parameters travel in the query
 * string and whose responses arrive as RxJava observables.
 */
package com.belnofen.video.source.remote.api;

import com.belnofen.video.entity.NewNewsTabObj;
import com.belnofen.video.entity.NewsPressConfig;

import java.util.List;
import java.util.Map;

import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface TaskApi {
    /**
     * An absolute URL replaces the client's base URL, so these calls go to their own host; the
     * encryption header is sent with each request.
     */
    @Headers({"encryption: false"})
    @POST("http://api.mokucloud.com/openapi/news/v1/news/list")
    Observable<List<NewsPressConfig>> newsPressList(@QueryMap Map<String, Object> params);

    @Headers({"encryption: false"})
    @POST("http://api.mokucloud.com/openapi/news/v1/news/recommend/list")
    Observable<List<NewsPressConfig>> newsPressRecommend(@QueryMap Map<String, Object> params);

    @Headers({"encryption: false"})
    @POST("http://api.mokucloud.com/openapi/news/v1/news/channel")
    Observable<NewNewsTabObj> videoPressChannel(@QueryMap Map<String, Object> params);
}
