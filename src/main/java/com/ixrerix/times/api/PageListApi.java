package com.ixrerix.times.api;

import com.ixrerix.times.model.ApiResponse;
import com.ixrerix.times.model.ModelList;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 模型请求
 */
public interface PageListApi {

    /**
     * 分页列表请求
     */
    @GET("pageList/{screenId}/{pageNo}/")
    Observable<ApiResponse<ModelList>> getPageList(@Path("screenId") int screenId, @Path("pageNo") int pageNo, @Query("partnerCode") String partnerCode, @Query("token") String token, @Query("mac") String mac);

}
