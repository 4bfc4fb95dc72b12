/*
 * Each request method creates a GitvRequestListener or takes one from the caller, and hands that
 * same listener both to service() and to the result transformer, so both refer to one request. The
 * base URL is read from GlobalConfig.serverUrls when the method runs, so that provider must be set
 * before the first request. The JSON converter is chosen on every call: the shared Gson instance,
 * or a Jackson mapper that is built on first use and then reused. Only saveDataSource makes no
 * request.
 */
package com.ixrerix.times.data;

import android.content.Context;
import android.content.Intent;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.module.SimpleModule;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ixrerix.times.BuildConfig;
import com.ixrerix.times.api.AlbumInfoApi;
import com.ixrerix.times.api.AlbumListApi;
import com.ixrerix.times.api.AlbumNavApi;
import com.ixrerix.times.api.AuthApi;
import com.ixrerix.times.api.ConfigApi;
import com.ixrerix.times.api.PageApi;
import com.ixrerix.times.api.PageListApi;
import com.ixrerix.times.api.PlayApi;
import com.ixrerix.times.api.ScreenListApi;
import com.ixrerix.times.api.SearchApi;
import com.ixrerix.times.api.SubAlbumListApi;
import com.ixrerix.times.api.TopicApi;
import com.ixrerix.times.api.UpgradeApi;
import com.ixrerix.times.api.UrlApi;
import com.ixrerix.times.api.VideoListApi;
import com.ixrerix.times.config.GlobalConfig;
import com.ixrerix.times.intent.IntentGsonAdapter;
import com.ixrerix.times.intent.IntentJacksonDeserializer;
import com.ixrerix.times.model.AlbumInfo;
import com.ixrerix.times.model.AuthResponse;
import com.ixrerix.times.model.CodeInfo;
import com.ixrerix.times.model.DataApiResult;
import com.ixrerix.times.model.HistoryInfo;
import com.ixrerix.times.model.IndicatorInfo;
import com.ixrerix.times.model.ModelList;
import com.ixrerix.times.model.ModelListData;
import com.ixrerix.times.model.PageDataBean;
import com.ixrerix.times.model.PageResult;
import com.ixrerix.times.model.SeriesInfo;
import com.ixrerix.times.model.ServerTime;
import com.ixrerix.times.model.TopicInfo;
import com.ixrerix.times.model.TopicInfo2;
import com.ixrerix.times.model.TopicItemInfo;
import com.ixrerix.times.model.Upgrade;
import com.ixrerix.times.model.VideoInfo;
import com.ixrerix.times.service.AuthHelper;
import com.ixrerix.times.util.AppConfig;
import com.ixrerix.times.util.DataSourceCache;
import com.ixrerix.times.util.DeviceUtils;
import com.ixrerix.times.util.JsonUtils;
import com.ixrerix.times.util.ResultTransformer;
import com.ixrerix.times.util.ServiceFactory;

import java.util.ArrayList;

import retrofit2.adapter.rxjava.GitvRequestListener;
import rx.Observable;

/**
 * 数据接口入口：每个方法建好对应的接口服务，带上 partnerCode、token 与 mac，
 * 返回已经过 {@link ResultTransformer} 校验、只含 data 的 Observable。
 */
public class DataManager {

    /**
     * Sent on every request except getServerTime and getTalAlbumInfo.
     */
    private static final String PARTNER_CODE = "NEW_ERA";
    /**
     * Sent only by authenticate, next to the partner code.
     */
    private static final String PARTNER_KEY = "YOUR_PARTNER_KEY";
    /** 认证方式：设备认证，认证信息为 mac。 */
    private static final int AUTHEN_TYPE_DEVICE = 1;

    /**
     * The Intent adapter lets response fields typed as Intent be parsed; this instance is used
     * whenever JsonUtils.isGsonWorking() returns true.
     */
    private static final Gson GSON = new GsonBuilder()
            .registerTypeAdapter(Intent.class, new IntentGsonAdapter())
            .create();

    /**
     * Built lazily and then reused; read it only through jacksonMapper(), whose synchronized check
     * guards its creation.
     */
    private static ObjectMapper mapper;

