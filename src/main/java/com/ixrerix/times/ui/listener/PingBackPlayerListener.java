/*
 * Turns player callbacks into play-tracking reports. START, RESUME, STOP, COMPLETION, HEARTBEAT,
 * screen-change and after-block events each build a PlayMessageBody2 from the current PlayRequest
 * and the player state, then hand it to PingBack.sendPlay. Position, duration, playing state and
 * clarity are read from the wrapped PlayerControlView. This object keeps its own timing state: the
 * start time, running totals of pause, block and ad time, and the start of any open pause or
 * block. setData must supply the request before anything is sent; onPrepared followed by
 * onMovieStart arms the START report, and after STOP or COMPLETION no report goes out until a new
 * START.
 */
package com.ixrerix.times.ui.listener;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.util.Log;
import android.view.SurfaceHolder;

import com.ixrerix.times.codes.PlayBlockType;
import com.ixrerix.times.codes.PlaybackAction;
import com.ixrerix.times.codes.VideoKind;
import com.ixrerix.times.data.usage.PlayMessageBody2;
import com.ixrerix.times.data.usage.ScreenType;
import com.ixrerix.times.model.PlayRequest;
import com.ixrerix.times.model.SeriesInfo;
import com.ixrerix.times.model.VideoInfo;
import com.ixrerix.times.util.LogUtils;
import com.ixrerix.times.util.PingBack;
import com.ixrerix.times.util.PlayUtils;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class PingBackPlayerListener implements PlayerControlView<PlayRequest> {
    /**
     * Source of every player query here; control calls such as pause, stop and seekTo are never
     * passed on to it.
     */
    private PlayerControlView delegate;
    /**
     * Set by setData; while it is null, every report is dropped with an error log.
     */
    private PlayRequest videoInfo;

    private Context context;

    private Subscription startSubscription;
    private Subscription heartbeatSubscription;

    /**
     * When true, the next onMovieStart schedules a fresh START instead of reporting RESUME; set by
     * stop and resetState.
     */
    private boolean restartPending = false;
    /**
     * True between a buffering start and stop that both carry m3u8Changed; selects
     * BLOCK_AFTER_PLAYING over NORMAL as the block type for STOP and screen-change reports.
     */
    private boolean buffering;
    /**
     * Base for played time; reset when each START goes out, so before the first START it holds the
     * construction time.
     */
    private long startTime = SystemClock.uptimeMillis();
    /**
     * A value of -1 means no open interval; otherwise it is the uptime at which the pause, block
     * or ad began.
     */
    private long pauseStartTime = -1L;
    private long blockStartTime = -1L;
    private long adStartTime = -1L;

    /**
     * Totals subtracted from elapsed time to get the reported play length; cleared by resetState.
     */
    private long pauseTimeSum = 0L;
    private long blockTimeSum = 0L;
    private long adTimeSum = 0L;

    /**
     * Length of the block that just ended; it is reported once and then zeroed after each send.
     */
    private long blockDuration = 0L;
    /**
     * Length of the pause that just ended, or -1 when there is none, which reports as 0 seconds
     * because -1/1000 is 0 in integer division.
     */
    private long pauseDuration = -1L;

    /**
     * Sent as the exit name: 0 after onScreenChange(12), 1 for any other screen value.
     */
    private int autoPlayFlag = 1;

    /**
     * Gate for every report: set when START goes out, cleared by STOP, COMPLETION and setData.
     */
    private boolean started = false;

    public PingBackPlayerListener(Context context, PlayerControlView delegate) {
        this.context = context;
        this.delegate = delegate;
    }


    @Override
    public void pause() {
        // Only marks the pause. The next onMovieStart folds the gap into pauseTimeSum, and a
        // report sent while still paused subtracts the open gap itself.
        pauseStartTime = SystemClock.uptimeMillis();
    }

    @Override
    public void stop() {
        // Cancels both the pending START poll and the heartbeat, even when no session is open.
        cancelSubscriptions();
        if (started) {
            // Makes the next onMovieStart send a new START rather than RESUME.
            restartPending = true;
            sendPingBack(buffering ? PlayBlockType.BLOCK_AFTER_PLAYING : PlayBlockType.NORMAL,
                    PlaybackAction.STOP);
        }
    }

    /**
     * Position at the last seekTo, or -1 when no seek is outstanding.
     */
    private int seekStartPosition = -1;

    @Override
    public void seekTo(int position) {
        // Records the position before each seek. onSeekComplete compares against it.
        seekStartPosition = getCurrentPosition();
        // A seek to exactly the end counts as completion. For example, with duration 60000 and a
        // seek to 60000, COMPLETION is sent and that closes the session.
        if (position == getDuration()) 
            sendPingBack(PlayBlockType.NORMAL, PlaybackAction.COMPLETION);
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
    public int getCurrentClarity() {
        return delegate.getCurrentClarity();
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        LogUtils.logDebug("PingBackPlayerListener", "surfaceCreated");
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {
        LogUtils.logDebug("PingBackPlayerListener", "surfaceChanged");

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        LogUtils.logDebug("PingBackPlayerListener", "surfaceDestroyed");

    }

    @Override
    public void onSeekComplete(MediaPlayer mediaPlayer) {
        LogUtils.logDebug("PingBackPlayerListener", "seekComplete " + seekStartPosition + " -> " + getCurrentPosition());
        // The marker is cleared only when the position actually moved; a seek that lands where it
        // began leaves it set.
        if (seekStartPosition == -1) return;
        if (seekStartPosition == getCurrentPosition()) return;
        seekStartPosition = -1;

    }

    @Override
    public void release() {

    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        // Clears all timing and arms restartPending, so the next onMovieStart begins a new START.
        resetState(); 
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
        // The session is ended only when the player also reports that it is not playing.
        if (!this.isPlaying()) {
            stop();
        }
        return false;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        sendPingBack(PlayBlockType.NORMAL, PlaybackAction.COMPLETION);
    }

    @Override
    public void onAllCompletion(MediaPlayer mediaPlayer) {

    }

    @Override
    public boolean onInfo(MediaPlayer mediaPlayer, int i, int i1) {
        return false;
    }

    @Override
    public void onRatioChange(int i) {

    }

    @Override
    public void onAdStart(String s, int i, boolean b) {
        // An ad starting stops the heartbeat and any pending START poll.
        adStartTime = SystemClock.uptimeMillis();
        cancelSubscriptions();
    }

    @Override
    public void onAdEnd(String s, int i) {

    }

    @Override
    public void onAdPrepared(MediaPlayer mediaPlayer) {

    }

    @Override
    public boolean onAdError(MediaPlayer mediaPlayer, int i, int i1, String s, int i2) {
        return false;
    }

    @Override
    public void onScreenChange(int screen) {
        autoPlayFlag = screen == 12 ? 0 : 1;
        // Screen 11 reports FULLSCREEN and every other value reports MINISCREEN; the autoPlayFlag
        // set above is already in this message.
        sendPingBack(buffering ? PlayBlockType.BLOCK_AFTER_PLAYING : PlayBlockType.NORMAL,
                screen == 11 ? PlaybackAction.FULLSCREEN : PlaybackAction.MINISCREEN);

    }

    @Override
    public void onMovieStart() {
        // After prepare or stop, the start of playback opens a new session instead of resuming.
        if (restartPending) {
            restartPending = false;
            pauseDuration = -1;
            LogUtils.logDebug("PingBackPlayerListener", "onMovieStart");
            scheduleStart();
        } else {
            // Closes the open pause. For example, a pause at uptime 10000 resumed at 13000 gives
            // pauseDuration 3000, which goes out as 3 seconds in this RESUME.
            if (pauseStartTime != -1L) {
                pauseDuration = SystemClock.uptimeMillis() - pauseStartTime;
                pauseTimeSum += pauseDuration;
                pauseStartTime = -1L;
            }
            sendPingBack(PlayBlockType.NORMAL, PlaybackAction.RESUME);
            // Reset so later reports don't repeat the same pause.
            pauseDuration = -1L;
        }

    }

    @Override
    public void onMovieStop(int i) {
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mediaPlayer, int i, int i1) {

    }

    @Override
    public void setData(PlayRequest pingbackInfo) {
        videoInfo = pingbackInfo;
        // A new request needs a new START before any report goes out for it.
        started = false;
    }

    @Override
    public void initsuccess() {

    }

    @Override
    public ScreenType getScreenType() {
        return null;
    }


    @Override
    public void onEpisodeChange(VideoInfo videoInfo, int i, boolean b) {
        sendPingBack(buffering ? PlayBlockType.BLOCK_AFTER_PLAYING : PlayBlockType.NORMAL, PlaybackAction.STOP);
    }

    @Override
    public void onClarityChange(int i) {
        sendPingBack(buffering ? PlayBlockType.BLOCK_AFTER_PLAYING : PlayBlockType.NORMAL, PlaybackAction.STOP);
    }

    @Override
    public void startPlay() {
    }

    @Override
    public void start() {
    }

    @Override
    public void onBufferingStart(boolean m3u8Changed) {
        // Only buffering flagged with m3u8Changed counts as a block; other buffering is ignored.
        if (m3u8Changed) {
            Log.d("PingBackPlayerListener", "onBufferingStart:  Traces");
            buffering = true;
            blockStartTime = SystemClock.uptimeMillis();
        }

    }

    @Override
    public void onBufferingStop(boolean m3u8Changed) {
        if (m3u8Changed) {
            Log.d("PingBackPlayerListener", "onBufferingStop:  Traces");
            buffering = false;
            if (blockStartTime != -1L) {
                // For example, a block that began at 5000 and ends at 7500 gives blockDuration
                // 2500. It is added to the total and sent with RESUME_AFTER_BLOCK, which is
                // dropped when the duration is not positive.
                blockDuration = SystemClock.uptimeMillis() - blockStartTime;
                blockTimeSum += blockDuration;
                blockStartTime = -1L;
            }
            LogUtils.logDebug("PingBackPlayerListener", "onBufferingStop blockDuration = " + blockDuration + " blockTimeSum = " + blockTimeSum);
            sendPingBack(PlayBlockType.BLOCK_AFTER_PLAYING, PlaybackAction.RESUME_AFTER_BLOCK);
            blockDuration = 0;
        }

    }

    @Override
    public SeriesInfo<VideoInfo> getAlbumInfo() {
        return delegate.getAlbumInfo();
    }

    @Override
    public VideoInfo getVideoInfo() {
        return delegate.getVideoInfo();
    }

    private void resetState() {
        // Leaves startTime unchanged; scheduleStart sets it when START is sent.
        restartPending = true;
        started = false;
        pauseTimeSum = 0L;
        blockTimeSum = 0L;
        adTimeSum = 0L;
        blockDuration = 0L;
        pauseStartTime = -1L;
        blockStartTime = -1L;
        adStartTime = -1L;
        pauseDuration = -1L;
    }

    /**
     * Every report in this class passes through here with POSITIVE_FILM, so the non-AD guards in
     * sendPlayPingBack always apply.
     */
    private void sendPingBack(PlayBlockType blockType, PlaybackAction playbackType) {
        sendPlayPingBack(blockType, playbackType, VideoKind.POSITIVE_FILM);
    }

    /**
     * Sends one report after three guards: a request must be set, a session must be open, and
     * RESUME_AFTER_BLOCK needs a positive blockDuration.
     */
    private synchronized void sendPlayPingBack(PlayBlockType blockType, PlaybackAction playbackType, VideoKind videoKind) {

        LogUtils.logDebug("PingBackPlayerListener", "sendPlayPingBack bt: " + blockType + " pt: " + playbackType
                + " vt: " + videoKind + " isPlaying " + isPlaying());

        if (videoInfo == null) {
            LogUtils.logError("PingBackPlayerListener", "sendPlayPingBack error pingbackInfo null !");
            return;
        }

        if (videoKind != VideoKind.AD) {
            if (!started) {
                LogUtils.logError("PingBackPlayerListener", "sendPlayPingBack unStart !");
                return;
            }

            if (playbackType == PlaybackAction.RESUME_AFTER_BLOCK && blockDuration <= 0L) {
                LogUtils.logError("PingBackPlayerListener", "sendPlayPingback RESUME_AFTER_BLOCK bm = " + blockDuration + " return !");
                return;
            }

            // STOP and COMPLETION close the session before the message is built, so a second STOP
            // right after the first is dropped.
            if (playbackType == PlaybackAction.STOP || playbackType == PlaybackAction.COMPLETION) {
                started = false;
                cancelSubscriptions();
            }
        }

        // Played time in milliseconds: time since START, minus finished pauses, blocks and ads.
        long pl = SystemClock.uptimeMillis() - startTime - pauseTimeSum - blockTimeSum - adTimeSum;

        // A pause or block still open at send time is subtracted as well.
        if (!isPlaying() && pauseStartTime != -1L) {
            pl -= SystemClock.uptimeMillis() - pauseStartTime;
            Log.d("PingBackPlayerListener", "sendPlayPingBack: 暂停状态");
        }
        if (buffering) {
            if (blockStartTime != -1L) {
                pl -= SystemClock.uptimeMillis() - blockStartTime;
                Log.d("PingBackPlayerListener", "sendPlayPingBack: 卡顿状态");
            }
        }

        int tl = getDuration();
        int doubleTl = tl << 1;
        // Played time is capped at twice the duration. For example, with tl 60000 the cap is
        // 120000, so 150000 becomes 120000; with a duration of 0 or less there is no cap.
        if (doubleTl > 0 && pl > doubleTl) {
            pl = doubleTl;
        }
        if (pl < 0L) pl = 0L;

        // COMPLETION reports the full duration as the offset. At position 0 the offset falls back
        // to the played time.
        long ofs = playbackType == PlaybackAction.COMPLETION ? tl : getCurrentPosition();
        if (getCurrentPosition() == 0) {
            ofs = pl;
        }
        PlayMessageBody2 playMessageBody2 = new PlayMessageBody2();
        playMessageBody2.setBlockType(blockType);
        playMessageBody2.setPlayType(playbackType);
        // The request's own video type wins, and the passed kind is used only when the request has
        // none.
        if (videoInfo.getVideoType() != null) {
            playMessageBody2.setVideoType(videoInfo.getVideoType());
        } else {
            playMessageBody2.setVideoType(videoKind);
        }

        // A live video overrides either choice.
        if (PlayUtils.isLive(getVideoInfo())) {
            playMessageBody2.setVideoType(VideoKind.LIVE);
        }
        // Played time within one second of the offset snaps to it. For example, pl 30400 and ofs
        // 30000 gives pl 30000, reported as 30.
        if (Math.abs(pl - ofs) <= 1000L) {
            pl = ofs;
        }
        // Duration, offset and played time go out in whole seconds by integer division, so 59999
        // ms becomes 59. blockDuration goes out in milliseconds.
        playMessageBody2.setDuration(tl / 1000);
        playMessageBody2.setPlayOffset((int) ofs / 1000);
        Log.d("PingBackPlayerListener", "Traces sendPlayPingBack: auto pl观看时长 =  " + ((int) pl) / 1000 + "  "
                + "\npauseTime暂停总时长 = " + pauseTimeSum + "  "
                + "\nblockTimeSum卡顿总时长 = " + blockTimeSum + "  "
                + "\nbm 卡顿时长上报 = " + blockDuration + "  "
                + "\n播放类型 bt = " + playbackType + "  "
                + "\ncd 暂停时长 = " + pauseDuration + "  "
                + "\nofs 播放偏移 = " + (int) ofs / 1000 + "  "
                + "\n bt 卡顿类型 = " + blockType + "  "
                + "\ntl 视频总时长" + getDuration());
        Log.d("PingBackPlayerListener", "Traces sendPlayPingBack: auto pl =  " + pl + "  pauseTime = " + pauseTimeSum + "  blockDuration = " + blockDuration);
        playMessageBody2.setPlayDuration((int) pl / 1000);
        playMessageBody2.setVideoRateId("" + getCurrentClarity());
        playMessageBody2.setBlockDuration((int) blockDuration);
        playMessageBody2.setAlbumId(videoInfo.getAlbumId());
        playMessageBody2.setAlbumName(videoInfo.getAlbumName());
        playMessageBody2.setVideoId(videoInfo.getTvId());
        // Request getters map to message setters with different names, for example getAreaType
        // fills setPlaySpeed and getScreenName fills setExitTag, so read each pair rather than
        // matching by name.
        playMessageBody2.setPlayOrder(videoInfo.getPlayOrder() + "");
        playMessageBody2.setVideoName(videoInfo.getTvName());
        playMessageBody2.setPauseTime((int) (pauseDuration / 1000L));
        playMessageBody2.setConType(videoInfo.getConType());
        playMessageBody2.setAutoType(videoInfo.getmAutoType());
        playMessageBody2.setSeekOffset(videoInfo.getmRtp());
        playMessageBody2.setPlaySpeed(videoInfo.getAreaType());
        playMessageBody2.setRefererName(videoInfo.getAreaName());
        playMessageBody2.setRefererId(videoInfo.getAreaId());
        playMessageBody2.setEntryTag(videoInfo.getAreaPos());
        playMessageBody2.setEntryName(videoInfo.getScreenId());
        playMessageBody2.setExitTag(videoInfo.getScreenName());
        playMessageBody2.setBufferTime(videoInfo.getX());
        playMessageBody2.setBufferCount(videoInfo.getY());
        playMessageBody2.setPlayRate(videoInfo.getPos());
        playMessageBody2.setExitName(String.valueOf(autoPlayFlag));
        playMessageBody2.setScreenId(videoInfo.getAlbumTitle());
        playMessageBody2.setScreenName(videoInfo.getTvTitle());
        playMessageBody2.setExtraTag(videoInfo.getChannelId());
        playMessageBody2.setExtraName(videoInfo.getChannelName());
        playMessageBody2.setSessionId(videoInfo.getTopicId());
        playMessageBody2.setSessionName(videoInfo.getTopicName());
        PingBack.sendPlay(videoInfo.getDataSource(), playMessageBody2);
        // Zeroed so the same block is not reported twice.
        blockDuration = 0L;
    }

    private void startHeartbeat() {
        unsubscribe(heartbeatSubscription);
        // Every 300000 ms the heartbeat sends HEARTBEAT on the main thread. Any earlier heartbeat
        // is cancelled first so that only one runs.
        heartbeatSubscription = Observable.interval(300 * 1000L, TimeUnit.MILLISECONDS)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        LogUtils.logDebug("PingBackPlayerListener", "sendOnlinePlayPingBack Ok " + aLong);
                        sendPingBack(PlayBlockType.NORMAL, PlaybackAction.HEARTBEAT);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtils.logError("PingBackPlayerListener", "sendOnlinePlayPingBack error " + throwable);
                    }
                });
    }

    private void scheduleStart() {
        LogUtils.logDebug("PingBackPlayerListener", "pre sendStartPlayPingBack");
        unsubscribe(startSubscription);
        if (started) return;
        // If playing now, START goes out at once. Otherwise a 500 ms timer checks again. Its
        // filter passes when playing, drops the tick when already started, and otherwise calls
        // scheduleStart again, so polling repeats every 500 ms until playback begins or the poll
        // is cancelled.
        if (isPlaying()) {
            started = true;
            // startTime is reset so played time counts from this START.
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
                            LogUtils.logError("PingBackPlayerListener",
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
