package com.ixrerix.times.api;

import com.ixrerix.times.model.AlbumInfo;
import com.ixrerix.times.model.ApiResponse;
import com.ixrerix.times.model.PageDataBean;
import com.ixrerix.times.model.PageResult;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 搜索
 */
public interface SearchApi {

    /**
     * 搜索热词
     */
    @GET("hotRec/")
    Observable<ApiResponse<PageDataBean>> getHotRecommend(@Query("partnerCode") String partnerCode, @Query("token") String token, @Query("mac") String mac);


    /**
     * 搜索专辑
     */
    @GET("searchAlbum/")
    Observable<ApiResponse<PageResult<AlbumInfo>>> searchAlbum(
            @Query("partnerCode") String partnerCode,
            @Query("token") String token,
            @Query("startTime") String startTime,

            @Query("albumName") String albumName,
            @Query("albumNameChar") String albumNameChar,
            @Query("pageNo") int pageNo,
            @Query("pageSize") int pageSize,
            @Query("mac") String mac);
}
