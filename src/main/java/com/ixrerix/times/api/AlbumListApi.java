/*
 * Declares Retrofit GET endpoints for album lists: a general list by page, a channel list by page,
 * and a channel list with no paging.
 */
package com.ixrerix.times.api;

import com.ixrerix.times.model.AlbumInfo;
import com.ixrerix.times.model.ApiResponse;
import com.ixrerix.times.model.PageResult;

import java.util.ArrayList;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 荐片列表
 */
public interface AlbumListApi {

    /**
     * 荐片列表
     */
    @GET("al/{pageNo}/")
    Observable<ApiResponse<PageResult<AlbumInfo>>> getAlbumList(@Path("pageNo") int pageNo, @Query("token") String token, @Query("partnerCode") String partnerCode, @Query("mac") String mac);

    /**
     * The channel code and the page number fill the path in that order, so channel "abc" and page
     * 2 give cal/abc/2/.
     */
    @GET("cal/{chnCode}/{pageNo}/")
    Observable<ApiResponse<PageResult<AlbumInfo>>> getChannelAlbumList(@Path("chnCode") String chnCode, @Path("pageNo") int pageNo, @Query("partnerCode") String partnerCode, @Query("token") String token, @Query("mac") String mac);

    /**
     * Unlike the two paged calls, this one takes no page number, and its body is a plain ArrayList
     * rather than a PageResult.
     */
    @GET("chnNews/{chnCode}/")
    Observable<ApiResponse<ArrayList<AlbumInfo>>> getChannelNews(@Path("chnCode") String chnCode, @Query("partnerCode") String partnerCode, @Query("token") String token, @Query("mac") String mac);
}
