/*
 * Declares a Retrofit GET call that checks for an upgrade: the key goes into the path, and the
 * partner code, token, mac and channel go into the query string.
 */
package com.ixrerix.times.api;

import com.ixrerix.times.model.ApiResponse;
import com.ixrerix.times.model.Upgrade;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 检查升级
 */
public interface UpgradeApi {

    @GET("upgrade/{key}/")
    Observable<ApiResponse<Upgrade>> checkUpgrade(@Path("key") String key, @Query("partnerCode") String partnerCode, @Query("token") String token, @Query("mac") String mac, @Query("channel") String channel);

}
