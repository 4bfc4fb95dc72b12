/*
 * Builds analytics events as protobuf messages and posts them over HTTP. initBaseArgs fills a
 * shared Base header and the URL prefixes once. Each send method then stamps that header through
 * sendPingBack (or sendPingBackSecondary for network flow) with a sequence number, time and event
 * code, fills its own reused static builder from the message body, and hands it to sendProto or
 * postProto. Required fields that are missing get "error" or -999, while optional ones are left
 * unset. Some events first fill commonArgsCollector or waterfallCollector, which buildNgBase and
 * buildWaterfallPage turn into nested messages. All builders and collectors are static and shared,
 * so each event has to be fully built and sent before the next one starts.
 */
package com.ixrerix.times.util;

import android.os.Build;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;

import cn.ixrerix.ng.android.AppUpdate;
import cn.ixrerix.ng.android.AreaExposure;
import cn.ixrerix.ng.android.Base;
import cn.ixrerix.ng.android.ChangeRate;
import cn.ixrerix.ng.android.Collect;
import cn.ixrerix.ng.android.ExitApk;
import cn.ixrerix.ng.android.FilterSet;
import cn.ixrerix.ng.android.FirstScreen;
import cn.ixrerix.ng.android.HeartBeat;
import cn.ixrerix.ng.android.Netflow;
import cn.ixrerix.ng.android.NgBase;
import cn.ixrerix.ng.android.PageJump;
import cn.ixrerix.ng.android.Play;
import cn.ixrerix.ng.android.Search;
import cn.ixrerix.ng.android.SelectVideo;
import cn.ixrerix.ng.android.StartUp;
import cn.ixrerix.ng.android.Topic;
import cn.ixrerix.ng.android.WaterfallPage;

import com.ixrerix.times.GitvNewTimesApplication;
import com.ixrerix.times.data.usage.AlbumInfo;
import com.ixrerix.times.data.usage.AppStartMessageBody;
import com.ixrerix.times.data.usage.CommonMessageBody;
import com.ixrerix.times.data.usage.JumpMessageBody;
import com.ixrerix.times.data.usage.NetFlowMessageBody;
import com.ixrerix.times.data.usage.PlayMessageBody2;
import com.ixrerix.times.data.usage.SearchMessageBody;
import com.ixrerix.times.data.usage.SelectMessageBody;
import com.ixrerix.times.data.usage.SessionState;
import com.ixrerix.times.data.usage.TimesDataSource;
import com.ixrerix.times.data.usage.TimesExposureMessageBody;
import com.ixrerix.times.data.usage.TimesFilterMessageBody;
import com.ixrerix.times.data.usage.TopicMessageBody;
import com.ixrerix.times.data.usage.UpgradeMessageBody;
import com.ixrerix.times.codes.CodedEnum;
import com.ixrerix.times.codes.LogEvent;
import com.ixrerix.times.codes.PlayBlockType;
import com.ixrerix.times.config.GlobalConfig;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.Message;
import com.google.protobuf.UninitializedMessageException;

import java.io.IOException;
import java.util.Arrays;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.adapter.rxjava.GitvRequestListener;

/**
 * 使用protocol buff 协议来发送打点数据
 */

public class PingBack {
    private final static String TAG = "ProtobufUtils";

    /**
     * One reusable builder per event type, shared across calls; each sender either clears it or
     * overwrites the fields it uses before building the next event.
     */
    private static StartUp.Builder startUpBuilder = StartUp.newBuilder();
    private static ExitApk.Builder exitAppBuilder = ExitApk.newBuilder();
    private static HeartBeat.Builder heartBeatBuilder = HeartBeat.newBuilder();
    private static FirstScreen.Builder firstScreenBuilder = FirstScreen.newBuilder();
    private static Play.Builder playBuilder = Play.newBuilder();
    private static AreaExposure.Builder areaExposureBuilder = AreaExposure.newBuilder();
    private static SelectVideo.Builder selectVideoBuilder = SelectVideo.newBuilder();
    private static Collect.Builder collectBuilder = Collect.newBuilder();
    private static PageJump.Builder pageJumpBuilder = PageJump.newBuilder();
    private static Topic.Builder topicBuilder = Topic.newBuilder();
    private static AppUpdate.Builder appUpdateBuilder = AppUpdate.newBuilder();
    private static Search.Builder searchBuilder = Search.newBuilder();
    private static FilterSet.Builder filterSetBuilder = FilterSet.newBuilder();
    private static Netflow.Builder netflowBuilder = Netflow.newBuilder();
    private static ChangeRate.Builder changeRateBuilder = ChangeRate.newBuilder();


    /**
     * Counter stamped as Ls by sendPingBack; it starts at 0, so the first event carries 1.
     */
    private static long sequence = 0;
    /**
     * Separate counter advanced only by sendPingBackSecondary, so network flow events are numbered
     * apart from all the others.
     */
    private static long altSequence = 0;
    /**
     * Shared header attached to every event. initBaseArgs fills the device fields, and each
     * stamping call rewrites sequence, time and event code.
     */
    private static Base.Builder baseBuilder = Base.newBuilder();
    /**
     * The three prefixes stay empty until initBaseArgs runs. pageUrlPrefix serves sendProto,
     * playUrlPrefix serves play-stop events in sendPlay, and networkFlowUrlPrefix serves
     * sendNetFlow.
     */
    private static StringBuilder pageUrlPrefix = new StringBuilder();//页面相关打点
    private static StringBuilder playUrlPrefix = new StringBuilder();//播放相关打点

