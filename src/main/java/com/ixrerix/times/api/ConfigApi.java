package com.ixrerix.times.api;

import com.ixrerix.times.model.ApiResponse;
import com.ixrerix.times.model.CodeInfo;
import com.ixrerix.times.model.ServerTime;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 配置
 */
public interface ConfigApi {

    /**
     * 服务器时间
     */
    @GET("/stime")
    Observable<ApiResponse<ServerTime>> getServerTime();


    /**
     * 获取编码配置类
     */
    @GET("ecl/")
    Observable<ApiResponse<CodeInfo>> getLicence(@Query("licence") String licence, @Query("type") String type);

}
