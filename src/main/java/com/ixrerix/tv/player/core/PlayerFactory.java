/*
 * A RelativeLayout that hosts one replaceable video player view and passes playback calls to it
 * through the IPlayer interface. createPlayer builds the player, adds it as a full-size child
 * centred in this layout, and shows it. setPlayerManager then wraps the caller's callbacks in
 * SimplePlayerManager, which records lifecycle changes in mStatus before passing each event on.
 * While no player exists, every control method does nothing and every query returns 0, false or
 * null. stop and release tear the player down and update mStatus, and createPlayer calls both
 * before it replaces an existing player.
 */
package com.ixrerix.tv.player.core;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ixrerix.tv.player.data.PlayInfo;

import java.util.Map;

/**
 * 播放器
 */
public class PlayerFactory extends RelativeLayout {

    private static final String TAG = PlayerFactory.class.getSimpleName();
    /**
     * Holds the application context rather than the one passed in, and every player created by
     * createPlayer is built from it.
     */
    private Context mContext;
    /**
     * Null before the first createPlayer and after release. It is added as a child view, so every
     * implementation must also be a View (see the cast in createPlayer).
     */
    private IPlayer mIPlayer;
    private LayoutParams layoutParams;
    private long currentSysTimes = -1;//当前的系统时间

    /**
     * Null until the first createPlayer. It is written both by the control methods below and by
     * SimplePlayerManager callbacks, so it reflects whichever happened last.
     */
    private PlayerStatus mStatus; // 播放器状态

    public PlayerFactory(Context context) {
        super(context);
        this.mContext = context.getApplicationContext();
    }

    public PlayerFactory(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context.getApplicationContext();
    }

    public PlayerFactory(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context.getApplicationContext();
    }

    /**
     * Callback set for media events, ad-break events and movie start/stop. Because it extends
     * SurfaceHolder.Callback, it also receives the player surface's create, change and destroy
     * events.
     */
    public interface PlayerManager extends SurfaceHolder.Callback {
        void onPrepared(MediaPlayer mediaPlayer);

        boolean onError(MediaPlayer mediaPlayer, int what, int extra);

        boolean onInfo(MediaPlayer mediaPlayer, int what, int extra);

        void onCompletion(MediaPlayer mediaPlayer);

        void onAllCompletion(MediaPlayer mediaPlayer);

        void onAdPrepared(MediaPlayer mediaPlayer);

        void onAdStart(String url, int duration, boolean bSkip);

        void onAdEnd(String url, int err);

        boolean onAdError(MediaPlayer mediaPlayer, int l, int i, String url, int err);

        void onMovieStart();

        void onMovieStop(int err);

        void initsuccess();

        void onSeekComplete(MediaPlayer mediaPlayer);

        void onVideoSizeChanged(MediaPlayer mediaPlayer, int i, int i1);
    }

    /**
     * 设置播放容器
     *
     * @param manager
     */
    public void setPlayerManager(PlayerManager manager) {
        // Only takes effect once a player exists, and a call made earlier is dropped. createPlayer
        // always makes a new player, so the callback has to be set again after each createPlayer.
        if (mIPlayer != null) {
            mIPlayer.gitvSetPlayerCallback(new SimplePlayerManager(manager));
        }
    }

    /**
     * Wraps the caller's manager so that mStatus is kept in step with player events. The inner
     * manager may be null, in which case events are only recorded, and the boolean callbacks
     * return false.
     */
    private class SimplePlayerManager implements PlayerManager {
        PlayerManager playerManager;

        public SimplePlayerManager(PlayerManager playerManager) {
            this.playerManager = playerManager;
        }

        @Override
        public void onPrepared(MediaPlayer mediaPlayer) {
            // The status is written before forwarding, so a caller that reads getPlayStatus inside
            // its own onPrepared already sees PREPARE.
            mStatus = PlayerStatus.PREPARE;
            if (playerManager != null) playerManager.onPrepared(mediaPlayer);
        }

        @Override
        public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
            // With no inner manager the error is reported as not handled, by returning false.
            if (playerManager != null) return playerManager.onError(mediaPlayer, what, extra);
            return false;
        }

