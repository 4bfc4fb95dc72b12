/*
 * Declares a Retrofit GET call that returns the screen list as an ArrayList of IndicatorInfo with
 * no paging, wrapped in ApiResponse and emitted through an RxJava Observable.
 */
package com.ixrerix.times.api;

import com.ixrerix.times.model.ApiResponse;
import com.ixrerix.times.model.IndicatorInfo;

import java.util.ArrayList;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface ScreenListApi {

    /**
     * 屏幕列表
     */
    @GET("screenList/")
    Observable<ApiResponse<ArrayList<IndicatorInfo>>> getScreenList(@Query("partnerCode") String partnerCode, @Query("token") String token, @Query("mac") String mac);
}
