/*
 * Declares the Retrofit GET call that sends the partner code, partner key, an int authentication
 * type, the auth info and the mac as query parameters, and emits an AuthResponse wrapped in
 * ApiResponse.
 */
package com.ixrerix.times.api;

import com.ixrerix.times.model.ApiResponse;
import com.ixrerix.times.model.AuthResponse;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface AuthApi {

    /**
     * 获取鉴权信息
     */
    @GET("nc_auth/")
    Observable<ApiResponse<AuthResponse>> authenticate(@Query("partnerCode") String partnerCode,
                                                       @Query("partnerKey") String partnerKey, @Query("authenType") int authenType, @Query("authInfo") String authInfo, @Query("mac") String mac);

}
