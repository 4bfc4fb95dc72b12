/*
 * Reports play events for the main player. onPlay opens a session through a START-then-heartbeat
 * path; onPause and onEpisodeChange send STOP, and onStop sends COMPLETION. Each event is built
 * into a PlayMessageBody2 and passed to PingBack.sendPlay. Player state and the album and video
 * details come from the wrapped MainPlayerListener, while the PlayRequest from setData supplies
 * the data source, video type, seek offset and exit name. onStop and onVideoUrlChange switch
 * whether reports count as continuous and auto-played, and both reset the request's seek offset to
 * 0.
 */
package com.ixrerix.times.ui.listener;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.util.Log;

import com.ixrerix.times.codes.AreaMode;
import com.ixrerix.times.codes.AutoPlayMode;
import com.ixrerix.times.codes.ContinueMode;
import com.ixrerix.times.codes.PlayBlockType;
import com.ixrerix.times.codes.PlaybackAction;
import com.ixrerix.times.codes.VideoKind;
import com.ixrerix.times.data.usage.PlayMessageBody2;
import com.ixrerix.times.model.AlbumInfo2;
import com.ixrerix.times.model.PlayRequest;
import com.ixrerix.times.model.VideoInfo;
import com.ixrerix.times.util.LogUtils;
import com.ixrerix.times.util.PingBack;
import com.ixrerix.times.util.PlayUtils;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 播放器innerListener
 */
public class PlayerListenerForMain implements MainPlayerListener<PlayRequest> {
    /**
     * Supplies playback state as well as the album, video, clarity and play index used in every
     * report.
     */
    private MainPlayerListener delegate;
    /**
     * Set by setData; while it is null, reports are dropped and onStop and onVideoUrlChange skip
     * the seek-offset reset.
     */
    private PlayRequest videoInfo;

    private Context context;

    private Subscription startSubscription;
    private Subscription heartbeatSubscription;

    private boolean restartPending = false;
    private boolean buffering;
    /**
     * Base for played time, reset when each START is sent.
     */
    private long startTime = SystemClock.uptimeMillis();
    /**
     * A value of -1 means nothing is open; otherwise it is the uptime the interval began.
     */
    private long pauseStartTime = -1L;
    private long blockStartTime = -1L;
    private long adStartTime = -1L;

    private long pauseTimeSum = 0L;
    private long blockTimeSum = 0L;
    private long adTimeSum = 0L;

    /**
     * Reported once in milliseconds and zeroed after each send.
     */
    private long blockDuration = 0L;
    /**
     * -1 when no pause just ended, which reports as 0 seconds.
     */
    private long pauseDuration = -1L;

    /**
     * continuous and autoPlay are reported as the continue and auto-play modes. onStop sets both
     * and onVideoUrlChange clears both.
     */
    private boolean continuous;
    private boolean autoPlay = true;

    private int seekStartPosition = -1;

    /**
     * Gate for every report: set by START, cleared by STOP, COMPLETION and setData.
     */
    private boolean started;

    public PlayerListenerForMain(Context context, MainPlayerListener delegate) {
        this.context = context;
        this.delegate = delegate;
    }


    @Override
    public boolean isPlaying() {
        return delegate.isPlaying();
    }

    @Override
    public int getDuration() {
        return delegate.getDuration();
    }

    @Override
    public int getCurrentPosition() {
        return delegate.getCurrentPosition();
    }

    @Override
    public AlbumInfo2 getAlbumInfo() {
        return delegate.getAlbumInfo();
    }

    @Override
    public VideoInfo getVideoInfo() {
        return delegate.getVideoInfo();
    }

    @Override
    public int getClarity() {
        return delegate.getClarity();
    }

    @Override
    public int getPlayIndex() {
        return delegate.getPlayIndex();
    }

    @Override
    public void onBufferUpdate(int percent, int delay) {

    }

    @Override
    public void onSeekComplete() {

    }

    @Override
    public boolean onInfo(MediaPlayer player, int what, int extra) {
        return false;
    }

    @Override
    public void onBufferingStart(boolean buffering) {

    }

    @Override
    public void onBufferingEnd(boolean adStarted) {

    }

    @Override
    public void onRelease() {

    }

    @Override
    public void pause() {
        // Only marks the pause; a report sent while not playing subtracts the open gap.
        pauseStartTime = SystemClock.uptimeMillis();
    }

    @Override
    public void onEpisodeChange() {
        sendPingBack(buffering ? PlayBlockType.BLOCK_AFTER_PLAYING : PlayBlockType.NORMAL,
                PlaybackAction.STOP);
    }


    @Override
    public void onVideoUrlChange() {
        // A URL change makes the next reports non-continuous and non-auto-play, with seek offset
        // 0.
        continuous = false;
        autoPlay = false;
        if (videoInfo != null) {
            videoInfo.setmRtp(0);
        }
    }

