/*
 * Builds usage-report bodies for selections, favourites, topics, jumps and module exposures and
 * hands them to PingBack. Empty text fields are sent as the literal NULL, and missing data sources
 * default to the third-party source. Module exposures are debounced: sendModelExposure keeps the
 * last page id and one pending message on a lazily started background handler. That handler sends
 * the exposure 4 seconds later unless a different page or cancelExposure replaces or removes it.
 */
package com.ixrerix.times.util;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import com.ixrerix.times.GitvNewTimesApplication;
import com.ixrerix.times.R;
import com.ixrerix.times.codes.AreaMode;
import com.ixrerix.times.data.usage.JumpMessageBody;
import com.ixrerix.times.data.usage.ScreenType;
import com.ixrerix.times.data.usage.SelectMessageBody;
import com.ixrerix.times.data.usage.TimesDataSource;
import com.ixrerix.times.data.usage.TimesExposureMessageBody;
import com.ixrerix.times.data.usage.TopicMessageBody;
import com.ixrerix.times.model.AlbumInfo2;
import com.ixrerix.times.model.ComicItem;
import com.ixrerix.times.model.ModelData2;
import com.ixrerix.times.model.VideoInfo;

public class PingbackUtils {
    /**
     * Page id of the most recently scheduled exposure; -1 means none has been scheduled.
     */
    private static int lastPageId = -1;
    private static Handler handler;
    private static HandlerThread handlerThread;
    private static String TAG = "PingbackUtils";

    public static void sendEvent(JumpMessageBody jumpMessageBody, TimesDataSource dataSource) {
        PingBack.sendJump(dataSource, jumpMessageBody);
    }

    /**
     * Empty album, video and channel fields become NULL. The album title is sent as the screen
     * name and the video title as the screen id. albumInfo and video must be non-null.
     */
    public static void sendAlbumTvPingback(AlbumInfo2 albumInfo, VideoInfo video, TimesDataSource dataSource, int optType) {
        String albumId = TextUtils.isEmpty(albumInfo.getAlbumId()) ? "NULL" : albumInfo.getAlbumId();
        String albumName = TextUtils.isEmpty(albumInfo.getAlbumName()) ? "NULL" : albumInfo.getAlbumName();
        String albumTitle = TextUtils.isEmpty(albumInfo.getAlbumTitle()) ? "NULL" : albumInfo.getAlbumTitle();

        String videoId = TextUtils.isEmpty(video.getTvId()) ? "NULL" : video.getTvId();
        String videoName = TextUtils.isEmpty(video.getTvName()) ? "NULL" : video.getTvName();
        String videoTitle = TextUtils.isEmpty(video.getTvTitle()) ? "NULL" : video.getTvTitle();

        String channelId = TextUtils.isEmpty(albumInfo.getChnId()) ? "NULL" : albumInfo.getChnId();
        String channelName = TextUtils.isEmpty(albumInfo.getChnName()) ? "NULL" : albumInfo.getChnName();
        SelectMessageBody selectMessageBody = new SelectMessageBody()
                .setAlbumId(albumId)
                .setAlbumName(albumName)
                .setScreenName(albumTitle)
                .setVideoId(videoId)
                .setVideoName(videoName)
                .setScreenId(videoTitle)
                .setOptType(optType)
                .setChannelId(channelId)
                .setChannelName(channelName)
                ;
        PingBack.sendSelection(dataSource, selectMessageBody);
    }
    /**
     * Same NULL substitution as sendAlbumTvPingback but without video fields, sent through
     * PingBack.sendFavourite.
     */
    public static void sendAlbumPingback(AlbumInfo2 albumInfo,  TimesDataSource dataSource, int optType) {
        String albumId = TextUtils.isEmpty(albumInfo.getAlbumId()) ? "NULL" : albumInfo.getAlbumId();
        String albumName = TextUtils.isEmpty(albumInfo.getAlbumName()) ? "NULL" : albumInfo.getAlbumName();
        String albumTitle = TextUtils.isEmpty(albumInfo.getAlbumTitle()) ? "NULL" : albumInfo.getAlbumTitle();



        String channelId = TextUtils.isEmpty(albumInfo.getChnId()) ? "NULL" : albumInfo.getChnId();
        String channelName = TextUtils.isEmpty(albumInfo.getChnName()) ? "NULL" : albumInfo.getChnName();
        SelectMessageBody selectMessageBody = new SelectMessageBody()
                .setAlbumId(albumId)
                .setAlbumName(albumName)
                .setOptType(optType)
                .setScreenName(albumTitle)
                .setChannelName(channelName)
                .setChannelId(channelId)
                ;
        PingBack.sendFavourite(dataSource, selectMessageBody);
    }