    private static StringBuilder networkFlowUrlPrefix = new StringBuilder();//网络流量打点

    /**
     * Sent for a required string field whose value is blank; invalidValue is sent for a required
     * number that is null or negative.
     */
    private static String errorValue = "error";
    private static int invalidValue = -999;

    /**
     * Reused by buildNgBase, which clears it on every call.
     */
    private static NgBase.Builder ngBaseBuilder = NgBase.newBuilder();

    /**
     * Created on the first post and reused for every later one.
     */
    private static OkHttpClient httpClient;
    /**
     * Scratch holder that a sender fills just before buildNgBase reads it; every sender that uses
     * it resets it first, so values from an earlier event do not carry over.
     */
    private static CommonMessageBody commonArgsCollector = new CommonMessageBody();

    private static WaterfallPage.Builder waterfallPageBuilder = WaterfallPage.newBuilder();
    /**
     * Scratch holder read by buildWaterfallPage; sendJump, sendPlay and sendTopic each reset it
     * before filling it.
     */
    private static SessionState waterfallCollector = new SessionState();

    /**
     * 打点有些参数需要提前获取
     */
    public static void initBaseArgs() {
        // Height comes first, then width: a height of 1080 and a width of 1920 give "1080*1920".
        String resolution = String.format("%d*%d",
                DeviceUtils.getScreenHeight(GitvNewTimesApplication.getAppContext()),
                DeviceUtils.getScreenWidth(GitvNewTimesApplication.getAppContext())
        );

        // Each device field falls back to "error" when it is blank or the literal text "null", so
        // every one of these header fields gets a value even when a lookup fails.
        baseBuilder
                .setHM(isBlankString(Build.MODEL) ? errorValue : Build.MODEL)
                .setMC(isBlankString(DeviceUtils.getMacAddress()) ? errorValue : DeviceUtils.getMacAddress())
                .setOs(isBlankString(Build.VERSION.RELEASE) ? errorValue : Build.VERSION.RELEASE)
                .setP(isBlankString("NEW_ERA") ? errorValue : "NEW_ERA")
                .setRe(isBlankString(resolution) ? errorValue : resolution)
                .setUI(isBlankString("YOUR_APP_ID") ? errorValue : "YOUR_APP_ID")
                .setV(isBlankString("1.1.07") ? errorValue : "1.1.07")
                .setSTBID(isBlankString(DeviceUtils.getSerialNumber()) ? errorValue : DeviceUtils.getSerialNumber())
                .setHmci(isBlankString(DefaultAppConfig.getHmcId()) ? errorValue : DefaultAppConfig.getHmcId())
                .setHmcn(isBlankString(DefaultAppConfig.getHmcName()) ? errorValue : DefaultAppConfig.getHmcName())
                .setRegion(isBlankString(DefaultAppConfig.getHmcRegion()) ? errorValue : DefaultAppConfig.getHmcRegion());

        // The prefixes are appended to, not replaced, so a second call would add a second copy to
        // each one. The query uses the raw MAC lookup, without the "error" fallback applied above.
        pageUrlPrefix.append(GlobalConfig.serverUrls.getPingbackEventUrl())
                .append("?MC=").append(DeviceUtils.getMacAddress())
                .append("&pv=").append(baseBuilder.getPV());

        playUrlPrefix.append(GlobalConfig.serverUrls.getBufferUrl())
                .append("?MC=").append(DeviceUtils.getMacAddress())
                .append("&pv=").append(baseBuilder.getPV());

        // The network flow address adds a fixed path under the pingback URL before its query
        // string.
        networkFlowUrlPrefix.append(GlobalConfig.serverUrls.getPingbackUrl())
                .append("/network_flow_pb/n")
                .append("?MC=").append(DeviceUtils.getMacAddress())
                .append("&pv=").append(baseBuilder.getPV());
    }

    //********************NEW PING BACK*********************************************


    /**
     * 网络流量打点
     */
    public static void sendNetFlow(NetFlowMessageBody messageBody) {
        // A null body is logged and dropped before any shared state is touched.
        if (messageBody == null) {
            LogUtils.logError(TAG, "appNetFlowProtoBuf: error");
            return;
        }

        //reset
        netflowBuilder.clear();

        // Stamps the header with the secondary counter, so this event's Ls comes from altSequence.
        // If the header fails its trial build, nothing is sent.
        if (!sendPingBackSecondary(LogEvent.TIMES_NET_FLOW.getCode())) {
            return;
        }

        // Each traffic count that is null or negative is sent as -999; zero is kept as a real
        // value.
        netflowBuilder
                .setBase(baseBuilder)
                .setNup(isInvalidLong(messageBody.getNup()) ? invalidValue : messageBody.getNup())
                .setNdown(isInvalidLong(messageBody.getNdown()) ? invalidValue : messageBody.getNdown())
                .setPup(isInvalidLong(messageBody.getPup()) ? invalidValue : messageBody.getPup())
                .setPdown(isInvalidLong(messageBody.getPdown()) ? invalidValue : messageBody.getPdown())
        ;

        // Posted to the network flow address rather than the page address that sendProto uses.
        postProto(netflowBuilder, networkFlowUrlPrefix.toString());
    }