    @Override
    public void onPlay() {
        // resetState sets restartPending, so each onPlay clears the timing totals and schedules a
        // fresh START.
        resetState();
        if (restartPending) {
            restartPending = false;
            pauseDuration = -1L;
            scheduleStart();
        } else {
            if (pauseStartTime != -1L) {
                pauseDuration = SystemClock.uptimeMillis() - pauseStartTime;
                pauseTimeSum += pauseDuration;
                blockStartTime = -1L;
            }
            sendPingBack(PlayBlockType.NORMAL, PlaybackAction.RESUME);
            pauseDuration = -1L;
        }
    }

    @Override
    public void onPause() {
        // Stops the heartbeat and any pending START poll before reporting.
        cancelSubscriptions();
        sendPingBack(buffering ? PlayBlockType.BLOCK_AFTER_PLAYING : PlayBlockType.NORMAL, PlaybackAction.STOP);
    }

    @Override
    public void onStop() {
        // stop之后 认为已经播完了
        sendPingBack(PlayBlockType.NORMAL, PlaybackAction.COMPLETION);
        // After completion, the next video's reports count as continuing and auto-played.
        continuous = true;
        autoPlay = true;
        if (videoInfo != null) {
            videoInfo.setmRtp(0);
        }
    }

    @Override
    public void setData(PlayRequest pingbackInfo) {
        LogUtils.logDebug("PlayerListenerForMain", "setData");
        videoInfo = pingbackInfo;
        // A new request needs a new START before any report goes out for it.
        started = false;
    }

    private void resetState() {
        restartPending = true;
        started = false;
        pauseTimeSum = 0;
        blockTimeSum = 0;
        adTimeSum = 0;
        blockDuration = 0;
        pauseStartTime = -1L;
        blockStartTime = -1L;
        adStartTime = -1L;
        pauseDuration = -1L;
    }

    private void sendPingBack(PlayBlockType blockType, PlaybackAction playbackType) {
        sendPlayPingBack(blockType, playbackType, VideoKind.POSITIVE_FILM);
    }

    /**
     * Every caller passes POSITIVE_FILM through sendPingBack, so the request, session and block
     * guards below always apply.
     */
    private void sendPlayPingBack(PlayBlockType blockType, PlaybackAction playbackType, VideoKind videoKind) {

        LogUtils.logDebug("PlayerListenerForMain", "sendPlayPingBack bt: " + blockType + " pt: " + playbackType
                + " vt: " + videoKind + " isPlaying " + isPlaying());

        if (videoInfo == null) {
            LogUtils.logError("PlayerListenerForMain", "sendPlayPingBack error pingbackInfo null !");
            return;
        }

        if (videoKind != VideoKind.AD) {
            if (!started) {
                LogUtils.logError("PlayerListenerForMain", "sendPlayPingBack unStart !");
                return;
            }

            if (playbackType == PlaybackAction.RESUME_AFTER_BLOCK && blockDuration <= 0L) {
                LogUtils.logError("PlayerListenerForMain", "sendPlayPingback RESUME_AFTER_BLOCK bm = " + blockDuration + " return !");
                return;
            }

            // STOP and COMPLETION close the session first, so repeated stops send only once.
            if (playbackType == PlaybackAction.STOP || playbackType == PlaybackAction.COMPLETION) {
                started = false;
                cancelSubscriptions();
            }
        }

        // Played time in milliseconds: time since START minus pause, block and ad totals, less any
        // pause still open below.
        long pl = SystemClock.uptimeMillis() - startTime - pauseTimeSum - blockTimeSum - adTimeSum;

        if (!isPlaying() && pauseStartTime != -1L) {
            pl -= SystemClock.uptimeMillis() - pauseStartTime;
        }

        int tl = getDuration();
        int doubleTl = tl << 1;
        // Capped at twice the duration when the duration is positive. For example, tl 45000 caps
        // pl at 90000; a negative pl becomes 0.
        if (doubleTl > 0 && pl > doubleTl) {
            pl = doubleTl;
        }
        if (pl < 0L) pl = 0L;

        // COMPLETION uses the full duration; at position 0 the offset falls back to the played
        // time.
        long ofs = playbackType == PlaybackAction.COMPLETION ? tl : getCurrentPosition();
        if (getCurrentPosition() == 0) {
            ofs = pl;
        }
        PlayMessageBody2 playMessageBody2 = new PlayMessageBody2();
        playMessageBody2.setBlockType(blockType);
        playMessageBody2.setPlayType(playbackType);
        if (videoInfo.getVideoType() != null) {
            playMessageBody2.setVideoType(videoInfo.getVideoType());
        } else {
            playMessageBody2.setVideoType(videoKind);
        }

        if (PlayUtils.isLive(getVideoInfo())) {
            playMessageBody2.setVideoType(VideoKind.LIVE);
        }
        Log.d("PlayerListenerForMain", "Traces sendPlayPingBack: auto pl =  " + pl + "  pauseTime = " + pauseTimeSum + "  blockDuration = " + blockDuration);
        // Played time within one second of the offset snaps to it. For example, pl 12800 and ofs
        // 12000 both report 12.
        if (Math.abs(pl - ofs) <= 1000L) {
            pl = ofs;
        }

        playMessageBody2.setDuration(tl / 1000);
        playMessageBody2.setPlayOffset((int) ofs / 1000);
        playMessageBody2.setPlayDuration((int) pl / 1000);
        playMessageBody2.setVideoRateId("" + getClarity());
        playMessageBody2.setBlockDuration((int) blockDuration);
        // Album and video details come from the delegate, not the request, so both must be
        // non-null whenever a report passes the guards.
        playMessageBody2.setAlbumId(this.getAlbumInfo().getAlbumId());
        playMessageBody2.setAlbumName(this.getAlbumInfo().getAlbumName());
        playMessageBody2.setVideoId(this.getVideoInfo().getTvId());
        // The play speed field always carries the AUTO_AREA code.
        playMessageBody2.setPlaySpeed(AreaMode.AUTO_AREA.getCode());
        playMessageBody2.setPlayOrder(this.getVideoInfo().getPlayOrder() + "");
        playMessageBody2.setVideoName(this.getVideoInfo().getTvName());
        playMessageBody2.setPauseTime((int) (pauseDuration / 1000L));
        // Set by onStop and cleared by onVideoUrlChange.
        playMessageBody2.setConType(continuous ? ContinueMode.DEFAULT_CONTINUE : ContinueMode.NON_CONTINUOUS);
        playMessageBody2.setAutoType(autoPlay ? AutoPlayMode.AUTO_PLAY : AutoPlayMode.NON_AUTO_PLAY);
        playMessageBody2.setSeekOffset(videoInfo.getmRtp());
        // The request's exit name wins. Otherwise the field is "1" only for a FULLSCREEN action,
        // which no caller here sends, so it is "0".
        if (videoInfo.getBsc() != null) {
            playMessageBody2.setExitName(videoInfo.getBsc());
        } else {
            playMessageBody2.setExitName(playbackType == PlaybackAction.FULLSCREEN ? "1" : "0");
        }
        playMessageBody2.setPlayRate(getPlayIndex());
        playMessageBody2.setScreenId(getAlbumInfo().getAlbumTitle());
        playMessageBody2.setScreenName(getVideoInfo().getTvTitle());
        playMessageBody2.setExtraTag(getAlbumInfo().getChnId());
        playMessageBody2.setExtraName(getAlbumInfo().getChnName());
        PingBack.sendPlay(videoInfo.getDataSource(), playMessageBody2);
        // Zeroed so the same block is not reported twice.
        blockDuration = 0L;
    }

