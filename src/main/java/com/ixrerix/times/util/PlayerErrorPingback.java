/*
 * Counts distinct album ids whose playback failed and compares them with the playlist size to
 * decide when every album has failed, and turns player error codes into BaseException reports
 * posted through ExceptionPingback. sendErrorPingback feeds recordAlbumId, so each report carrying
 * an album id also counts toward exhaustion. setAlbumListSize should be called before
 * isPlaybackExhausted; clearErrors resets the failure count but not the playlist size.
 */
package com.ixrerix.times.util;

import android.media.MediaPlayer;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.ixrerix.times.config.GlobalConfig;
import com.ixrerix.times.exception.BaseException;
import com.ixrerix.tv.pingback.exception.ExceptionPingback;
import com.ixrerix.tv.pingback.exception.PlayEpbData;
import com.ixrerix.tv.player.core.PlayerError;

import java.util.HashMap;

public class PlayerErrorPingback {

    /**
     * Stays 0 until setAlbumListSize is called, and isPlaybackExhausted reports true while it is
     * 0.
     */
    private int albumCount;
    private int errorCount;
    /**
     * Used as a set of album ids; key and value are the same string.
     */
    private HashMap<String, String> reportedAlbumIds = new HashMap<>();

    public void setAlbumListSize(int albumListSize) {
        LogUtils.logDebug("PlayerExceptionPingbackUtils", "albumListSize = " + albumListSize);
        this.albumCount = albumListSize;
    }

    public void recordAlbumId(String albumId) {
        // Only new, non-empty ids raise errorCount: recording A, A, B leaves it at 2.
        if (!TextUtils.isEmpty(albumId)) {
            if (!reportedAlbumIds.containsKey(albumId)) {
                reportedAlbumIds.put(albumId, albumId);
                errorCount++;
            }
        }
    }

    public void clearErrors() {
        LogUtils.logDebug("PlayerExceptionPingbackUtils", "playerErrorSizeClear");
        errorCount = 0;
        reportedAlbumIds.clear();
    }

    public boolean isPlaybackExhausted() {
        if (albumCount == 0) {
            LogUtils.logDebug("PlayerExceptionPingbackUtils", "play list size is 0");
            return true;
        }
        // Exhausted when the distinct failures reach exactly the list size, e.g. 3 failed albums
        // in a list of 3.
        if (errorCount == albumCount) {
            LogUtils.logDebug("PlayerExceptionPingbackUtils", "orderPlayErrorSize is full");
            return true;
        }

        return false;
    }

    /**
     * Starts from the generic message and code CDN000009; standard MediaPlayer errors only set the
     * label, the three PlayerError data cases switch to CDN000010, AUTH_ERROR to CDN000011, and an
     * unknown what keeps the defaults with an empty label.
     */
    public BaseException buildPlayError(int what, int extra, String url) {
        String error = "";
        String msg = "播放视频失败";
        String code = "CDN000009";
        switch (what) {
            case MediaPlayer.MEDIA_ERROR_UNSUPPORTED:
                error = "MEDIA_ERROR_UNSUPPORTED";
                break;
            case MediaPlayer.MEDIA_ERROR_MALFORMED:
                error = "MEDIA_ERROR_MALFORMED";
                break;
            case MediaPlayer.MEDIA_ERROR_IO:
                error = "MEDIA_ERROR_IO";
                break;
            case MediaPlayer.MEDIA_ERROR_TIMED_OUT:
                error = "MEDIA_ERROR_TIMED_OUT";
                break;
            case MediaPlayer.MEDIA_ERROR_UNKNOWN:
                error = "MEDIA_ERROR_UNKNOWN";
                break;
            case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
                error = "MEDIA_ERROR_SERVER_DIED";
                break;
            case PlayerError.DATA_ERROR:
            case PlayerError.GET_VIDEO_INFO_ERROR:
            case PlayerError.DOWNLOAD_ERROR:
                error = "DATA_ERROR/GET_VIDEO_INFO_ERROR/DOWNLOAD_ERROR";
                code = "CDN000010";
                msg = "SDK数据状态错误，请检查视频上线状态";
                break;
            case PlayerError.AUTH_ERROR:
                error = "AUTH_ERROR";
                code = "CDN000011";
                msg = "SDK鉴权失败";
                break;
            default:
                break;
        }
        BaseException baseException = new BaseException(msg);
        baseException.setErrorCode(code);
        // The body reads like "MEDIA_ERROR_IO,what:-1004,extra:0", so the raw codes survive even
        // when the label is empty.
        baseException.setResponseBody(new StringBuilder(error).append(",what:").append(what).append(",extra:").append(extra).toString());
        // Without a URL the report points at the EPG server URL with "vi/" appended.
        if (TextUtils.isEmpty(url)) {
            baseException.setUrl(GlobalConfig.serverUrls.getEpgUrl() + "vi/");
        } else {
            baseException.setUrl(url);
        }
        baseException.setErrorType(2);
        baseException.setStatusCode(200);

        return baseException;
    }

    public void sendErrorPingback(BaseException baseException, String mAlbumId, @Nullable String mAlbumName, @Nullable String mVideoId, String mPlayUrl, int definition) {
        // A null exception is only logged: nothing is posted and no album id is recorded.
        if (baseException == null) {
            LogUtils.logError("PlayerExceptionPingbackUtils", "sendErrorPingBack error tr: null");
            return;
        }

        LogUtils.logError("PlayerExceptionPingbackUtils", "sendErrorPingBack error tr  = " + baseException.toString());
        PlayEpbData data = new PlayEpbData();
        data.setUrl(baseException.getUrl());
        data.setErrorCode(baseException.getErrorCode());
        data.setMessage(baseException.getMessage());
        if (!TextUtils.isEmpty(mAlbumId)) {
            data.setAlbumId(mAlbumId);
            recordAlbumId(mAlbumId);
        }
        // Name and video id are sent together or not at all; one without the other leaves both
        // unset.
        if (!TextUtils.isEmpty(mAlbumName) && !TextUtils.isEmpty(mVideoId)) {
            data.setVideoName(mAlbumName);
            data.setVideoId(mVideoId);
        }
        data.setSdkType("");
        data.setPlayUrl(mPlayUrl);
        // definition goes out as its decimal string.
        data.setResolution("" + definition);
        ExceptionPingback.post(data);
    }
}