    /**
     * 启动和退出打点比较特殊
     *
     * @param logEvent      主要需要 TIMES_EXIT_APP TIMES_ENTER_APP
     * @param messageBody   AppStartMessageBody 需要serialNumber和duration
     */
    public static void sendAppStartOrExit(LogEvent logEvent, AppStartMessageBody messageBody) {
        if (logEvent == null || messageBody == null) {
            return;
        }

        // Only TIMES_ENTER_APP selects the start message. Every other code, not just
        // TIMES_EXIT_APP, takes the exit branch and is stamped as TIMES_EXIT_APP.
        if (logEvent.getCode() == LogEvent.TIMES_ENTER_APP.getCode()) {
            //进入APP
            if (!sendPingBack(LogEvent.TIMES_ENTER_APP.getCode())) {
                return;
            }

            // This builder is not cleared, but base, Sn and Tl are set on every call, so they
            // always hold the current call's values.
            startUpBuilder
                    .setBase(baseBuilder)
                    .setSn(isBlankString(messageBody.getSerialNumber()) ? errorValue : messageBody.getSerialNumber())
                    .setTl(isInvalidInteger(messageBody.getDuration()) ? invalidValue : messageBody.getDuration())
            ;

            sendProto(startUpBuilder);
        } else {
            //退出APP
            if (!sendPingBack(LogEvent.TIMES_EXIT_APP.getCode())) {
                return;
            }

            exitAppBuilder
                    .setBase(baseBuilder)
                    .setSn(isBlankString(messageBody.getSerialNumber()) ? errorValue : messageBody.getSerialNumber())
                    .setTl(isInvalidInteger(messageBody.getDuration()) ? invalidValue : messageBody.getDuration())
            ;

            sendProto(exitAppBuilder);
        }

    }

    /**
     * 曝光打点
     */
    public static void sendAreaExposure(TimesDataSource dataSource, TimesExposureMessageBody messageBody) {
        if (dataSource == null || messageBody == null) {
            Log.d(TAG, "appExposureProtoBuf: error");
            return;
        }

        // Cleared before the header check, so a failed check still leaves no fields from the
        // previous exposure.
        areaExposureBuilder.clear();

        if (!sendPingBack(LogEvent.TIMES_AREA.getCode())) {
            return;
        }

        // A missing source enum becomes -999 and a blank model page id becomes "error". Both are
        // sent in every case.
        areaExposureBuilder
                .setBase(baseBuilder)
                .setMnid(isBlankString(messageBody.getModelPageId()) ? errorValue : messageBody.getModelPageId())
                .setSi(isNull(dataSource.getTimesSource()) ? invalidValue : dataSource.getTimesSource().getCode())
        ;

        // From here on, optional fields are set only when present; blank ones stay unset instead
        // of getting placeholders.
        if (!isBlankString(messageBody.getModelName())) {
            areaExposureBuilder.setMn(messageBody.getModelName());
        }

        if (!isNull(messageBody.getAreaType())) {
            areaExposureBuilder.setMnt(messageBody.getAreaType().getCode());
        }

        if (!isBlankString(messageBody.getAreaPos())) {
            // A non-numeric area position such as "3a" becomes 0 through parseIntSafe.
            areaExposureBuilder.setMnp(parseIntSafe(messageBody.getAreaPos()));
        }

        if (!isBlankString(messageBody.getScreenId())) {
            areaExposureBuilder.setWi(messageBody.getScreenId());
        }

        if (!isBlankString(messageBody.getScreenName())) {
            areaExposureBuilder.setWn(messageBody.getScreenName());
        }

        if (!isBlankString(dataSource.getDataSourceName())) {
            areaExposureBuilder.setSin(dataSource.getDataSourceName());
        }

        sendProto(areaExposureBuilder);
    }

    /**
     * 点击收藏打点
     *
     * @param selectMessageBody 和选择打点使用同一个数据结构
     */
    public static void sendFavourite(TimesDataSource dataSource, SelectMessageBody selectMessageBody) {
        if (dataSource == null || selectMessageBody == null) {
            Log.d(TAG, "appFavouriteProtoBuf: error");
            return;
        }

        collectBuilder.clear();

        if (!sendPingBack(LogEvent.TIMES_STORE.getCode())) {
            return;
        }

        collectBuilder
                .setBase(baseBuilder)
                .setOt(isInvalidInteger(selectMessageBody.getOptType()) ? invalidValue : selectMessageBody.getOptType());

        // The collector has to be filled before buildNgBase runs, because buildNgBase copies
        // whatever the collector holds at that moment.
        commonArgsCollector.reset();
        commonArgsCollector
                .setCode(dataSource.getTimesSource().getCode())
                .setName(dataSource.getDataSourceName())
                .setId(selectMessageBody.getAlbumId())
                .setPic(selectMessageBody.getAlbumName())
                .setExtra(selectMessageBody.getScreenId())
                .setValue(selectMessageBody.getChannelId())
                .setTag(selectMessageBody.getChannelName());

        // Protobuf builds the nested message at this call, so later reuse of ngBaseBuilder does
        // not change this event.
        collectBuilder.setNgbase(buildNgBase());

        sendProto(collectBuilder);
    }

