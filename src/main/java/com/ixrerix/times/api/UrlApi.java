/*
 * Fetches navigation data from a URL that the caller supplies; @Url replaces the relative path,
 * and an absolute URL also overrides the base URL.
 */
package com.ixrerix.times.api;

import com.ixrerix.times.model.ApiResponse;
import com.ixrerix.times.model.TopicInfo2;

import retrofit2.http.GET;
import retrofit2.http.Url;

import rx.Observable;

/**
 * 根据url获取导航信息
 */
public interface UrlApi {

    @GET
    Observable<ApiResponse<TopicInfo2>> getNavByUrl(@Url String url);
}