    /**
     * Returns a service built with Gson when JsonUtils.isGsonWorking() is true, otherwise with the
     * Jackson mapper. The listener is passed on so the factory and the result transformer see the
     * same request; the trailing true is the same for every service built here.
     */
    private static <T> T service(String baseUrl, Class<T> api, GitvRequestListener listener) {
        if (JsonUtils.isGsonWorking()) {
            return ServiceFactory.createService(baseUrl, api, GSON, listener, true);
        }
        return ServiceFactory.createService(baseUrl, api, jacksonMapper(), listener, true);
    }

    @SuppressWarnings("unchecked")
    private static synchronized ObjectMapper jacksonMapper() {
        // The check runs inside a synchronized method, so concurrent first calls build only one
        // mapper.
        if (mapper == null) {
            SimpleModule module = new SimpleModule();
            // The raw JsonDeserializer cast lets the deserializer be registered under Intent.class
            // despite its generic type; this cast is what the unchecked suppression covers.
            module.addDeserializer(Intent.class, (JsonDeserializer) new IntentJacksonDeserializer());
            mapper = new ObjectMapper();
            // Unknown JSON properties are ignored, so fields the server adds later do not make
            // parsing fail.
            mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
            mapper.registerModule(module);
        }
        return mapper;
    }

    /**
     * The URL helpers read the provider on every call, so a changed provider applies to the next
     * request; if serverUrls is null they throw NullPointerException.
     */
    private static String epg() {
        return GlobalConfig.serverUrls.getEpgUrl();
    }

    private static String history() {
        return GlobalConfig.serverUrls.getHistoryUrl();
    }

    private static String search() {
        return GlobalConfig.serverUrls.getSearchUrl();
    }

    /**
     * Read when the request method is called, not when the Observable is subscribed, so an
     * Observable built before re-authentication still carries the old token.
     */
    private static String token() {
        return AuthHelper.getInstance().getToken();
    }

    /**
     * Sent with most requests; authenticate passes it twice.
     */
    private static String mac() {
        return DeviceUtils.getMacAddress();
    }

    /**
     * Sends no token, since this is the call that yields one; the MAC fills two argument slots
     * after the key and the auth type.
     */
    public static Observable<AuthResponse> authenticate() {
        GitvRequestListener listener = new GitvRequestListener();
        return service(GlobalConfig.serverUrls.getAuthUrl(), AuthApi.class, listener)
                .authenticate(PARTNER_CODE, PARTNER_KEY, AUTHEN_TYPE_DEVICE, mac(), mac())
                .compose(ResultTransformer.<AuthResponse>resultTransformer(listener));
    }

    public static Observable<ServerTime> getServerTime() {
        GitvRequestListener listener = new GitvRequestListener();
        // A slash is appended to the info API URL; the other base URLs are used as the provider
        // returns them. No partner code, token or MAC is sent.
        return service(GlobalConfig.serverUrls.getInfoApiUrl() + "/", ConfigApi.class, listener)
                .getServerTime()
                .compose(ResultTransformer.<ServerTime>resultTransformer(listener));
    }

    /**
     * Uses the caller's listener instead of creating one, so the caller can follow this request;
     * isFirstLogin is passed on as a string with the partner code.
     */
    public static Observable<CodeInfo> getErrorCodes(GitvRequestListener listener, String isFirstLogin) {
        return service(epg(), ConfigApi.class, listener)
                .getLicence(PARTNER_CODE, isFirstLogin)
                .compose(ResultTransformer.<CodeInfo>resultTransformer(listener));
    }

    public static Observable<Upgrade> getUpgrade() {
        GitvRequestListener listener = new GitvRequestListener();
        // Identifies the app by its build-time application id and also sends the upgrade channel
        // from AppConfig along with the token and MAC.
        return service(GlobalConfig.serverUrls.getUpgradeUrl(), UpgradeApi.class, listener)
                .checkUpgrade(BuildConfig.APPLICATION_ID, PARTNER_CODE, token(), mac(), AppConfig.getUpgradeChannel())
                .compose(ResultTransformer.<Upgrade>resultTransformer(listener));
    }

    /**
     * The listener comes from the caller, as it does for the EPG methods down to getAllAlbumInfo.
     */
    public static Observable<ArrayList<IndicatorInfo>> getIndicator(Context context, GitvRequestListener listener) {
        return service(epg(), ScreenListApi.class, listener)
                .getScreenList(PARTNER_CODE, token(), mac())
                .compose(ResultTransformer.<ArrayList<IndicatorInfo>>resultTransformer(listener));
    }