    /**
     * 筛选打点
     */
    public static void sendFilter(TimesDataSource dataSource, TimesFilterMessageBody messageBody) {
        if (dataSource == null || messageBody == null) {
            Log.d(TAG, "appFilterProtoBuf: error");
            return;
        }

        filterSetBuilder.clear();

        if (!sendPingBack(LogEvent.TIMES_FILTER.getCode())) {
            return;
        }

        filterSetBuilder
                .setBase(baseBuilder)
                .setOt(isInvalidInteger(messageBody.getOptionType()) ? invalidValue : messageBody.getOptionType())
                .setSi(isNull(dataSource.getTimesSource()) ? invalidValue : dataSource.getTimesSource().getCode())
        ;

        if (!isBlankString(dataSource.getDataSourceName())) {
            filterSetBuilder.setSin(dataSource.getDataSourceName());
        }

        // A filter value of 0 is sent; only null or negative values are left out.
        if (!isInvalidInteger(messageBody.getFilter())) {
            filterSetBuilder.setFilter(messageBody.getFilter());
        }

        sendProto(filterSetBuilder);
    }

    /**
     * 跳转打点
     */
    public static void sendJump(TimesDataSource dataSource, JumpMessageBody messageBody) {
        if (dataSource == null || messageBody == null) {
            Log.d(TAG, "appJumpProtoBuf: error");
            return;
        }

        pageJumpBuilder.clear();

        if (!sendPingBack(LogEvent.TIMES_JUMP.getCode())) {
            return;
        }

        pageJumpBuilder.setBase(baseBuilder);
        pageJumpBuilder.setSi(isNull(dataSource.getTimesSource()) ? invalidValue : dataSource.getTimesSource().getCode());

        if (!isBlankString(dataSource.getDataSourceName())) {
            pageJumpBuilder.setSin(dataSource.getDataSourceName());
        }

        // Reset first so positions from an earlier jump, play or topic event do not leak in. Each
        // field below is stored only when it is valid.
        waterfallCollector.reset();
        if (!isInvalidInteger(messageBody.getPosition())) {
            waterfallCollector.setBufferPos(messageBody.getPosition());
        }

        if (!isInvalidInteger(messageBody.getPosX())) {
            waterfallCollector.setEndPos(messageBody.getPosX());
        }

        if (!isInvalidInteger(messageBody.getPosY())) {
            waterfallCollector.setLastPos(messageBody.getPosY());
        }

        if (!isInvalidInteger(messageBody.getAreaPos())) {
            waterfallCollector.setStartPos(messageBody.getAreaPos());
        }

        if (!isBlankString(messageBody.getAreaId())) {
            waterfallCollector.setMediaName(messageBody.getAreaId());
        }

        if (!isBlankString(messageBody.getAreaName())) {
            waterfallCollector.setMediaId(messageBody.getAreaName());
        }
        // Built only after the collector is filled; the waterfall builder's contents are captured
        // at this call.
        pageJumpBuilder.setWaterfallpage(buildWaterfallPage());

        if (!isBlankString(messageBody.getScreenId())) {
            pageJumpBuilder.setSwi(messageBody.getScreenId());
        }

        if (!isBlankString(messageBody.getScreenName())) {
            pageJumpBuilder.setSwn(messageBody.getScreenName());
        }

        // Jo carries the code of the body's own data source enum, separate from Si, which comes
        // from the dataSource argument.
        if (!isNull(messageBody.getDataSource())) {
            pageJumpBuilder.setJo(messageBody.getDataSource().getCode());
        }

        if (!isNull(messageBody.getJumpType())) {
            pageJumpBuilder.setJot(messageBody.getJumpType().getCode());
        }

        if (!isBlankString(messageBody.getJumpId())) {
            pageJumpBuilder.setJoid(messageBody.getJumpId());
        }

        if (!isBlankString(messageBody.getJumpName())) {
            pageJumpBuilder.setJon(messageBody.getJumpName());
        }

        if (!isBlankString(dataSource.getJumpFromId())) {
            pageJumpBuilder.setJfid(dataSource.getJumpFromId());
        }

        if (!isBlankString(dataSource.getJumpFromName())) {
            pageJumpBuilder.setJfpn(dataSource.getJumpFromName());
        }

        sendProto(pageJumpBuilder);
    }

    /**
     * 用户心跳打点
     */
    public static void sendHeartBeat() {
        // A heartbeat carries only the header, so its builder needs no clearing: base is the only
        // field set here, and it is rewritten each time.
        if (!sendPingBack(LogEvent.TIMES_HEART.getCode())) {
            return;
        }

        heartBeatBuilder.setBase(baseBuilder);

        sendProto(heartBeatBuilder);
    }

