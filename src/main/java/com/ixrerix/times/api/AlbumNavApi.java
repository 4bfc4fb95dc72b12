package com.ixrerix.times.api;

import com.ixrerix.times.model.ApiResponse;
import com.ixrerix.times.model.TopicInfo2;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 导航
 */
public interface AlbumNavApi {

    /**
     * 请求清单导航
     */
    @GET("nal/")
    Observable<ApiResponse<TopicInfo2>> getNavList(@Query("token") String token, @Query("partnerCode") String partnerCode, @Query("mac") String mac);
}