    /**
     * pageNo pages through the modules of screenId; the result is a ModelList, a page of
     * ModelData2 entries.
     */
    public static Observable<ModelList> getModelList(Context context, GitvRequestListener listener, int screenId, int pageNo) {
        return service(epg(), PageListApi.class, listener)
                .getPageList(screenId, pageNo, PARTNER_CODE, token(), mac())
                .compose(ResultTransformer.<ModelList>resultTransformer(listener));
    }

    /**
     * Fetches the cell layout of one page, chosen by screen id and page id.
     */
    public static Observable<ModelListData> getPglData(Context context, GitvRequestListener listener, int screenId, int pageId) {
        return service(epg(), PageApi.class, listener)
                .getPage(screenId, pageId, PARTNER_CODE, token(), mac())
                .compose(ResultTransformer.<ModelListData>resultTransformer(listener));
    }

    /**
     * The token comes before the partner code in this call's arguments, as it does in
     * getAllAlbumInfo.
     */
    public static Observable<TopicInfo2> getLatestAlbumInfo(Context context, GitvRequestListener listener) {
        return service(epg(), AlbumNavApi.class, listener)
                .getNavList(token(), PARTNER_CODE, mac())
                .compose(ResultTransformer.<TopicInfo2>resultTransformer(listener));
    }

    /**
     * Sends only the given url to UrlApi on the EPG base, with no partner code, token or MAC.
     */
    public static Observable<TopicInfo2> getTalAlbumInfo(Context context, GitvRequestListener listener, String url) {
        return service(epg(), UrlApi.class, listener)
                .getNavByUrl(url)
                .compose(ResultTransformer.<TopicInfo2>resultTransformer(listener));
    }

    /**
     * The token precedes the partner code in the arguments here.
     */
    public static Observable<PageResult<AlbumInfo>> getAllAlbumInfo(Context context, GitvRequestListener listener, int pageNo) {
        return service(epg(), AlbumListApi.class, listener)
                .getAlbumList(pageNo, token(), PARTNER_CODE, mac())
                .compose(ResultTransformer.<PageResult<AlbumInfo>>resultTransformer(listener));
    }

    /**
     * Delegates to getAllAlbumInfo with a null context and a new listener.
     */
    public static Observable<PageResult<AlbumInfo>> getAlbumList(int pageNo) {
        return getAllAlbumInfo(null, new GitvRequestListener(), pageNo);
    }

    /**
     * Pages through one channel's albums; chnCode is passed on unchanged.
     */
    public static Observable<PageResult<AlbumInfo>> getChannelList(String chnCode, int pageNo) {
        GitvRequestListener listener = new GitvRequestListener();
        return service(epg(), AlbumListApi.class, listener)
                .getChannelAlbumList(chnCode, pageNo, PARTNER_CODE, token(), mac())
                .compose(ResultTransformer.<PageResult<AlbumInfo>>resultTransformer(listener));
    }

    /**
     * Not paged, so the result is a plain ArrayList rather than a PageResult.
     */
    public static Observable<ArrayList<AlbumInfo>> getChannelNewList(String chnCode) {
        GitvRequestListener listener = new GitvRequestListener();
        return service(epg(), AlbumListApi.class, listener)
                .getChannelNews(chnCode, PARTNER_CODE, token(), mac())
                .compose(ResultTransformer.<ArrayList<AlbumInfo>>resultTransformer(listener));
    }

    public static Observable<AlbumInfo> getAlbumInfo(String albumId) {
        GitvRequestListener listener = new GitvRequestListener();
        return service(epg(), AlbumInfoApi.class, listener)
                .getAlbumInfo(albumId, PARTNER_CODE, token(), mac())
                .compose(ResultTransformer.<AlbumInfo>resultTransformer(listener));
    }

    /**
     * Returns one page of an album's episodes for each pageNo, as SeriesInfo of VideoInfo.
     */
    public static Observable<SeriesInfo<VideoInfo>> getVlInfo(String albumId, int pageNo) {
        GitvRequestListener listener = new GitvRequestListener();
        return service(epg(), VideoListApi.class, listener)
                .getVideoList(albumId, pageNo, PARTNER_CODE, token(), mac())
                .compose(ResultTransformer.<SeriesInfo<VideoInfo>>resultTransformer(listener));
    }