        @Override
        public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
            if (playerManager != null) return playerManager.onInfo(mediaPlayer, what, extra);
            return false;
        }

        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            Log.d(TAG, "onCompletion: ");
            // COMPLETION is one of the states in which stop skips gitvStop.
            mStatus = PlayerStatus.COMPLETION;
            if (playerManager != null) playerManager.onCompletion(mediaPlayer);
        }

        @Override
        public void onAllCompletion(MediaPlayer mediaPlayer) {
            Log.d(TAG, "onAllCompletion: ");
            if (playerManager != null) playerManager.onAllCompletion(mediaPlayer);
        }

        @Override
        public void onAdPrepared(MediaPlayer mediaPlayer) {
            Log.d(TAG, "onAdPrepared: ");
            if (playerManager != null) playerManager.onAdPrepared(mediaPlayer);
        }

        @Override
        public void onAdStart(String url, int duration, boolean bSkip) {
            // ADSTART and ADEND let stop treat an ad in progress as something that needs stopping.
            mStatus = PlayerStatus.ADSTART;
            if (playerManager != null) playerManager.onAdStart(url, duration, bSkip);
        }

        @Override
        public void onAdEnd(String url, int err) {
            mStatus = PlayerStatus.ADEND;
            if (playerManager != null) playerManager.onAdEnd(url, err);
        }

        @Override
        public boolean onAdError(MediaPlayer mediaPlayer, int l, int i, String url, int err) {
            if (playerManager != null) return playerManager.onAdError(mediaPlayer, l, i, url, err);
            return false;
        }

        @Override
        public void onMovieStart() {
            if (playerManager != null) playerManager.onMovieStart();
        }

        @Override
        public void onMovieStop(int err) {
            if (playerManager != null) playerManager.onMovieStop(err);
        }

        @Override
        public void initsuccess() {
            if (playerManager != null) playerManager.initsuccess();
        }

        @Override
        public void onSeekComplete(MediaPlayer mediaPlayer) {
            if (playerManager != null) playerManager.onSeekComplete(mediaPlayer);
        }

        @Override
        public void onVideoSizeChanged(MediaPlayer mediaPlayer, int i, int i1) {
            if (playerManager != null) playerManager.onVideoSizeChanged(mediaPlayer, i, i1);
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            Log.d(TAG, "surfaceCreated: surfaceCreated");
            if (playerManager != null) playerManager.surfaceCreated(holder);
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            if (playerManager != null) playerManager.surfaceChanged(holder, format, width, height);
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            if (playerManager != null) playerManager.surfaceDestroyed(holder);
        }
    }

    /**
     * 创建播放器，已有播放器时先停止并释放
     *
     * @param type
     */
    public void createPlayer(int type) {
        // Tearing down the old player first removes its view from this layout. mStatus passes
        // through STOP and RELEASE before it is set to INIT below.
        if (mIPlayer != null) {
            stop();
            release();
        }
        // Every type value, listed or not, currently creates a GitvSimpleVideoPlayer, so the
        // argument does not change which class is built.
        switch (type) {
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
                mIPlayer = new GitvSimpleVideoPlayer(mContext);
                break;
            default:
                mIPlayer = new GitvSimpleVideoPlayer(mContext);
        }
        // The player view fills this layout and is centred in it.
        layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        // The cast fails at runtime if an IPlayer implementation is not a View.
        addView((View) mIPlayer, layoutParams);
        mIPlayer.gitvShow();
        // INIT is set right after the view is shown. PREPARE only arrives later, through the
        // onPrepared callback.
        mStatus = PlayerStatus.INIT;
    }

    /**
     * 停止播放
     */
    public void stop() {
        log("mStatus=" + mStatus);
        if (mIPlayer != null) {
            // gitvStop is only called from ad or playback states. For example, after onCompletion
            // (COMPLETION) or straight after createPlayer (INIT), the player is not told to stop,
            // but mStatus still becomes STOP.
            if (mStatus == PlayerStatus.ADSTART || mStatus == PlayerStatus.ADEND || mStatus == PlayerStatus.START || mStatus == PlayerStatus.PAUSE) {
                log("stop");
                mIPlayer.gitvStop();
            }
        }
        mStatus = PlayerStatus.STOP;
    }

    /**
     * 释放播放器
     */
    public void release() {
        if (mIPlayer != null) {
            log("release");
            // The view is hidden, the player released, then the view removed and the reference
            // cleared, so every later call on this layout becomes a no-op until createPlayer runs
            // again.
            mIPlayer.gitvHide();
            mIPlayer.gitvRelease();
            removeView((View) mIPlayer);
            mIPlayer = null;
        }
        // Set even when there was no player to release.
        mStatus = PlayerStatus.RELEASE;
    }

    /**
     * 快进到某一时间点
     *
     * @param s
     */
    public void seekTo(int s) {
        if (mIPlayer != null) {
            log("seekTo:" + s);
            // The position is passed through unchanged; its unit is whatever the player's
            // gitvSeekTo expects.
            mIPlayer.gitvSeekTo(s);
        }
    }

    /**
     * 开始播放
     */
    public void start() {
        if (mIPlayer != null) {
            log("start");
            mIPlayer.gitvStart();
            // START is recorded as soon as gitvStart is called, without waiting for any callback.
            mStatus = PlayerStatus.START;
        }
    }

    /**
     * 是否在播放状态
     */
    public boolean isPlaying() {
        if (mIPlayer != null) {
            // Asks the player directly instead of reading mStatus, so the answer can differ from
            // getPlayStatus.
            return mIPlayer.gitvIsPlaying();
        }
        return false;
    }

    /**
     * 获取总时间
     */
    public int getDuration() {
        if (mIPlayer != null) {
            return mIPlayer.gitvGetDuration();
        }
        return 0;
    }

    /**
     * 获取缓冲状态
     */
    public int getBufferPercentage() {
        if (mIPlayer != null) {
            return mIPlayer.gitvGetBufferPercentage();
        }
        return 0;
    }

    /**
     * 获取当前播放时间
     */
    public int getCurrentPosition() {
        if (mIPlayer != null) {
            return mIPlayer.gitvGetCurrentPosition();
        }
        return 0;
    }

    /**
     * 暂停视频
     */
    public void pause() {
        if (mIPlayer != null) {
            mIPlayer.gitvPause();
            mStatus = PlayerStatus.PAUSE;
        }
    }

    /**
     * The play overloads only pass the source to the player and leave mStatus as it is. The status
     * later becomes ADSTART through the callback or START through start().
     */
    public void play(String videoUrl) {
        if (mIPlayer != null) {
            mIPlayer.play(videoUrl);
        }
    }

    public void play(String videoUrl, boolean isPreview) {
        if (mIPlayer != null) {
            mIPlayer.play(videoUrl, isPreview);
        }
    }

    public void play(String path, Map<String, String> headers) {
        if (mIPlayer != null) {
            mIPlayer.play(path, headers);
        }
    }

    public void play(PlayInfo playInfo) {
        if (mIPlayer != null) {
            mIPlayer.play(playInfo);
        }
    }

    public int getPlayWidth() {
        if (mIPlayer != null) {
            return mIPlayer.gitvGetVideoWidth();
        }
        return 0;
    }

    public int getPlayHeight() {
        if (mIPlayer != null) {
            return mIPlayer.gitvGetVideoHeight();
        }
        return 0;
    }

    public void setVideoRatio(int ratio) {
        if (mIPlayer != null) {
            mIPlayer.setVideoRatio(ratio);
        }
    }

    public void skipAd() {
        if (mIPlayer != null) {
            mIPlayer.skipAd();
        }
    }


    public boolean isSurfaceCreated() {
        if (mIPlayer != null) {
            return mIPlayer.isSurfaceCreated();
        }
        return false;
    }

    public SurfaceView getSurfaceView() {
        if (mIPlayer != null) {
            return mIPlayer.gitvGetSurfaceView();
        }
        return null;
    }

    /**
     * Returns null when no player exists.
     */
    public IPlayer getPlayer() {
        return mIPlayer;
    }


    private void log(String log) {
        Log.d(TAG, log);
    }

    /**
     * 获取播放器状态
     */
    public PlayerStatus getPlayStatus() {
        // Null if createPlayer has never been called.
        return mStatus;
    }


    /**
     * The contract every player view must meet: choosing a source, show/hide, playback control,
     * queries, ad skipping, and accepting the PlayerManager callbacks.
     */
    public interface IPlayer {
        void play(String videoUrl);

        void play(String videoUrl, boolean isPreview);

        void play(String path, Map<String, String> headers);

        void play(PlayInfo playInfo);

        void gitvSetPlayerCallback(PlayerManager manager);

        void gitvShow();

        void gitvHide();

        void gitvStop();

        void gitvRelease();

        boolean isSurfaceCreated();

        SurfaceView gitvGetSurfaceView();

        void gitvSeekTo(int s);

        void gitvStart();

        boolean gitvIsPlaying();

        int gitvGetDuration();

        int gitvGetBufferPercentage();

        int gitvGetCurrentPosition();

        int gitvGetVideoWidth();

        int gitvGetVideoHeight();

        void gitvPause();

        void setVideoRatio(int ratio);

        boolean gitvAdIsPlaying();

        void skipAd();
    }
}
