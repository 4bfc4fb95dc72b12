package com.ixrerix.times.api;

import com.ixrerix.times.model.ApiResponse;
import com.ixrerix.times.model.SeriesInfo;
import com.ixrerix.times.model.VideoInfo;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 视频列表
 */
public interface VideoListApi {

    /**
     * 获取视频列表接口
     *
     * @param albumId     专辑ID
     * @param pageNo      页码
     * @param partnerCode 渠道标识
     * @param token       token
     * @param mac         Mac
     */
    @GET("vl/{albumId}/{pageNo}/")
    Observable<ApiResponse<SeriesInfo<VideoInfo>>> getVideoList(@Path("albumId") String albumId, @Path("pageNo") int pageNo, @Query("partnerCode") String partnerCode, @Query("token") String token, @Query("mac") String mac);


}
