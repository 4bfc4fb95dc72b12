/*
 * Declares a Retrofit GET call for one page of model data, addressed by numeric screen and page
 * ids in the path, so screen 3 and page 5 give page/3/5/.
 */
package com.ixrerix.times.api;

import com.ixrerix.times.model.ApiResponse;
import com.ixrerix.times.model.ModelListData;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 模型数据请求
 */
public interface PageApi {

    @GET("page/{screenId}/{pageId}/")
    Observable<ApiResponse<ModelListData>> getPage(@Path("screenId") int screenId, @Path("pageId") int pageId, @Query("partnerCode") String partnerCode, @Query("token") String token, @Query("mac") String mac);
}
