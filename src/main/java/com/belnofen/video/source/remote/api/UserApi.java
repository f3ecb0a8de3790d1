/*
 * Declares the user account requests; their relative paths resolve against the client's base URL,
 * and each wraps its payload in ApiResult.
 */
package com.belnofen.video.source.remote.api;

import com.belnofen.video.entity.User;
import com.belnofen.video.entity.UserExtra;
import com.belnofen.video.source.remote.result.ApiResult;

import java.util.Map;

import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface UserApi {
    /**
     * The format-data value matches the payload type: user for User, user_extra for UserExtra.
     */
    @Headers("format-data: user")
    @POST("info/base_user.json")
    Observable<ApiResult<User>> baseUser();

    @Headers("format-data: user")
    @POST("info/complete.json")
    Observable<ApiResult<User>> bindQQ(@QueryMap Map<String, Object> params);

    /**
     * Only handyRegister carries needUidToken: false alongside its format-data header.
     */
    @Headers({
            "needUidToken: false",
            "format-data: user"
    })
    @POST("account/handy_register.json")
    Observable<ApiResult<User>> handyRegister();

    @Headers("format-data: user_extra")
    @POST("info/extra_user.json")
    Observable<ApiResult<UserExtra>> extraUser();
}