    /**
     * 搜索打点
     */
    public static void sendSearch(TimesDataSource dataSource, SearchMessageBody messageBody) {
        if (dataSource == null || messageBody == null) {
            Log.d(TAG, "appSearchProtoBuf: error");
            return;
        }

        searchBuilder.clear();

        if (!sendPingBack(LogEvent.TIMES_SEARCH.getCode())) {
            return;
        }

        // The keyword falls back to "error", and the option and keyboard types fall back to -999.
        searchBuilder
                .setBase(baseBuilder)
                .setKw(isBlankString(messageBody.getSearchKeyWord()) ? errorValue : messageBody.getSearchKeyWord())
                .setOt(isInvalidInteger(messageBody.getOptType()) ? invalidValue : messageBody.getOptType())
                .setKt(isNull(messageBody.getKeyboardType()) ? invalidValue : messageBody.getKeyboardType().getCode());

        // Search fills a different set of collector slots than play or selection does; title, URL
        // and key stay empty after the reset and are therefore omitted by buildNgBase.
        commonArgsCollector.reset();
        commonArgsCollector
                .setCode(dataSource.getTimesSource().getCode())
                .setName(dataSource.getDataSourceName())
                .setId(messageBody.getChannelId())
                .setPic(messageBody.getAlbumName())
                .setExtra(messageBody.getSearchId())
                .setValue(messageBody.getChannelName())
                .setTag(messageBody.getExtra());

        searchBuilder.setNgbase(buildNgBase());

        // A position of 0 is kept; only null or negative positions are left out.
        if (!isInvalidInteger(messageBody.getPos())) {
            searchBuilder.setPos(messageBody.getPos());
        }

        sendProto(searchBuilder);
    }

    /**
     * 播放打点
     */
    public static void sendPlay(TimesDataSource dataSource, PlayMessageBody2 playBody) {
        if (dataSource == null || playBody == null) {
            Log.d(TAG, "appPlayProtoBuf: error");
            return;
        }

        playBuilder.clear();

        if (!sendPingBack(LogEvent.TIMES_PLAY.getCode())) {
            return;
        }

        // Worked out before building: only BLOCK_AFTER_PLAYING sends the event to the play address
        // at the end, and every other or missing block type goes through sendProto.
        boolean isPlayStop = playBody != null && playBody.getBlockType() != null && playBody.getBlockType() == PlayBlockType.BLOCK_AFTER_PLAYING;

        // A negative duration such as -1 becomes -999. Bsc parses the exit name, so "12" gives 12,
        // "x" gives 0, and a blank name gives -999.
        playBuilder
                .setBase(baseBuilder)
                .setVer(isBlankString(playBody.getVideoRateId()) ? errorValue : playBody.getVideoRateId())
                .setTl(isInvalidInteger(playBody.getDuration()) ? invalidValue : playBody.getDuration())
                .setPl(isInvalidInteger(playBody.getPlayDuration()) ? invalidValue : playBody.getPlayDuration())
                .setBt(isNull(playBody.getBlockType()) ? invalidValue : playBody.getBlockType().getCode())
                .setBm(isInvalidInteger(playBody.getBlockDuration()) ? invalidValue : playBody.getBlockDuration())
                .setPo(isBlankString(playBody.getPlayOrder()) ? errorValue : playBody.getPlayOrder())
                .setPt(isNull(playBody.getPlayType()) ? invalidValue : playBody.getPlayType().getCode())
                .setVt(isNull(playBody.getVideoType()) ? invalidValue : playBody.getVideoType().getCode())
                .setOfs(isInvalidInteger(playBody.getPlayOffset()) ? invalidValue : playBody.getPlayOffset())
                .setCon(isNull(playBody.getConType()) ? invalidValue : playBody.getConType().getCode())
                .setCd(isInvalidInteger(playBody.getPauseTime()) ? invalidValue : playBody.getPauseTime())
                .setBsc(isBlankString(playBody.getExitName()) ? invalidValue : parseIntSafe(playBody.getExitName()))
        ;

        // The collector is filled in full here, including title, URL and key, so buildNgBase can
        // set every optional nested field that is non-blank.
        commonArgsCollector.reset();
        commonArgsCollector
                .setCode(dataSource.getTimesSource().getCode())
                .setName(dataSource.getDataSourceName())
                .setId(playBody.getAlbumId())
                .setPic(playBody.getAlbumName())
                .setExtra(playBody.getScreenId())
                .setTitle(playBody.getVideoId())
                .setUrl(playBody.getVideoName())
                .setKey(playBody.getScreenName())
                .setValue(playBody.getExtraTag())
                .setTag(playBody.getExtraName())
        ;

        // Captured now, before the waterfall step below, which reuses no part of the ngBase state.
        playBuilder.setNgbase(buildNgBase());


        // The start position comes from parseIntSafe, so a blank or non-numeric entry tag yields
        // 0. That value is non-negative, so buildWaterfallPage still writes it as Smnp.
        waterfallCollector.reset();
        waterfallCollector
                .setStartPos(parseIntSafe(playBody.getEntryTag()))
                .setMediaId(playBody.getRefererName())
                .setMediaName(playBody.getRefererId());
        // These four values reach the waterfall only when non-negative; a null or negative one
        // leaves its slot as the reset left it.
        if (!isInvalidInteger(playBody.getPlayRate())) {
            waterfallCollector.setBufferPos(playBody.getPlayRate());
        }
        if (!isInvalidInteger(playBody.getBufferTime())) {
            waterfallCollector.setEndPos(playBody.getBufferTime());
        }
        if (!isInvalidInteger(playBody.getBufferCount())) {
            waterfallCollector.setLastPos(playBody.getBufferCount());
        }
        if (!isInvalidInteger(playBody.getPlaySpeed())) {
            waterfallCollector.setStage(playBody.getPlaySpeed());
        }

        playBuilder.setWaterfallpage(buildWaterfallPage());

        if (!isBlankString(playBody.getEntryName())) {
            playBuilder.setSwi(playBody.getEntryName());
        }

        if (!isBlankString(playBody.getExitTag())) {
            playBuilder.setSwn(playBody.getExitTag());
        }

        // A seek offset of 0 is sent; null or negative offsets leave Rtp unset.
        if (!isInvalidInteger(playBody.getSeekOffset())) {
            playBuilder.setRtp(playBody.getSeekOffset());
        }

        if (!isBlankString(playBody.getSessionId())) {
            playBuilder.setSti(playBody.getSessionId());
        }
        if (!isBlankString(playBody.getSessionName())) {
            playBuilder.setStn(playBody.getSessionName());
        }
        if (!isBlankString(dataSource.getJumpFromId())) {
            playBuilder.setJfid(dataSource.getJumpFromId());
        }
        if (!isBlankString(dataSource.getJumpFromName())) {
            playBuilder.setJfpn(dataSource.getJumpFromName());
        }

        // The choice made at the top picks the address: play-stop events go to the play prefix,
        // everything else to the page prefix.
        if (isPlayStop) {
            postProto(playBuilder, playUrlPrefix.toString());
        } else {
            sendProto(playBuilder);
        }
    }

