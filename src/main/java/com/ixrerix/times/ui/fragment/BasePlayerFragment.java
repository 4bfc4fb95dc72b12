/*
 * Drives video playback for a fragment on top of a subclass-supplied PlayerFactory. It turns the
 * current video's stream list into a play URL and tracks prepared, buffering, seeking, stopped and
 * error flags across the MediaPlayer callbacks. startPlay() resets state, picks a clarity (a
 * stream version id), fills the shared PlayInfo and calls openPlayer(). openPlayer() either
 * creates the player and waits for surfaceCreated() to call it again, or starts playing once the
 * surface exists. A Handler created in onCreate() and cleared in onDestroy() runs the one-second
 * progress tick, the controller auto-hide and the delayed loading and live rate-lowering tasks.
 * Most callbacks are also forwarded to a CompositePlayerListener that lives from onAttach() to
 * onDetach().
 */
package com.ixrerix.times.ui.fragment;

import android.annotation.TargetApi;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.View;

import com.ixrerix.times.R;
import com.ixrerix.times.config.SettingsPrefs;
import com.ixrerix.times.model.M3u8Info;
import com.ixrerix.times.model.PlayRequest;
import com.ixrerix.times.model.SeriesInfo;
import com.ixrerix.times.model.VideoInfo;
import com.ixrerix.times.data.usage.AlbumInfo;
import com.ixrerix.times.data.usage.ScreenType;
import com.ixrerix.times.exception.BaseException;
import com.ixrerix.times.ui.listener.PlayerControlView;
import com.ixrerix.times.ui.listener.SourceItemView;
import com.ixrerix.times.ui.presenter.BasePresenter;
import com.ixrerix.times.ui.widget.MediaControllerBar;
import com.ixrerix.times.util.CompositePlayerListener;
import com.ixrerix.times.util.PingBack;
import com.ixrerix.times.util.PlayUtils;
import com.ixrerix.times.util.PlayerErrorPingback;
import com.ixrerix.times.util.TimeFormatUtils;
import com.ixrerix.times.util.ToastUtils;
import com.ixrerix.tv.player.config.Constants;
import com.ixrerix.tv.player.core.PlayerFactory;
import com.ixrerix.tv.player.core.PlayerStatus;
import com.ixrerix.tv.player.data.PlayInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Video playback fragment base. Adds lifecycle management, error handling, loading/seeking state
 * tracking, and quality/episode switching on top of the player.
 * <p/>
 * It holds the current clarity, playback URL, runtime duration, and a
 * {@link PlayerErrorPingback} reporter. Subclasses supply the underlying
 * {@link PlayerFactory}, the controller, the loading view, and how to
 * reload a source.
 *
 * @param <T> the presenter type the host fragment is typed with.
 */