    private void startHeartbeat() {
        unsubscribe(heartbeatSubscription);
        // Every 300000 ms the heartbeat sends HEARTBEAT on the main thread; STOP, COMPLETION and
        // onPause cancel it.
        heartbeatSubscription = Observable.interval(300 * 1000L, TimeUnit.MILLISECONDS)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        LogUtils.logDebug("PlayerListenerForMain", "sendOnlinePlayPingBack Ok " + aLong);
                        sendPingBack(PlayBlockType.NORMAL, PlaybackAction.HEARTBEAT);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtils.logError("PlayerListenerForMain", "sendOnlinePlayPingBack error " + throwable);
                    }
                });
    }

    private void scheduleStart() {
        LogUtils.logDebug("PlayerListenerForMain", "pre sendStartPlayPingBack");
        unsubscribe(startSubscription);
        if (started) return;
        // If playing now, START goes out at once; otherwise a 500 ms timer re-runs this check,
        // repeating until playback begins, a session is already open, or the poll is cancelled.
        if (isPlaying()) {
            started = true;
            startTime = SystemClock.uptimeMillis();
            sendPingBack(PlayBlockType.NORMAL, PlaybackAction.START);
            startHeartbeat();
        } else {
            startSubscription = Observable.timer(500L, TimeUnit.MILLISECONDS)
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .filter(new Func1<Long, Boolean>() {
                        @Override
                        public Boolean call(Long aLong) {
                            if (started) return false;
                            if (isPlaying()) return true;
                            scheduleStart();
                            return false;
                        }
                    })
                    .subscribe(new Action1<Long>() {
                        @Override
                        public void call(Long aLong) {
                            started = true;
                            startTime = SystemClock.uptimeMillis();
                            sendPingBack(PlayBlockType.NORMAL, PlaybackAction.START);
                            startHeartbeat();
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            LogUtils.logError("PlayerListenerForMain",
                                    "sendStartPlayPingBack error " + throwable);
                        }
                    });
        }
    }

    private void cancelSubscriptions() {
        unsubscribe(startSubscription);
        unsubscribe(heartbeatSubscription);
    }

    private void unsubscribe(Subscription subscription) {
        // Accepts null and already-cancelled subscriptions.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