    /**
     * 选择打点
     */
    public static void sendSelection(TimesDataSource dataSource, SelectMessageBody selectMessageBody) {
        if (dataSource == null || selectMessageBody == null) {
            Log.d(TAG, "appSelectProtoBuf: error");
            return;
        }

        // Cleared before the header check, so a rejected event leaves no stale fields behind.
        selectVideoBuilder.clear();

        if (!sendPingBack(LogEvent.TIMES_SELECTION.getCode())) {
            return;
        }

        // Only the option type is required here; every other detail travels through the nested
        // ngBase built below.
        selectVideoBuilder
                .setBase(baseBuilder)
                .setOt(isInvalidInteger(selectMessageBody.getOptType()) ? invalidValue : selectMessageBody.getOptType())
        ;

        // Same mapping as in sendPlay, so a selection and a play of the same video fill the nested
        // fields in the same way.
        commonArgsCollector.reset();
        commonArgsCollector
                .setCode(dataSource.getTimesSource().getCode())
                .setName(dataSource.getDataSourceName())
                .setId(selectMessageBody.getAlbumId())
                .setPic(selectMessageBody.getAlbumName())
                .setExtra(selectMessageBody.getScreenId())
                .setTitle(selectMessageBody.getVideoId())
                .setUrl(selectMessageBody.getVideoName())
                .setKey(selectMessageBody.getScreenName())
                .setValue(selectMessageBody.getChannelId())
                .setTag(selectMessageBody.getChannelName())
        ;


        // Captured at this call, after the collector has been filled.
        selectVideoBuilder.setNgbase(buildNgBase());

        sendProto(selectVideoBuilder);
    }

    /**
     * 点击子专题打点
     */
    public static void sendTopic(TimesDataSource dataSource, TopicMessageBody messageBody) {
        if (dataSource == null || messageBody == null) {
            Log.d(TAG, "appTopicProtoBuf: error");
            return;
        }

        topicBuilder.clear();

        if (!sendPingBack(LogEvent.TIMES_TOPIC.getCode())) {
            return;
        }

        // Tt is text. If the topic type is a null reference, String.valueOf turns it into "null",
        // which isBlankString treats as blank, so Tt becomes "error".
        topicBuilder
                .setBase(baseBuilder)
                .setTi(isBlankString(messageBody.getTopicId()) ? errorValue : messageBody.getTopicId())
                .setTn(isBlankString(messageBody.getTopicName()) ? errorValue : messageBody.getTopicName())
                .setTt(isBlankString(String.valueOf(messageBody.getTopicType())) ? errorValue : String.valueOf(messageBody.getTopicType()))
        ;


        // Unlike the other senders, a missing source here leaves Si unset instead of sending -999.
        if (!isNull(dataSource.getTimesSource())) {
            topicBuilder.setSi(dataSource.getTimesSource().getCode());
        }

        if (!isBlankString(dataSource.getDataSourceName())) {
            topicBuilder.setSin(dataSource.getDataSourceName());
        }

        // Reset before filling, because the collector may still hold values from a previous jump
        // or play event.
        waterfallCollector.reset();

        if (!isInvalidInteger(messageBody.getPosition())) {
            waterfallCollector.setBufferPos(messageBody.getPosition());
        }

        if (!isInvalidInteger(messageBody.getPosX())) {
            waterfallCollector.setEndPos(messageBody.getPosX());
        }

        if (!isInvalidInteger(messageBody.getPosY())) {
            waterfallCollector.setLastPos(messageBody.getPosY());
        }

        if (!isBlankString(messageBody.getAreaId())) {
            waterfallCollector.setMediaName(messageBody.getAreaId());
        }

        if (!isBlankString(messageBody.getAreaName())) {
            waterfallCollector.setMediaId(messageBody.getAreaName());
        }

        // Captured after the collector is filled, so only this topic's positions appear in it.
        topicBuilder.setWaterfallpage(buildWaterfallPage());

        if (!isBlankString(dataSource.getJumpFromId())) {
            topicBuilder.setJfid(dataSource.getJumpFromId());
        }

        if (!isBlankString(dataSource.getJumpFromName())) {
            topicBuilder.setJfpn(dataSource.getJumpFromName());
        }

        sendProto(topicBuilder);
    }

