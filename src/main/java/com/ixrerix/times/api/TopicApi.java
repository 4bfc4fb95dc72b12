package com.ixrerix.times.api;

import com.ixrerix.times.model.ApiResponse;
import com.ixrerix.times.model.TopicInfo;
import com.ixrerix.times.model.TopicItemInfo;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 专题
 */
public interface TopicApi {

    /**
     * 请求专题数据
     */
    @GET("tal/{topicId}/{pageNo}/")
    Observable<ApiResponse<TopicInfo<TopicItemInfo>>> getTopicList(@Path("topicId") int topicId, @Path("pageNo") int pageNo, @Query("partnerCode") String partnerCode, @Query("token") String token, @Query("mac") String mac);

}