    public static Observable<TopicInfo<TopicItemInfo>> getTopicInfo(int topicId, int pageNo) {
        GitvRequestListener listener = new GitvRequestListener();
        return service(epg(), TopicApi.class, listener)
                .getTopicList(topicId, pageNo, PARTNER_CODE, token(), mac())
                .compose(ResultTransformer.<TopicInfo<TopicItemInfo>>resultTransformer(listener));
    }

    /**
     * Goes to the search server, not the EPG server.
     */
    public static Observable<PageDataBean> getHotList() {
        GitvRequestListener listener = new GitvRequestListener();
        return service(search(), SearchApi.class, listener)
                .getHotRecommend(PARTNER_CODE, token(), mac())
                .compose(ResultTransformer.<PageDataBean>resultTransformer(listener));
    }

    /**
     * The argument order differs from this method's own: the partner code and token come first,
     * then the search fields and paging, and the MAC comes last.
     */
    public static Observable<PageResult<AlbumInfo>> getSearchList(String startTime, String albumName, String albumNameChar, int pageNo, int pageSize) {
        GitvRequestListener listener = new GitvRequestListener();
        return service(search(), SearchApi.class, listener)
                .searchAlbum(PARTNER_CODE, token(), startTime, albumName, albumNameChar, pageNo, pageSize, mac())
                .compose(ResultTransformer.<PageResult<AlbumInfo>>resultTransformer(listener));
    }

    /** 收藏列表 */
    public static Observable<PageResult<AlbumInfo>> getFavouriteList(int pageNo) {
        GitvRequestListener listener = new GitvRequestListener();
        return service(history(), SubAlbumListApi.class, listener)
                .getSubAlbumList(pageNo, PARTNER_CODE, token(), mac())
                .compose(ResultTransformer.<PageResult<AlbumInfo>>resultTransformer(listener));
    }

    /** 播放历史列表 */
    public static Observable<PageResult<AlbumInfo>> getHistoryList(int pageNo) {
        GitvRequestListener listener = new GitvRequestListener();
        return service(history(), PlayApi.class, listener)
                .getHalAlbumList(pageNo, PARTNER_CODE, token(), mac())
                .compose(ResultTransformer.<PageResult<AlbumInfo>>resultTransformer(listener));
    }

    /** 专辑的播放记录与收藏状态 */
    public static Observable<HistoryInfo> getHistory(String albumId) {
        GitvRequestListener listener = new GitvRequestListener();
        // Passes null as the fourth getPlayInfo argument, between albumId and the MAC.
        return service(history(), PlayApi.class, listener)
                .getPlayInfo(PARTNER_CODE, token(), albumId, null, mac())
                .compose(ResultTransformer.<HistoryInfo>resultTransformer(listener));
    }

    /**
     * @param type 1 收藏，0 取消收藏
     */
    public static Observable<Object> setCollection(String albumId, int type) {
        GitvRequestListener listener = new GitvRequestListener();
        // Sends type through PlayApi.reportPlayStart on the history server; the Observable is
        // typed Object.
        return service(history(), PlayApi.class, listener)
                .reportPlayStart(PARTNER_CODE, token(), albumId, type, mac())
                .compose(ResultTransformer.<Object>resultTransformer(listener));
    }

    /**
     * 上报播放进度，时间单位为秒。
     */
    public static Observable<Object> setHistory(String albumId, String tvId, int time, int playOrder, int duration) {
        // Always sends type 1. For example, setHistory("a1", "t9", 120, 3, 2700) becomes
        // uploadHistory("a1", 1, "t9", 120, 3, 2700).
        return uploadHistory(albumId, 1, tvId, time, playOrder, duration);
    }

    /**
     * @param type 1 记录播放进度，0 删除播放记录
     */
    public static Observable<Object> uploadHistory(String albumId, int type, String tvId, int time, int playOrder, int duration) {
        GitvRequestListener listener = new GitvRequestListener();
        // In reportPlayProgress, type moves after time: the order is albumId, tvId, time, type,
        // playOrder, duration.
        return service(history(), PlayApi.class, listener)
                .reportPlayProgress(PARTNER_CODE, token(), albumId, tvId, time, type, playOrder, duration, mac())
                .compose(ResultTransformer.<Object>resultTransformer(listener));
    }

    /**
     * Stores the result in DataSourceCache under key; no request is made.
     */
    public static <T> void saveDataSource(String key, DataApiResult<T> result) {
        DataSourceCache.putDataSource(key, result);
    }
}