    /**
     * 软件升级打点
     */
    public static void sendUpgrade(UpgradeMessageBody messageBody) {
        if (messageBody == null) {
            Log.d(TAG, "appUpgradeProtoBuf: error");
            return;
        }

        // The upgrade builder is not cleared; the fields set below are rewritten on every call.
        if (!sendPingBack(LogEvent.TIMES_UPDATE.getCode())) {
            return;
        }

        // Versions fall back to "error" and the mode and result enums fall back to -999, so every
        // field here is set on every call.
        appUpdateBuilder
                .setBase(baseBuilder)
                .setUv(isBlankString(messageBody.getUpgradeVersion()) ? errorValue : messageBody.getUpgradeVersion())
                .setUm(isNull(messageBody.getUpgradeMode()) ? invalidValue : messageBody.getUpgradeMode().getCode())
                .setR(isNull(messageBody.getResult()) ? invalidValue : messageBody.getResult().getCode())
                .setOv(isBlankString(messageBody.getOldVersion()) ? errorValue : messageBody.getOldVersion())
        ;


        sendProto(appUpdateBuilder);
    }

    /**
     * 码率切换打点
     */
    public static void sendChangeRate(AlbumInfo albumInfo) {
        // Cleared before the header check, so the optional album fields from the previous rate
        // change cannot survive.
        changeRateBuilder.clear();

        if (!sendPingBack(LogEvent.TIMES_CHANGE_RATE.getCode())) {
            return;
        }

        // Bcra and Acra are strings: an order of 3 is sent as "3", while a null or negative one is
        // sent as "error".
        changeRateBuilder
                .setBase(baseBuilder)
                .setOt(isInvalidInteger(albumInfo.getType()) ? invalidValue : albumInfo.getType())
                .setAuto(isInvalidInteger(albumInfo.getDuration()) ? invalidValue : albumInfo.getDuration())
                .setBcra(isInvalidInteger(albumInfo.getOrder()) ? errorValue : "" + albumInfo.getOrder())
                .setAcra(isInvalidInteger(albumInfo.getCount()) ? errorValue : "" + albumInfo.getCount())

        ;

        // The album and channel details are optional and are written only when non-blank.
        if (!isBlankString(albumInfo.getId())) {
            changeRateBuilder.setAi(albumInfo.getId());
        }
        if (!isBlankString(albumInfo.getName())) {
            changeRateBuilder.setAn(albumInfo.getName());
        }
        if (!isBlankString(albumInfo.getPic())) {
            changeRateBuilder.setCi(albumInfo.getPic());
        }
        if (!isBlankString(albumInfo.getTitle())) {
            changeRateBuilder.setCn(albumInfo.getTitle());
        }

        sendProto(changeRateBuilder);
    }

    //*************************NEW ASSISTANT FUNCTIONS******************

    private static boolean isInvalidInteger(Integer num) {
        // Zero counts as valid; only null or negative values, such as -1, are treated as missing.
        return num == null || num < 0;
    }

    /**
     * Same rule for longs: 0 is valid, and null or negative values are treated as missing.
     */
    private static boolean isInvalidLong(Long num) {
        return num == null || num < 0;
    }

    /**
     * Blank means null, empty, or the text "null" in any letter case, such as "NULL".
     */
    private static boolean isBlankString(String obj) {
        return TextUtils.isEmpty(obj) || obj.equalsIgnoreCase("null");
    }

