/*
 * Declares a Retrofit GET call for a page of albums at sal/{pageNo}/, whose body is a PageResult
 * of AlbumInfo wrapped in ApiResponse.
 */
package com.ixrerix.times.api;

import com.ixrerix.times.model.AlbumInfo;
import com.ixrerix.times.model.ApiResponse;
import com.ixrerix.times.model.PageResult;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface SubAlbumListApi {

    /**
     * get sub album list
     */
    @GET("sal/{pageNo}/")
    Observable<ApiResponse<PageResult<AlbumInfo>>> getSubAlbumList(@Path("pageNo") int pageNo, @Query("partnerCode") String partnerCode, @Query("token") String token, @Query("mac") String mac);

}
