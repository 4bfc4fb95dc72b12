/*
 * Declares a Retrofit endpoint that fetches one album's details, wrapped in ApiResponse, as an
 * RxJava Observable that sends the GET request when it is subscribed.
 */
package com.ixrerix.times.api;

import com.ixrerix.times.model.AlbumInfo;
import com.ixrerix.times.model.ApiResponse;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 视频详情
 */
public interface AlbumInfoApi {

    @GET("ai/{albumId}/")
    Observable<ApiResponse<AlbumInfo>> getAlbumInfo(@Path("albumId") String albumId, @Query("partnerCode") String partnerCode, @Query("token") String token, @Query("mac") String mac);

}