    /**
     * Returns 0 when parsing fails, for example with "abc" or null, so callers cannot tell a
     * failure from a real 0.
     */
    private static int parseIntSafe(String obj) {
        try {
            return Integer.parseInt(obj);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (Throwable ignored) {
            //do nothing
        }

        return 0;
    }

    //Assist functions
    public static boolean sendPingBack(int logEventCode) {
        // The counter advances before stamping, so the first event gets 1. When it reaches
        // Long.MAX_VALUE it restarts at 1, which keeps Ls positive.
        sequence = sequence + 1;
        if (sequence >= Long.MAX_VALUE) {
            sequence = 1;
        }

        // setPV writes back the value that is already present, so PV stays as it was. TS is a
        // 14-digit year-to-second timestamp taken at stamping time.
        baseBuilder
                .setLs(String.valueOf(sequence))
                .setPV(baseBuilder.getPV())
                .setTS(DateFormat.format("yyyyMMddkkmmss", System.currentTimeMillis()).toString())
                .setA(logEventCode);

        // This trial build only checks that all required header fields are set. The built message
        // is discarded, and a false result makes the caller drop the event.
        try {
            baseBuilder.build();
        } catch (UninitializedMessageException e) {
            e.printStackTrace();
            Log.e(TAG, "sendPingBack base args error ");
            return false;
        }

        return true;
    }

    public static boolean sendPingBackSecondary(int logEventCode) {
        // Same stamping as sendPingBack, but it draws on altSequence, so the two streams count
        // independently and each wraps to 1 on its own.
        altSequence = altSequence + 1;
        if (altSequence >= Long.MAX_VALUE) {
            altSequence = 1;
        }

        baseBuilder
                .setLs(String.valueOf(altSequence))
                .setPV(baseBuilder.getPV())
                .setTS(DateFormat.format("yyyyMMddkkmmss", System.currentTimeMillis()).toString())
                .setA(logEventCode);

        try {
            baseBuilder.build();
        } catch (UninitializedMessageException e) {
            e.printStackTrace();
            Log.e(TAG, "sendPingBack base args error ");
            return false;
        }

        return true;
    }

    /**
     * Every event that is not a play-stop or network flow event is posted to the page prefix
     * through this method.
     */
    public static void sendProto(GeneratedMessageV3.Builder builder) {
        postProto(builder, pageUrlPrefix.toString());
    }

    private static void postProto(GeneratedMessageV3.Builder builder, String url) {
        Message protoMsg;
        try {
            // An event that lacks a required field is logged and dropped here, with no retry.
            protoMsg = builder.build();
        } catch (UninitializedMessageException e) {
            e.printStackTrace();
            Log.e(TAG, "sendPingBack args error ");
            return;
        }

        Log.d(TAG, protoMsg.toString());//用于调试

        // The body is the text form of the bytes that Arrays.toString produces, such as "[8, 1]",
        // sent with the octet-stream media type.
        String content = Arrays.toString(protoMsg.toByteArray());

        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        // Built on the first post and kept for later posts, so every event shares one client.
        if (httpClient == null) {
            httpClient = OkHttpClientFactory.buildClient(new GitvRequestListener(), false);
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/octet-stream"), content);
        // The message class's simple name is appended, such as "&cn=Play". The "&" works because
        // every prefix already ends in a query string.
        Request request = new Request.Builder()
                .url(url + "&cn=" + protoMsg.getClass().getSimpleName())
                .post(body)
                .build();

        Log.d(TAG, "post content = " + url + "&cn=" + protoMsg.getClass().getSimpleName() + content);

        // The request is sent asynchronously. Success and failure are only logged, so a failed
        // event is lost.
        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d(TAG, "onFailure: ");
            }

            @Override
            public void onResponse(Call call, Response response) {
                Log.d(TAG, "onResponse: " + response.code());
            }
        });
    }

    private static NgBase.Builder buildNgBase() {
        // Cleared first so fields from the previous event do not carry over into this nested
        // message.
        ngBaseBuilder.clear();

        if (commonArgsCollector == null) {
            return ngBaseBuilder;
        }

        // Si is always set, to -999 when the code is null or negative; each remaining field is
        // copied only when it is non-blank.
        ngBaseBuilder.setSi(isInvalidInteger(commonArgsCollector.getCode()) ? invalidValue : commonArgsCollector.getCode());
        if (!isBlankString(commonArgsCollector.getId())) {
            ngBaseBuilder.setAi(commonArgsCollector.getId());
        }

        if (!isBlankString(commonArgsCollector.getPic())) {
            ngBaseBuilder.setAn(commonArgsCollector.getPic());
        }

        if (!isBlankString(commonArgsCollector.getTitle())) {
            ngBaseBuilder.setVi(commonArgsCollector.getTitle());
        }

        if (!isBlankString(commonArgsCollector.getUrl())) {
            ngBaseBuilder.setVn(commonArgsCollector.getUrl());
        }

        if (!isBlankString(commonArgsCollector.getName())) {
            ngBaseBuilder.setSin(commonArgsCollector.getName());
        }

        if (!isBlankString(commonArgsCollector.getExtra())) {
            ngBaseBuilder.setMan(commonArgsCollector.getExtra());
        }

        if (!isBlankString(commonArgsCollector.getKey())) {
            ngBaseBuilder.setMvn(commonArgsCollector.getKey());
        }

        if (!isBlankString(commonArgsCollector.getValue())) {
            ngBaseBuilder.setCi(commonArgsCollector.getValue());
        }

        if (!isBlankString(commonArgsCollector.getTag())) {
            ngBaseBuilder.setCn(commonArgsCollector.getTag());
        }

        return ngBaseBuilder;
    }

    private static WaterfallPage.Builder buildWaterfallPage() {
        // Cleared first so the nested waterfall message holds only what the collector contains
        // now.
        waterfallPageBuilder.clear();

        if (waterfallCollector == null) {
            return waterfallPageBuilder;
        }

        // String slots are copied only when non-blank, and number slots only when non-negative, so
        // a 0 position is kept.
        if (!isBlankString(waterfallCollector.getMediaId())) {
            waterfallPageBuilder.setSmn(waterfallCollector.getMediaId());
        }

        if (!isBlankString(waterfallCollector.getMediaName())) {
            waterfallPageBuilder.setSmnid(waterfallCollector.getMediaName());
        }

        if (!isInvalidInteger(waterfallCollector.getStage())) {
            waterfallPageBuilder.setSmnt(waterfallCollector.getStage());
        }

        if (!isInvalidInteger(waterfallCollector.getStartPos())) {
            waterfallPageBuilder.setSmnp(waterfallCollector.getStartPos());
        }

        if (!isInvalidInteger(waterfallCollector.getEndPos())) {
            waterfallPageBuilder.setX(waterfallCollector.getEndPos());
        }

        if (!isInvalidInteger(waterfallCollector.getLastPos())) {
            waterfallPageBuilder.setY(waterfallCollector.getLastPos());
        }

        if (!isInvalidInteger(waterfallCollector.getBufferPos())) {
            waterfallPageBuilder.setPos(waterfallCollector.getBufferPos());
        }

        return waterfallPageBuilder;

    }

    /**
     * True for any null coded enum, which lets callers pick a fallback before calling getCode.
     */
    private static boolean isNull(CodedEnum codedEnum) {
        return codedEnum == null;
    }
}