public abstract class BasePlayerFragment<T extends BasePresenter> extends BaseFragment<T>
        implements PlayerControlView, Handler.Callback {

    /**
     * Handled in handleMessage() for the skip-tail and last-ten-seconds checks; it re-sends itself
     * every second until a skip, pause, stop or completion removes it.
     */
    private static final int MSG_PROGRESS     = 0x01;
    /**
     * Sent 3000 ms after showController(true); handleMessage() then hides the controller.
     */
    private static final int MSG_HIDE_CONTROL = 0x02;

    /**
     * A clarity requested for one album. startPlay() uses it only for live video whose album id
     * matches, then clears both fields so it applies once.
     */
    protected String pendingAlbumId;
    protected int pendingClarity;

    protected boolean fullScreen;
    /**
     * Set by autoStart() and cleared by resetData().
     */
    protected boolean resumePending;

    /**
     * Created in startWorker() and used only while workerRunning is true, which is from onCreate()
     * until onDestroy().
     */
    private Handler workerHandler;
    private boolean workerRunning;

    // --- player data state ---
    private int duration;
    /**
     * The URL last handed to the player, sent with error reports; startPlay() and resetData()
     * empty it.
     */
    private String playUrl;
    private int retryCount = 0;
    /**
     * True from seekTo() until onSeekComplete() or resetData(); while set, buffering does not
     * trigger the loading or rate-lowering tasks.
     */
    private boolean seeking;
    /**
     * Set by onBufferingStart() once prepared and cleared by onBufferingStop() or resetData();
     * both delayed tasks recheck it before acting.
     */
    private boolean buffering;
    /**
     * Gates start, pause, seek and key handling. Set by onPrepared() and onMovieStart(); cleared
     * by startPlay(), stop(), errors, completion and onMovieStop().
     */
    private boolean prepared = false;
    /**
     * Set when stop() really stops the player or when onAllCompletion() runs; onCompletion() and
     * onSeekComplete() do nothing while it is set.
     */
    private boolean stopped;
    private boolean allCompleted;
    /**
     * Set by the first onError() and cleared by startPlay() and stop(), so later errors and
     * completion callbacks are ignored.
     */
    private boolean errorOccurred;
    /**
     * Set in onPrepared() when the duration is zero or less; onMovieStart() then refreshes the
     * controller's seek range.
     */
    private boolean isLive;
    /**
     * Set by showLoading() and showLoadingNoText(); cleared by hideLoading(), stop(), startPlay()
     * and errors. onAllCompletion() reads it.
     */
    private boolean loadingShown;
    /**
     * Holds a stream version id, not a list position; -1 means none chosen yet, and startPlay()
     * resolves it against the video's stream list.
     */
    protected int clarityIndex = -1;

    /**
     * Created lazily and reused by buildPlayData(), which overwrites its fields on each call;
     * setPlayData() can replace the instance.
     */
    private PlayRequest playData;
    /**
     * One instance refilled by every startPlay(); openPlayer() reads its path.
     */
    private PlayInfo playInfo = new PlayInfo();
    /**
     * Receives nearly every playback event. It is null before onAttach() and after onDetach(), so
     * every forwarder checks for null.
     */
    private CompositePlayerListener playerHelper;
    private BaseException lastError;

    /**
     * Collects error pingbacks; onMovieStart() clears its errors once playback runs, and
     * isPlaybackExhausted() decides whether reportError() ends the activity.
     */
    protected PlayerErrorPingback reporter = new PlayerErrorPingback();

    /**
     * State for live rate switching: rateChanged asks onMovieStart() to show a tip for the video
     * rateTvId, and rateChangeTime marks the last same-clarity restart.
     */
    private boolean rateChanged;
    private String rateTvId;
    private long rateChangeTime;

    /**
     * Posted 1000 ms after buffering starts, so a stall that ends sooner never shows the overlay;
     * it still checks the flags because seeking may have begun meanwhile.
     */
    private Runnable showLoadingTask = new Runnable() {
        @Override
        public void run() {
            if (buffering && !seeking) {
                showLoading();
            }
        }
    };

    /**
     * Posted 5000 ms after buffering starts on live video. If the stall persists, it drops to a
     * lower stream or, when none exists, restarts the current one.
     */
    private Runnable rateSwitchTask = new Runnable() {
        @Override
        public void run() {
            if (!buffering || seeking || !PlayUtils.isLive(getVideoInfo())) {
                return;
            }


            // Looks for a stream below the current clarityIndex; null means there is none to fall
            // back to.
            M3u8Info m3u8Info = PlayUtils.findClosestLowerVer(getVideoInfo().getM3u8(), getClarityIndex());
            if (m3u8Info == null) {
                logDebug("no lowm3u8");
                long now = System.currentTimeMillis();
                // 10 * 60 * 1000 is 600000 ms. With a restart at minute 0, a stall at minute 4
                // only shows a toast, while a stall at minute 11 restarts again.
                if (rateChangeTime > 0 && now - rateChangeTime < 10 * 60 * 1000) {
                    ToastUtils.showLongToast(getContext(), R.string.player_change_rate_tip3);
                    return;
                }
                // stop() can reset clarityIndex to -1 through resetData(), so the current clarity
                // is saved here and restored before startPlay() to restart at the same clarity.
                int curClarity = clarityIndex;
                stop();
                clarityIndex = curClarity;
                startPlay();
                rateTvId = getVideoInfo().getTvId();
                rateChanged = true;
                rateChangeTime = System.currentTimeMillis();
            } else {
                // A version id of -1 is not switched to, so the task does nothing in that case.
                int targetVer = m3u8Info.getVerId();
                if (targetVer != -1) {
                    // The pingback record is filled before onClarityChange() runs, so setCount
                    // receives the old clarityIndex and setDuration the new version id.
                    AlbumInfo lowAlbum = new AlbumInfo();
                    lowAlbum.setType(2);
                    lowAlbum.setOrder(1);
                    lowAlbum.setCount(clarityIndex);
                    lowAlbum.setDuration(targetVer);
                    lowAlbum.setId(getAlbumInfo().getAlbumId());
                    lowAlbum.setName(getAlbumInfo().getAlbumName());
                    lowAlbum.setPic(getAlbumInfo().getChnId());
                    lowAlbum.setTitle(getAlbumInfo().getChnName());
                    // This stops, sets the new clarity, restarts and clears rateChangeTime.
                    // rateChanged is set afterwards, and onMovieStart() arrives later from the
                    // player, so there the tip check sees rateChangeTime == 0.
                    onClarityChange(targetVer);
                    String tip = getResources().getString(R.string.player_change_rate_tip) + PlayUtils.getDefinitionName(targetVer);
                    ToastUtils.showShortToast(getContext(), tip);
                    rateChanged = true;
                    rateTvId = getVideoInfo().getTvId();
                    reloadSource();
                    PingBack.sendChangeRate(lowAlbum);
                }
            }
        }
    };

    /**
     * Drops the task silently while the worker is not running, that is, before onCreate() or after
     * onDestroy(); the other helpers below behave the same way.
     */
    protected final void postTask(Runnable r) {
        if (workerRunning) {
            workerHandler.post(r);
        }
    }

    protected final void postTaskDelayed(Runnable r, long delay) {
        if (workerRunning) {
            workerHandler.postDelayed(r, delay);
        }
    }

    /**
     * Returns false when the worker is not running or the Handler refuses the message.
     */
    protected final boolean sendMessage(int what) {
        return workerRunning && workerHandler.sendEmptyMessage(what);
    }

    protected final boolean sendMessageDelayed(int what, long delay) {
        return workerRunning && workerHandler.sendEmptyMessageDelayed(what, delay);
    }

    protected final void removeMessage(int what) {
        if (workerRunning) {
            workerHandler.removeMessages(what);
        }
    }

    protected final void removeTask(Runnable r) {
        if (workerRunning) {
            workerHandler.removeCallbacks(r);
        }
    }

    protected boolean isError() {
        return errorOccurred;
    }

    protected boolean isStopped() {
        return stopped;
    }

    /**
     * Returns the same version id as getCurrentClarity(), without its log line.
     */
    protected int getClarityIndex() {
        return clarityIndex;
    }

    protected boolean isPrepared() {
        return prepared;
    }

    protected abstract boolean setFullScreen(boolean full);

    /**
     * Returns the player factory owned by this fragment.
     */
    protected abstract PlayerFactory getPlayerFactory();

    /**
     * Returns the video controller for play / pause / seek / progress.
     */
    protected abstract MediaControllerBar getController();

    /**
     * Returns the loading overlay view.
     */
    protected abstract SourceItemView getLoadingView();

    /**
     * Reloads the current source after the clarity was lowered while buffering.
     */
    protected abstract void reloadSource();

    /**
     * Handler(this) binds to the Looper of the thread calling onCreate() and routes messages to
     * handleMessage().
     */
    private void startWorker() {
        logDebug("startWorker");
        workerHandler = new Handler(this);
        workerRunning = true;
    }

    /**
     * Passing null removes every pending task and message, including a delayed activity finish
     * posted by reportError().
     */
    private void stopWorker() {
        logDebug("stopWorker");
        workerHandler.removeCallbacksAndMessages(null);
        workerRunning = false;
    }

    /**
     * Handles a playback error. The default implementation reports the error
     * when {@code showDialog} is set.
     */
    protected void handleError(final BaseException error, boolean showDialog) {
        if (showDialog) {
            reportError(error);
        }
    }

    /**
     * Sends the error via {@link PlayerErrorPingback} and finishes the
     * activity once the reporter says playback cannot go on.
     */
    protected void reportError(final BaseException error) {
        // Both objects supply the report fields. getAlbumInfo() returns null in this class, so the
        // pingback is sent only when an override returns an album.
        if (getAlbumInfo() != null && getVideoInfo() != null) {
            reporter.sendErrorPingback(error,
                    getAlbumInfo().getAlbumId(),
                    getVideoInfo().getTvName(),
                    getVideoInfo().getTvId(),
                    playUrl, getCurrentClarity());
        }

        // The finish is posted through the worker with a 1000 ms delay, so it is dropped if the
        // worker stops first and skipped if the fragment has lost its activity.
        if (reporter.isPlaybackExhausted()) {
            postTaskDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                }
            }, 1000);
        }
    }

    /**
     * Builds the current playback request from album/video context.
     */
    private PlayRequest buildPlayData() {
        // Album and video fields are copied into the shared PlayRequest; names and titles are
        // written only when non-empty, so earlier values survive empty ones.
        SeriesInfo<VideoInfo> selectAlbum = getAlbumInfo();
        if (playData == null) {
            playData = new PlayRequest();
        }
        if (selectAlbum != null) {
            playData.setAlbumId(selectAlbum.getAlbumId());
            if (!TextUtils.isEmpty(selectAlbum.getAlbumName())) {
                playData.setAlbumName(selectAlbum.getAlbumName());
            }
            if (!TextUtils.isEmpty(selectAlbum.getAlbumTitle())) {
                playData.setAlbumTitle(selectAlbum.getAlbumTitle());
            }
        }

        VideoInfo videoInfo = getVideoInfo();
        if (videoInfo != null) {
            String title = videoInfo.getTvName();
            // When the video has no name, the album name is used; without an album, a fixed
            // placeholder string is used.
            if (TextUtils.isEmpty(title)) {
                if (selectAlbum != null) {
                    title = selectAlbum.getAlbumName();
                } else {
                    title = "\uff08\u65e0\u540d\u4e13\u8f91\uff09";
                }
            }
            if (!TextUtils.isEmpty(videoInfo.getTvTitle())) {
                playData.setTvTitle(videoInfo.getTvTitle());
            }
            playData.setTvId(videoInfo.getTvId());
            playData.setPlayOrder(videoInfo.getPlayOrder());
            playData.setTvName(title);

            // Channel fields come from the album, so they are set only when both a video and an
            // album exist.
            if (selectAlbum != null) {
                playData.setChannelId(selectAlbum.getChnId());
                playData.setChannelName(selectAlbum.getChnName());
            }
        }
        return playData;
    }

    /**
     * Does nothing until the player is prepared; otherwise it marks resumePending and resumes
     * through start().
     */
    protected void autoStart() {
        if (isPrepared()) {
            resumePending = true;
            start();
        }
    }

    /**
     * Opens the current play URL, creating the player first when there is none.
     */
    public void openPlayer() {
        // Order matters: check the path, hand the request to the helper, make sure a player
        // exists, wait for the surface, then play. A missing player or surface ends this call
        // early.
        if (playInfo == null) {
            logWarning("playInfo is null");
            return;
        }
        // An empty path is reported with showDialog true, so it reaches reportError() and can end
        // the activity through the reporter.
        if (TextUtils.isEmpty(playInfo.getPath())) {
            handleError(new BaseException(" playUrl is null !")
                            .setStatusCode(200)
                            .setUrl("vl")
                            .setErrorType(1),
                    true);
            return;
        }
        // applyData() runs before the player checks, so the helper gets the request even on calls
        // that only create the player.
        applyData(buildPlayData());
        if (getPlayerFactory() == null) {
            return;
        }
        if (playInfo != null) {
            playInfo.toString();
        }

        if (getPlayerFactory() == null) {
            return;
        }
        if (TextUtils.isEmpty(playInfo.getPath())) {
            return;
        }
        // When there is no player yet, one is created and this fragment is registered with the
        // factory; playback begins when surfaceCreated() calls openPlayer() again.
        if (getPlayerFactory().getPlayer() == null) {
            getPlayerFactory().createPlayer(9);
            getPlayerFactory().setPlayerManager(this);
            return;
        }
        // Without a created surface nothing is played; surfaceCreated() later repeats this method.
        if (!isSurfaceReady()) {
            return;
        }
        this.showLoading();
        // Recorded before play() so that onError() and reportError() carry the URL that failed.
        playUrl = playInfo.getPath();
        // Request headers sent along with the URL; only a referer is set.
        Map<String, String> map = new HashMap<>();
        map.put("referer", "epg.xinshidai.gitv.tv");
        getPlayerFactory().play(playInfo.getPath(),map );
    }

    /**
     * True only when the factory, its player and that player's surface all exist.
     */
    boolean isSurfaceReady() {
        return getPlayerFactory() != null
                && getPlayerFactory().getPlayer() != null
                && getPlayerFactory().getPlayer().isSurfaceCreated();
    }

    /**
     * Resets the playback state, picks the clarity and play URL of the
     * current video and opens it.
     */
    @Override
    public void startPlay() {
        logDebug("startPlay");
        // Flags are cleared before the video check, so an early return still leaves a fresh,
        // unprepared state with the loading view shown.
        prepared = false;
        allCompleted = false;
        stopped = false;
        loadingShown = false;
        errorOccurred = false;
        playUrl = "";

        // Stops the progress tick; onMovieStart() restarts it once the new stream actually plays.
        removeMessage(MSG_PROGRESS);
        showLoading();

        if (getVideoInfo() == null) {
            logWarning("startPlay error videoInfo is null !");
            return;
        }

        // For live video the clarity is resolved only when the stream list is non-empty, otherwise
        // clarityIndex is left unchanged. Non-live video picks a version id using the context, as
        // chooseVerIdForNetwork() does.
        if (PlayUtils.isLive(getVideoInfo())) {
            if ((getVideoInfo().getM3u8() != null) && (getVideoInfo().getM3u8().size() > 0)) {
                // getAlbumInfo() is reached only when pendingAlbumId is non-empty, because &&
                // stops at the first false operand.
                if (!TextUtils.isEmpty(pendingAlbumId) && pendingAlbumId.equals(getAlbumInfo().getAlbumId())) {
                    clarityIndex = PlayUtils.resolveVerId(getVideoInfo().getM3u8(), pendingClarity);
                    pendingAlbumId = null;
                    pendingClarity = -1;
                } else {
                    clarityIndex = PlayUtils.resolveVerId(getVideoInfo().getM3u8(), clarityIndex);
                }
            }
        } else {
            clarityIndex = PlayUtils.chooseVerIdForNetwork(getContext(),
                    getVideoInfo().getM3u8(), clarityIndex);
        }
        logDebug("startPlay curClarityIndex: " + clarityIndex);

        if (playerHelper != null) {
            playerHelper.startPlay();
        }
        playInfo.setTvid(String.valueOf(getVideoInfo().getTvId()));
        playInfo.setNum("" + getVideoInfo().getPlayOrder());
        // getCurrentClarity() returns clarityIndex, so this stores the chosen version id.
        playInfo.setDefinition(getCurrentClarity());
        playInfo.setPosition(getPosition());
        // Finds the stream whose version id equals the chosen clarity. If none matches, playInfo
        // keeps the vid and path from an earlier call, and openPlayer() uses that path.
        if (getVideoInfo().getM3u8() != null) {
            for (M3u8Info m3u8 : getVideoInfo().getM3u8()) {
                if (m3u8.getVerId() == getCurrentClarity()) {
                    if (!TextUtils.isEmpty(String.valueOf(m3u8.getVerId()))) {
                        playInfo.setVid("" + m3u8.getVerId());
                        // Live streams get their URL from buildLiveUrl(); other streams use the
                        // URL as given.
                        if (PlayUtils.isLive(getVideoInfo())) {
                            playInfo.setPath(PlayUtils.buildLiveUrl(m3u8.getPlayUrl()));
                        } else {
                            playInfo.setPath(m3u8.getPlayUrl());
                        }
                    }
                    break;
                }
            }
        }
        openPlayer();
    }

    @Override
    public void start() {
        logDebug("start");
        lastError = null;
        if (isPrepared() && getPlayerFactory() != null) {
            getPlayerFactory().start();
        }
        if (playerHelper != null) {
            playerHelper.start();
        }
    }

    @Override
    public void pause() {
        logDebug("pause");
        // Pausing before preparation does nothing. Otherwise the progress tick stops as well, so
        // skip-tail and the ten-second check pause with playback.
        if (isPrepared()) {
            if (getPlayerFactory() != null) {
                getPlayerFactory().pause();
            }
            removeMessage(MSG_PROGRESS);
            if (playerHelper != null) {
                playerHelper.pause();
            }
        }
    }

    @Override
    public void stop() {
        logDebug("stop");
        // These flags are cleared even when nothing is stopped below.
        prepared = false;
        allCompleted = false;
        loadingShown = false;
        errorOccurred = false;
        removeMessage(MSG_PROGRESS);
        // When the factory is missing, has no status, or is already STOP or RELEASE, the method
        // returns before setting stopped and before resetData(), so clarityIndex keeps its value.
        if (getPlayerFactory() == null) {
            return;
        }
        PlayerStatus status = getPlayerFactory().getPlayStatus();
        if (status == null) {
            return;
        }
        if (status == PlayerStatus.STOP || status == PlayerStatus.RELEASE) {
            return;
        }
        if (getPlayerFactory() != null) {
            getPlayerFactory().stop();
        }
        stopped = true;
        resetData();
    }

    @Override
    public boolean isPlaying() {
        if (getPlayerFactory() != null) {
            logDebug("isPlaying = " + getPlayerFactory().isPlaying());
            return getPlayerFactory().isPlaying();
        }
        return false;
    }

    @Override
    public void seekTo(int position) {
        // Seeks before preparation are ignored, and the helper hears only about accepted seeks.
        if (getPlayerFactory() == null || !isPrepared()) {
            return;
        }
        if (playerHelper != null) {
            playerHelper.seekTo(position);
        }
        // A target equal to the duration counts as reaching the end: onAllCompletion() runs and
        // the player is not asked to seek. With a 3600000 ms duration, seekTo(3600000) ends
        // playback, while seekTo(3599000) seeks.
        if (position == getDuration()) {
            logDebug("seekTo position =  end");
            onAllCompletion(null);
            return;
        } else {
            logDebug("seekTo position = " + TimeFormatUtils.formatDuration(position, null));
            getPlayerFactory().seekTo(position);
        }
        // Stays true until onSeekComplete(), and meanwhile blocks both buffering tasks.
        seeking = true;
    }

    @Override
    public int getCurrentClarity() {
        logDebug("getCurrentClarity");
        return clarityIndex;
    }

    /**
     * Returns the player's duration, or the stored one when the player reports none.
     */
    @Override
    public int getDuration() {
        // The player's own value wins when positive; otherwise the value captured in onPrepared()
        // is used, which is 0 after resetData().
        if (getPlayerFactory() != null) {
            int d = getPlayerFactory().getDuration();
            return d > 0 ? d : duration;
        }
        return duration;
    }

    /**
     * Returns the current playback position in milliseconds.
     * Returns 0 if it exceeds the duration.
     */
    @Override
    public int getCurrentPosition() {
        // While getDuration() is 0, any positive position reads as 0.
        if (getPlayerFactory() != null) {
            int currePosition = getPlayerFactory().getCurrentPosition();
            if (currePosition > getDuration()) {
                return 0;
            }
            return currePosition;
        }
        return 0;
    }

    /**
     * Forwards an episode change to the helper and resets the clarity.
     */
    @Override
    public void onEpisodeChange(VideoInfo episode, int index, boolean m3u8Changed) {
        // Playback is not restarted here; the -1 clarity makes the next startPlay() choose a
        // version afresh.
        logDebug("onEpidodeChange");
        lastError = null;
        if (playerHelper != null) {
            playerHelper.onEpisodeChange(episode, index, m3u8Changed);
        }
        clarityIndex = -1;
    }

    /**
     * Sets the video ratio; only 1 and 2 are passed to the player.
     */
    @Override
    public void onRatioChange(int ratio) {
        // Any other ratio value still reaches the helper but leaves the player's ratio unchanged.
        logDebug("onRatioChange ratio = " + ratio);
        if (getPlayerFactory() == null) {
            return;
        }
        if (ratio == Constants.VIDEO_RATIO_ORIGINAL) {
            getPlayerFactory().setVideoRatio(Constants.VIDEO_RATIO_ORIGINAL);
        } else if (ratio == Constants.VIDEO_RATIO_FIT) {
            getPlayerFactory().setVideoRatio(Constants.VIDEO_RATIO_FIT);
        }
        if (playerHelper != null) {
            playerHelper.onRatioChange(ratio);
        }
    }

    @Override
    public void onClarityChange(int clarity) {
        logDebug("onClarityChange =" + clarity);
        if (playerHelper != null) {
            playerHelper.onClarityChange(clarity);
        }
        // Clearing rateChangeTime lifts the 10-minute restart limit and lets onMovieStart() show
        // the switch tip. stop() must run before clarityIndex is assigned, because it can reset
        // clarityIndex to -1.
        rateChangeTime = 0;
        stop();
        this.clarityIndex = clarity;
        this.startPlay();
    }

    @Override
    public void onBufferingStart(boolean m3u8Changed) {
        // Buffering reported before preparation is ignored, so only stalls during playback start
        // the timers.
        if (!isPrepared()) {
            return;
        }
        logDebug("onBufferingStart");
        if (playerHelper != null) {
            playerHelper.onBufferingStart(m3u8Changed);
        }
        buffering = true;


        if (!buffering || seeking) {
            return;
        }

        // Each pending copy is removed before posting, so only one loading task and one rate task
        // wait at a time and a new stall restarts both delays.
        workerHandler.removeCallbacks(showLoadingTask);
        postTaskDelayed(showLoadingTask, 1000);
        workerHandler.removeCallbacks(rateSwitchTask);
        if (PlayUtils.isLive(getVideoInfo())) {
            postTaskDelayed(rateSwitchTask, 5 * 1000);
        }

    }

    @Override
    public void onBufferingStop(boolean m3u8Changed) {
        logDebug("onBufferingStop");
        // A stop without a matching accepted start is ignored, so the helper never hears an
        // unpaired buffering end.
        if (!buffering) {
            return;
        }
        if (playerHelper != null) {
            playerHelper.onBufferingStop(m3u8Changed);
        }
        buffering = false;
        // Cancelling both tasks means a stall shorter than 1 s never shows the overlay and one
        // shorter than 5 s never lowers the rate.
        workerHandler.removeCallbacks(showLoadingTask);
        workerHandler.removeCallbacks(rateSwitchTask);
        hideLoading();
    }

    /**
     * Attaches playback data and forwards it to the helper.
     *
     * @param in Attached playback data.
     */
    public void applyData(PlayRequest in) {
        // Only forwards the request; nothing is stored in this class.
        logDebug("setData");
        if (playerHelper != null) {
            playerHelper.setData(in);
        }
    }

    @Override
    public void release() {
        logDebug("dispose");
        // This only notifies the helper. The player itself is released by releasePlayer().
        if (playerHelper != null) {
            playerHelper.release();
            return;
        }
    }

    @Override
    @TargetApi(16)
    public void onScreenChange(int screen) {
        logDebug("onScreenChange");
        if (playerHelper != null) {
            playerHelper.onScreenChange(screen);
        }
    }

    @Override
    public SeriesInfo<VideoInfo> getAlbumInfo() {
        logDebug("getAlbumInfo");
        return null;
    }

    @Override
    public VideoInfo getVideoInfo() {
        logDebug("getVideoInfo");
        return videoInfo;
    }
    private VideoInfo videoInfo;

    @Override
    public ScreenType getScreenType() {
        // Returns null in this class.
        return null;
    }

    @Override
    public void setData(Object in) {
        applyData((PlayRequest) in);
    }

    /**
     * buildPlayData() then writes into the given object instead of creating its own.
     */
    public void setPlayData(PlayRequest in) {
        this.playData = in;
    }

    public PlayRequest getPlayData() {
        return playData;
    }

    @Override
    public void surfaceCreated(SurfaceHolder argSurfaceHolder) {
        logDebug("surfaceCreated");
        openPlayer();
    }

    @Override
    public void surfaceChanged(SurfaceHolder argSurfaceHolder, int format, int argWidth, int argHeight) {
        logDebug("surfaceChanged");
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder argSurfaceHolder) {
        logDebug("surfaceDestroyed");
    }

    @Override
    public void onPrepared(MediaPlayer argMediaPlayer) {
        logDebug("onPrepared  MediaPlayer + " + argMediaPlayer);
        prepared = true;
        lastError = null;
        if (getPlayerFactory() != null) {
            duration = getPlayerFactory().getDuration();
        }
        if (playerHelper != null) {
            playerHelper.onPrepared(argMediaPlayer);
        }
        if (getController() != null) {
            getController().setPlayingStatus(true);

            // A duration of zero or less is taken as live, so the seek range is computed after
            // this flag is set.
            if (getDuration() <= 0) {
                isLive = true;
            }
            getController().updateSeekRange();
            getController().syncProgress();
            if (getVideoInfo() != null) {
                getController().setTitles(getVideoInfo().getTvTitle(), getVideoInfo().getTvName());
            }
        }
    }

    @Override
    public boolean onError(MediaPlayer argMediaPlayer, int what, int extra) {
        logDebug("onError  what = " + what + " extra = " + extra);
        logDebug("onError getDuration = " + getDuration() + " getCurrentPosition = " + getCurrentPosition());
        // Only the first error after startPlay() or stop() is handled; later ones return at once.
        // Returning false lets MediaPlayer go on to call onCompletion(), which checks
        // errorOccurred.
        prepared = false;
        loadingShown = false;
        if (errorOccurred) {
            return false;
        }
        errorOccurred = true;
        if (playerHelper != null) {
            playerHelper.onError(argMediaPlayer, what, extra);
        }
        // The error built from what, extra and the current URL goes through handleError() with
        // showDialog true, which reports it.
        handleError(reporter.buildPlayError(what, extra, playUrl), true);
        return false;
    }

    @Override
    public boolean onInfo(MediaPlayer argMediaPlayer, int what, int extra) {
        logDebug("onInfo what: " + what + " extra: " + extra);
        // Codes 80 and 23 are treated like the standard buffering start and end codes; the helper
        // is told the stream list changed in both cases. Returning false leaves the event
        // unhandled for the player.
        switch (what) {
            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
            case 80:
                onBufferingStart(true);
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
            case 23:
                onBufferingStop(true);
                break;
            default:
                logDebug("onInfo what: " + what + " extra: " + extra);
                break;
        }
        return false;
    }

    @Override
    public void onCompletion(MediaPlayer argMediaPlayer) {
        // Completion after an error or an explicit stop is not passed on, so the helper sees only
        // a natural end.
        logDebug("onCompletion mediaPlayer = " + argMediaPlayer);
        prepared = false;
        if (errorOccurred || stopped) {
            return;
        }
        hideLoading();
        if (playerHelper != null) {
            playerHelper.onCompletion(argMediaPlayer);
        }
    }

    @Override
    public void onAllCompletion(MediaPlayer argMediaPlayer) {
        logDebug("onAllCompletion  mediaPlaye " + argMediaPlayer);
        prepared = false;
        allCompleted = true;
        removeMessage(MSG_PROGRESS);
        if (errorOccurred || stopped) {
            return;
        }
        // Setting stopped makes later onCompletion() and onSeekComplete() calls return at once.
        // The helper is told in both branches; the loadingShown branch also clears that flag.
        stopped = true;
        if (!loadingShown) {
            if (playerHelper != null) {
                playerHelper.onAllCompletion(argMediaPlayer);
            }
        } else {
            loadingShown = false;
            if (playerHelper != null) {
                playerHelper.onAllCompletion(argMediaPlayer);
            }
        }
    }

    /**
     * Cancels the pending loading and rate-lowering tasks.
     */
    protected void removeLoadingCallbacks(boolean showDialog) {
        workerHandler.removeCallbacks(showLoadingTask);
        workerHandler.removeCallbacks(rateSwitchTask);
    }

    @Override
    public void onAdPrepared(MediaPlayer argMediaPlayer) {
        logDebug("onAdPrepared");
    }

    @Override
    public void onAdStart(String argExt, int index, boolean isLogo) {
        logDebug("onAdStart");
    }

    @Override
    public void onAdEnd(String argExt, int index) {
        logDebug("onAdEnd");
    }

    @Override
    public boolean onAdError(MediaPlayer argMediaPlayer, int what, int extra, String argExt, int index) {
        logDebug("onAdError");
        return false;
    }

    @Override
    public void onMovieStart() {
        logDebug("onMovieStart");
        if (isPlaying()) {
            reporter.clearErrors();
        }
        prepared = true;
        // Removing first keeps a single progress tick running even if this callback repeats.
        removeMessage(MSG_PROGRESS);
        sendMessage(MSG_PROGRESS);
        // The overlay stays up while buffering is still in progress.
        if (!buffering) {
            hideLoading();
        }
        if (playerHelper != null) {
            playerHelper.onMovieStart();
        }
        if (getController() != null) {
            showController(true);
            getController().setPlayingStatus(true);
            if (isLive) {
                getController().updateSeekRange();
            }
        }

        if (rateChanged) {
            // The tip shows only for the same video and when rateChangeTime is 0, that is, after a
            // switch through onClarityChange() and not after a same-clarity restart. The flag is
            // cleared either way.
            if (getVideoInfo() != null && rateTvId.equals(getVideoInfo().getTvId()) && rateChangeTime == 0) {
                String rqtip2 = String.format(getString(R.string.player_change_rate_tip2),
                        PlayUtils.getDefinitionName(clarityIndex));
                ToastUtils.showShortToast(getContext(), rqtip2);
            }
            rateChanged = false;
        }
    }

    @Override
    public void onMovieStop(int errorCode) {
        // Playback is treated as unprepared and the progress tick stops.
        logDebug("onMovieStop");
        prepared = false;
        removeMessage(MSG_PROGRESS);
    }

    @Override
    public void initsuccess() {
        logDebug("initsuccess");
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        // Seek completion after a stop is ignored, leaving seeking as resetData() set it.
        logDebug("onSeekComplete");
        if (stopped) {
            return;
        }
        seeking = false;
        // showLoadingTask skips while seeking, so a stall still running when the seek ends gets a
        // fresh 1000 ms delay.
        if (buffering) {
            workerHandler.removeCallbacks(showLoadingTask);
            postTaskDelayed(showLoadingTask, 1000);
        }
        if (playerHelper != null) {
            playerHelper.onSeekComplete(mp);
        }
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mediaPlayer, int width, int height) {
        logDebug("onVideoSizeChanged");
    }

    /**
     * Tells only the helper; the player itself is not touched.
     */
    protected void onHelperStop() {
        if (playerHelper != null) {
            playerHelper.stop();
        }
    }

    /**
     * The loading flag is cleared even when there is no view. The view is hidden only when it
     * reports isLoadingShown().
     */
    protected void hideLoading() {
        loadingShown = false;
        if (getLoadingView() == null) {
            return;
        }
        if (!getLoadingView().isLoadingShown()) {
            return;
        }
        logDebug("hideLoadingView");
        getLoadingView().setVisibility(View.GONE);
    }

    protected void showLoading() {
        // A hidden fragment shows nothing and does not set the flag. Otherwise the flag is set
        // even without a view, and the text is updated right away.
        if (isHidden()) {
            return;
        }
        loadingShown = true;
        final SourceItemView view = getLoadingView();
        if (view == null) {
            return;
        }
        view.showMessage(getShownName(), getShownTitle());
        if (!view.isLoadingShown()) {
            logDebug("showLoadingView");
            // Visibility is changed through the worker, so it happens on a later pass of its
            // Looper and not at all while the worker is stopped.
            postTask(new Runnable() {
                @Override
                public void run() {
                    view.setVisibility(View.VISIBLE);
                }
            });
        }
        logDebug(" showLoadingView  name = " + getShownName() + "   \n title = " + getShownTitle() + " \n visiable = " + getLoadingView().isLoadingShown());
    }

    protected void showLoadingNoText() {
        // Same flag rules as showLoading(), but the view is reset instead of given text and made
        // visible.
        if (isHidden()) {
            return;
        }
        loadingShown = true;
        SourceItemView lv = getLoadingView();
        if (lv == null) {
            return;
        }
        if (!lv.isLoadingShown()) {
            logDebug("showLoadingViewWithoutTextView");
            lv.reset();
        }
    }

    /**
     * Releases the player unless it is already released.
     */
    public void releasePlayer() {
        // Releases the player itself, unlike release(), which notifies only the helper.
        logDebug("release");
        if (getPlayerFactory() == null) {
            return;
        }
        PlayerStatus status = getPlayerFactory().getPlayStatus();
        if (status == PlayerStatus.RELEASE) {
            return;
        }
        getPlayerFactory().release();
    }

    /**
     * Any pending hide is removed first, so each call restarts the 3000 ms timer: calls at 0 ms
     * and 2000 ms hide the controller at 5000 ms. Passing false leaves it on screen.
     */
    protected void showController(boolean autoHide) {
        removeMessage(MSG_HIDE_CONTROL);
        if (getController() != null) {
            if (!getController().isShowing()) {
                getController().show();
            }
            if (autoHide) {
                sendMessageDelayed(MSG_HIDE_CONTROL, 3000L);
            }
        }
    }

    protected void hideController() {
        // Cancels a pending auto-hide before hiding, so a stale message cannot act later.
        removeMessage(MSG_HIDE_CONTROL);
        if (isControllerShowing()) {
            if (getController().isShowing()) {
                getController().setVisibility(View.GONE);
            }
        }
    }

    protected boolean isControllerShowing() {
        return (getController() != null && getController().isShowing());
    }

    /**
     * prepared, stopped and errorOccurred are left unchanged here; stop() and startPlay() handle
     * them.
     */
    protected void resetData() {
        logDebug("resetData");
        playUrl = "";
        lastError = null;
        clarityIndex = -1;
        duration = 0;
        buffering = false;
        resumePending = false;
        seeking = false;
    }

    /**
     * Runs once from onFirstResume(): this fragment becomes the controller's play listener and the
     * seek-time click listener is cleared.
     */
    private void bindListeners() {
        if (getController() == null) {
            return;
        }
        getController().setPlayListener(this);
        getController().setSeekTimeClickListener(null);
    }

    /**
     * Seeking to the duration is taken by seekTo() as the end, so this finishes through
     * onAllCompletion(); nothing happens while the duration is unknown.
     */
    protected void skipTail() {
        logDebug("skipTail");
        if (getDuration() > 0) {
            seekTo(getDuration());
        }
    }

    protected void onLastTenSeconds() {
        logDebug("onLastTenSeconds");
    }

    /**
     * Prefers the video's name, then the album's, then an empty string; getShownTitle() follows
     * the same order for titles.
     */
    protected String getShownName() {
        if (getVideoInfo() != null) {
            return getVideoInfo().getTvName();
        } else if (getAlbumInfo() != null) {
            return getAlbumInfo().getAlbumName();
        }
        return "";
    }

    protected String getShownTitle() {
        if (getVideoInfo() != null) {
            return getVideoInfo().getTvTitle();
        } else if (getAlbumInfo() != null) {
            return getAlbumInfo().getAlbumTitle();
        }
        return "";
    }

    // Handler.Callback
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_PROGRESS: {
                int position = getCurrentPosition();
                // The end time is in seconds and compared in milliseconds: with 1500, positions
                // past 1500000 ms skip the tail. The tick is not re-sent after a skip.
                if (SettingsPrefs.isSkipEnabled(getActivity())
                        && getVideoInfo() != null
                        && getVideoInfo().getEndTime() > 0
                        && position > (getVideoInfo().getEndTime() * 1000)) {
                    skipTail();
                    return true;
                }
                // Integer division truncates: with duration 60000 and position 49500 the remainder
                // is 10500 ms, giving 10 and firing; at 50400 it gives 9.
                int remainingSeconds = (getDuration() - position) / 1000;
                if (remainingSeconds == 10) {
                    onLastTenSeconds();
                }
                sendMessageDelayed(MSG_PROGRESS, 1000L);
                break;
            }
            case MSG_HIDE_CONTROL:
                hideController();
                break;
        }
        return false;
    }

    // Fragment lifecycle ─────────────────────────────────────────────────────

    @Override
    public void onAttach(Context context) {
        // The helper is created here, before onCreate(), so it exists for every callback until
        // onDetach().
        super.onAttach(context);
        createHelper(context);
    }

    /**
     * Hook for subclasses to customise the helper before binding listeners.
     */
    protected void createHelper(Context context) {
        playerHelper = new CompositePlayerListener(context, this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The worker starts here; posts and messages sent before this point are dropped.
        startWorker();
    }

    @Override
    protected void onFirstResume() {
        super.onFirstResume();
        bindListeners();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing the fragment hides the overlay but leaves the player running.
        hideLoading();
    }

    @Override
    public void onDestroyView() {
        // The helper is released before the view is torn down; the player itself is not released
        // here.
        release();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stopping the worker drops every pending tick, hide, loading, rate and finish task.
        stopWorker();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // After this the helper is null, and each forwarder skips it.
        playerHelper.clearListeners();
        playerHelper = null;
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Center and enter toggle play and pause. After a resume the controller auto-hides, after
        // a pause it stays on screen, and the key is consumed even when not prepared.
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                if (!isPrepared()) {
                    logWarning("not prepare return !");
                    return true;
                }
                logDebug("isPlaying 3");
                final boolean isPlaying = isPlaying();
                if (isPlaying) {
                    pause();
                } else {
                    start();
                }
                if (getController() != null) {
                    getController().setPlayingStatus(!isPlaying);
                    showController(!isPlaying);
                }
                return true;
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (!isPrepared()) {
                    return true;
                }
                if (getController() != null) {
                    showController(true);
                    // The controller gets 2 instead of 1 once the key has repeated more than six
                    // times.
                    if (event.getRepeatCount() > 6) {
                        getController().onSeekKey(2, keyCode);
                    } else {
                        getController().onSeekKey(1, keyCode);
                    }
                }
                return true;
            case KeyEvent.KEYCODE_BACK:
                // Back first hides a showing controller and consumes the key; otherwise false lets
                // the host handle it.
                if (isControllerShowing()) {
                    hideController();
                    return true;
                }
                return false;
        }
        return false;
    }

    /**
     * startPlay() stores this as the start position; this version returns 0.
     */
    protected int getPosition() {
        return 0;
    }
}