    /**
     * A null source becomes the third-party source named from the third_app string resource, and a
     * null body becomes an empty TopicMessageBody. Favourites and history always report topic id
     * 0.
     */
    public static void sendPingback(TimesDataSource dataSource, TopicMessageBody topicMessageBody) {
        if (dataSource == null) {
            dataSource = new TimesDataSource();
            dataSource.setTimesSource(ScreenType.THIRD_APP).setDataSourceName(GitvNewTimesApplication.getAppContext().getResources().getString(R.string.third_app));
        }

        if (topicMessageBody == null) {
            topicMessageBody = new TopicMessageBody();
        }

        if (dataSource.getTimesSource()== ScreenType.MY_FAVOURITE || dataSource.getTimesSource()== ScreenType.HISTORY){
            topicMessageBody.setTopicId("0");
        }

        PingBack.sendTopic(dataSource,topicMessageBody);
    }


    /**
     * A null source counts as third party. Otherwise its ScreenType code is compared with
     * THIRD_APP and OTHERS, so that ScreenType must be non-null.
     */
    public static boolean isThirdParty(TimesDataSource dataSource){
        return dataSource == null || dataSource.getTimesSource().getCode() == ScreenType.THIRD_APP.getCode() || dataSource.getTimesSource().getCode() == ScreenType.OTHERS.getCode();
    }

    /**
     * Starts the background thread and handler on first use, or again if either is null; only
     * messages with what 0 are acted on.
     */
    public static void ensureHandler() {
        if (null == handlerThread || null == handler) {
            handlerThread = new HandlerThread("send model exposure ping back");
            handlerThread.start();
            handler = new Handler(handlerThread.getLooper()){
                @Override
                public void handleMessage(Message msg) {
                    if (msg.what == 0){
                        // msg.obj must be the ComicItem queued by sendModelExposure. The body
                        // comes from its module data, and the report is always attributed to
                        // INDEX_RECOMMEND.
                        ComicItem item = (ComicItem) msg.obj;
                        ModelData2 model = item.getModelDataBean();

                        int pageId = model.getPageId();
                        if (model != null) {
                            int modelIndex = item.getModelIndex();

                            AreaMode areaMode = LayoutUtils.getModelArea(model);
                            TimesExposureMessageBody body = new TimesExposureMessageBody();
                            body.setModelPageId(String.valueOf(model.getPageId()))
                                .setModelName(TextUtils.isEmpty(model.getMarkName()) ? "NULL" : model.getMarkName())
                                .setAreaType(areaMode)
                                .setAreaPos(model.getShowOrder())
                                .setScreenId(String.valueOf(model.getScreenId()))
                                .setScreenName(TextUtils.isEmpty(item.getScreenName())?"NULL":item.getScreenName())
                                ;
                            TimesDataSource dataSource = new TimesDataSource();
                            dataSource.setTimesSource(ScreenType.INDEX_RECOMMEND).setDataSourceName(GitvNewTimesApplication.getAppContext().getResources().getString(R.string.index_page));
                            PingBack.sendAreaExposure(dataSource, body);
                        }
                    }
                }
            };
        }
    }

    /**
     * A page id equal to the last scheduled one is ignored; a new one replaces any pending what-0
     * message and is sent after 4000 ms. For example, page 5 then page 7 within 4 seconds reports
     * only page 7. Page 7 again is then dropped, even after it was sent, until cancelExposure
     * resets lastPageId.
     */
    public static void sendModelExposure(ComicItem item) {
        ensureHandler();
        ModelData2 model = item.getModelDataBean();
        if (model.getPageId() == lastPageId){
            return;
        }

        lastPageId = model.getPageId();
        //保证上一次发送的被取消，并重复发送正确的焦点数据
        handler.removeMessages(0);
        Message msg = handler.obtainMessage(0);
        msg.obj = item;

        handler.sendMessageDelayed(msg, 4000);
    }

    /**
     * Removing the pending message and resetting lastPageId lets the same page be scheduled again;
     * nothing happens if no handler was ever created.
     */
    public static void cancelExposure(int what) {
        if (null != handler) {
            handler.removeMessages(what);
            lastPageId = -1;
        }
    }

    /**
     * The source always ends up as THIRD_APP with the third_app name before the jump is sent;
     * dataSource must be non-null and is changed in place.
     */
    public static void sendThirdAppPingback(JumpMessageBody jumpMessageBody, TimesDataSource dataSource){
        if (dataSource.getTimesSource() != null && dataSource.getTimesSource().getCode() == ScreenType.THIRD_APP.getCode()){
            dataSource.setDataSourceName(GitvNewTimesApplication.getAppContext().getString(R.string.third_app));
        }else {
            dataSource.setTimesSource(ScreenType.THIRD_APP).setDataSourceName(GitvNewTimesApplication.getAppContext().getString(R.string.third_app));
        }
        sendEvent(jumpMessageBody, dataSource);
    }
}
