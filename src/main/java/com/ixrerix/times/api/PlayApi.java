package com.ixrerix.times.api;

import com.ixrerix.times.model.AlbumInfo;
import com.ixrerix.times.model.ApiResponse;
import com.ixrerix.times.model.HistoryInfo;
import com.ixrerix.times.model.PageResult;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 播放
 */
public interface PlayApi {

    /**
     * (历史/收藏/浏览记录)
     */
    @GET("hal/{pageNo}/")
    Observable<ApiResponse<PageResult<AlbumInfo>>> getHalAlbumList(@Path("pageNo") int pageNo, @Query("partnerCode") String partnerCode, @Query("token") String token, @Query("mac") String mac);


    /**
     * 开始播放
     */
    @GET("nc_s/")
    Observable<ApiResponse<Object>> reportPlayStart(@Query("partnerCode") String partnerCode, @Query("token") String token, @Query("albumId") String albumId, @Query("type") int type, @Query("mac") String mac);

    /**
     * 记录播放时间
     */
    @GET("nc_h/")
    Observable<ApiResponse<Object>> reportPlayProgress(@Query("partnerCode") String partnerCode, @Query("token") String token, @Query("albumId") String albumId, @Query("tvId") String tvId, @Query("time") int time, @Query("type") int type, @Query("playOrder") int playOrder, @Query("duration") int duration, @Query("mac") String mac);

    /**
     * 获取播放信息
     */
    @GET("nc_pi/")
    Observable<ApiResponse<HistoryInfo>> getPlayInfo(@Query("partnerCode") String partnerCode, @Query("token") String token, @Query("albumId") String albumId, @Query("tvId") String tvId, @Query("mac") String mac);
    
}
