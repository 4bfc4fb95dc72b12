/*
 * A SurfaceView that wraps an Android MediaPlayer, plays a URL on its own surface and forwards
 * player and surface events to a PlayerFactory.PlayerManager callback. A play call stores the URL,
 * looping flag and headers. If no surface exists yet the request is parked and surfaceCreated
 * replays it; otherwise the player is reset and prepared asynchronously. onPrepared sets
 * isPrepareOk, and the control and query methods check it, returning 0 or false or doing nothing
 * before then. Errors are reported after a 3-second grace period unless playback has resumed. The
 * view's size follows the current ratio mode, both through layout params in setVideoRatio and
 * through onMeasure.
 */
package com.ixrerix.tv.player.core;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.RelativeLayout;

import com.ixrerix.tv.player.config.Constants;
import com.ixrerix.tv.player.data.PlayInfo;
import com.ixrerix.tv.player.utils.StringUtils;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Desc: 本地播放器
 */

public class GitvSimpleVideoPlayer extends SurfaceView implements
        MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener,
        MediaPlayer.OnInfoListener,
        MediaPlayer.OnPreparedListener,
        MediaPlayer.OnSeekCompleteListener,
        MediaPlayer.OnVideoSizeChangedListener,
        SurfaceHolder.Callback, PlayerFactory.IPlayer {
    private static final String TAG = "GitvVideoPlayer";
    /**
     * doPlay passes this value with TimeUnit.MICROSECONDS, so 10000 gives a 10 ms delay before
     * MSG_PLAY is posted.
     */
    private static final int DELAY_TIME = 10000;
    private static final int MSG_PLAY = 1;
    /**
     * Pixel tolerance at a 1080-pixel screen height; initPlayer scales it to the actual height to
     * get border_offset.
     */
    private static final float VIDEO_BORDER_OFFSET = 10f;

    private Context mContext;
    private SurfaceHolder mSurfaceHolder = null;
    private MediaPlayer mediaPlayer;

    /**
     * The URL, looping flag and headers of the last accepted play call, kept so that
     * surfaceCreated can replay a parked request.
     */
    private String mPlayUrl = null;
    private boolean loop = false;
    private Map<String, String> mHeaders = null;
    private boolean isSurfaceCreated = false;
    /**
     * Read by both setVideoRatio and onMeasure, so a ratio set once also governs later measure
     * passes.
     */
    private int mCurrentRatio = Constants.VIDEO_RATIO_ORIGINAL;

    private int mDuration;
    private int mCurrentBufferPercentage;
    private int mCurPosition;
    /**
     * Screen size in pixels, captured once in initPlayer; the two scale methods fit the view
     * against it.
     */
    private int mW, mH;
    /**
     * Slack used by adjustBorder: a measured edge within this many pixels of the available size
     * snaps to the full size.
     */
    private float border_offset;

    /**
     * Package-private so InfoRunnable can set it directly. Nearly every control method gates on
     * it, and playInternal clears it before each new preparation.
     */
    boolean isPrepareOk;
    /**
     * Must be set through gitvSetPlayerCallback before gitvStart or MSG_PLAY handling, because
     * those paths call it without a null check.
     */
    PlayerFactory.PlayerManager mPlayerManager;
    /**
     * Set when play is called while no surface exists; surfaceCreated consumes it once and clears
     * it.
     */
    private boolean playIfSurfaceReady = false;
    /**
     * Single worker thread, used only by doPlay to delay the MSG_PLAY post.
     */
    private ScheduledExecutorService executorService;

    /**
     * Created at construction, so it posts to that thread's Looper; it holds pending ErrorRunnable
     * posts that stop and release cancel.
     */
    private Handler errorHandler = new Handler();
    /**
     * The codes from the last onError, reused by onCompletion to report the error instead of a
     * normal completion.
     */
    private int errorWhat, errorExtra;
    private boolean mOnError;
    /**
     * Static, so the reflected SystemProperties.get lookup is resolved once and shared by all
     * instances.
     */
    private static Method getStringMethod = null;

    /**
     * Each constructor stores the context before initPlayer runs, because initPlayer reads display
     * metrics from mContext.
     */
    public GitvSimpleVideoPlayer(Context context) {
        super(context);
        mContext = context;
        initPlayer();
    }

    public GitvSimpleVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initPlayer();
    }

    public GitvSimpleVideoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initPlayer();
    }

    /**
     * Registers this view as the holder callback, creates the MediaPlayer and worker executor, and
     * records the screen size. It also runs from surfaceCreated when gitvRelease has nulled
     * mediaPlayer.
     */
    private void initPlayer() {
        mCurPosition = 0;
        setFocusable(false);
        setFocusableInTouchMode(false);

        getHolder().addCallback(this);
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

        mW = mContext.getResources().getDisplayMetrics().widthPixels;
        mH = mContext.getResources().getDisplayMetrics().heightPixels;
        // Worked example: on a 720-pixel-high screen, 720 / 1080 × 10 gives an offset of about
        // 6.67 px.
        border_offset = mH / 1080f * VIDEO_BORDER_OFFSET;
        Log.d(TAG, "initPlayer: mW:" + mW + ",mH:" + mH + ",border_offset:" + border_offset);

        executorService = Executors.newScheduledThreadPool(1);
    }

    /**
     * isPrepareOk is cleared first, so the other control methods become no-ops until a new
     * preparation. Removing errorHandler callbacks drops any pending delayed error report.
     */
    @Override
    public void gitvStop() {
        if (mediaPlayer != null && isPrepareOk) {
            isPrepareOk = false;
            mediaPlayer.stop();
            errorHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * m is passed to MediaPlayer unchecked, in milliseconds, and cached as mCurPosition right away
     * rather than on seek completion.
     */
    @Override
    public void gitvSeekTo(int m) {
        if (mediaPlayer != null && isPrepareOk) {
            Log.d(TAG, "seekTo:" + m);
            mediaPlayer.seekTo(m);
            mCurPosition = m;
        }
    }

    /**
     * Returns early when already playing, so onMovieStart fires only on an actual transition to
     * playing.
     */
    @Override
    public void gitvStart() {
        if (mediaPlayer != null && isPrepareOk) {
            Log.d(TAG, "start");
            if (mediaPlayer.isPlaying()) {
                Log.d(TAG, "start isPlaying");
                return;
            }
            mediaPlayer.start();
            mPlayerManager.onMovieStart();
        }
    }

    /**
     * stop is called only when the player is prepared and playing. After release, mediaPlayer is
     * null, so playInternal returns immediately; surfaceCreated recreates the player only if a
     * request was already parked.
     */
    @Override
    public void gitvRelease() {
        Log.d(TAG, "release");
        if (mediaPlayer != null) {
            if (isPrepareOk && mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
            isPrepareOk = false;
            errorHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public boolean gitvIsPlaying() {
        if (mediaPlayer != null && isPrepareOk) {
            return mediaPlayer.isPlaying();
        }
        return false;
    }

    /**
     * Refreshes the mDuration cache. Returns 0 until onPrepared has run.
     */
    @Override
    public int gitvGetDuration() {
        if (mediaPlayer != null && isPrepareOk) {
            mDuration = mediaPlayer.getDuration();
            Log.d(TAG, "getDuration: " + mDuration);
            return mDuration;
        }
        return 0;
    }

    /**
     * Returns the last percent from onBufferingUpdate, but only while playing; a paused player
     * reports 0.
     */
    @Override
    public int gitvGetBufferPercentage() {
        if (mediaPlayer != null && isPrepareOk && mediaPlayer.isPlaying()) {
            return mCurrentBufferPercentage;
        }
        return 0;
    }

    @Override
    public int gitvGetCurrentPosition() {
        if (mediaPlayer != null && isPrepareOk) {
            mCurPosition = mediaPlayer.getCurrentPosition();
            return mCurPosition;
        }
        return 0;
    }

    @Override
    public void gitvPause() {
        if (mediaPlayer != null && isPrepareOk && mediaPlayer.isPlaying()) {
            Log.d(TAG, "pause ");
            mediaPlayer.pause();
        }
    }

    @Override
    public void gitvSetPlayerCallback(PlayerFactory.PlayerManager callback) {
        this.mPlayerManager = callback;
    }

    /**
     * A value of 0 means the size is unknown. scale and onMeasure both treat it that way and skip
     * custom sizing.
     */
    @Override
    public int gitvGetVideoWidth() {
        if (mediaPlayer != null && isPrepareOk) {
            return mediaPlayer.getVideoWidth();
        }
        return 0;
    }

    @Override
    public int gitvGetVideoHeight() {
        if (mediaPlayer != null && isPrepareOk) {
            return mediaPlayer.getVideoHeight();
        }
        return 0;
    }

    /**
     * Schedules MSG_PLAY on the worker thread after DELAY_TIME. The handler then delivers it on
     * its own Looper, and removeMessages collapses repeated requests into one pending play.
     */
    private void doPlay() {
        if (!StringUtils.equalsNull(mPlayUrl)) {
            Log.d(TAG, "doPlay: play gitv : " + mPlayUrl);
            executorService.schedule(new Runnable() {
                @Override
                public void run() {
                    handler.removeMessages(MSG_PLAY);
                    handler.sendEmptyMessage(MSG_PLAY);
                }
            }, DELAY_TIME, TimeUnit.MICROSECONDS);
        } else {
            Log.d(TAG, "play path is error:" + mPlayUrl);
        }
    }

    /**
     * On MSG_PLAY it first reports MEDIA_INFO_BUFFERING_START to the manager with a null player,
     * then replays mPlayUrl through play.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == MSG_PLAY) {
                if (!TextUtils.isEmpty(mPlayUrl)) {
                    mPlayerManager.onInfo(null, MediaPlayer.MEDIA_INFO_BUFFERING_START, 0);
                }
                play(mPlayUrl);
            }
            return false;
        }
    });

    /**
     * All three string overloads funnel into playInternal; this one goes through play(path,
     * false), so it uses no headers.
     */
    @Override
    public void play(String path) {
        play(path, false);
    }

    @Override
    public void play(String path, Map<String, String> headers) {
        playInternal(path, false, headers);
    }

    @Override
    public void play(String path, boolean looping) {
        playInternal(path, looping, null);
    }

    /**
     * The URL, looping flag and headers are stored first so a call made before the surface exists can be
     * replayed later.
     */
    private void playInternal(String path, boolean looping, Map<String, String> headers) {
        Log.d(TAG, "play: mOnError=" + mOnError + ", mSurfaceHolder=" + mSurfaceHolder + ", path=" + path);
        // After gitvRelease there is no player, so the request is dropped without being stored or
        // parked.
        if (mediaPlayer == null){
            return;
        }
        // An empty URL is rejected before the stored fields change, so a previous request
        // survives.
        if (StringUtils.equalsNull(path)) {
            Log.d(TAG, "play:url is null");
            return;
        }

        mPlayUrl = path;
        loop = looping;
        mHeaders = headers;
        // Without a surface the request is parked. surfaceCreated replays it with the stored
        // looping flag and headers.
        if (mSurfaceHolder == null) {
            playIfSurfaceReady = true;
            return;
        }
        try {
            // Position, duration and the prepared flag are zeroed before reset, so queries return
            // 0 while the new source prepares.
            mCurPosition = 0;
            mDuration = 0;
            isPrepareOk = false;
            mediaPlayer.reset();
            // A non-empty header map needs the Context/Uri overload of setDataSource; a null or
            // empty map falls back to the plain path form.
            if (headers != null && headers.size() > 0) {
                Log.d(TAG, "playInternal: setDataSource(getContext(), Uri.parse(path), headers)");
                mediaPlayer.setDataSource(getContext(), Uri.parse(path), headers);
            } else {
                mediaPlayer.setDataSource(path);
            }
            if (looping) {
                mediaPlayer.setLooping(looping);
            }
            mediaPlayer.setDisplay(mSurfaceHolder);
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnErrorListener(this);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnBufferingUpdateListener(this);
            mediaPlayer.setOnVideoSizeChangedListener(this);
            mediaPlayer.setOnSeekCompleteListener(this);
            mediaPlayer.setOnInfoListener(this);
        } catch (Exception e) {
            e.printStackTrace();
            mOnError = true;
            if (mPlayerManager != null) {
                mPlayerManager.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
            return;
        }
        // Reached only when setup succeeded, which clears an error flag left by an earlier failed
        // attempt.
        mOnError = false;

    }

    @Override
    public void play(PlayInfo info) {

    }

    @Override
    public void gitvShow() {
        setVisibility(View.VISIBLE);
    }

    @Override
    public void gitvHide() {
        // GONE also removes the view from layout, not just from drawing.
        setVisibility(View.GONE);
    }

    @Override
    public boolean gitvAdIsPlaying() {
        return false;
    }

    /**
     * The 4X3 and 16X9 ratios are passed as height over width: 3/4 is 0.75 and 9/16 is 0.5625.
     * ORIGINAL and unknown values use the video's own size, which does nothing before preparation
     * because the size is then 0. onMeasure instead measures unknown values as 0×0.
     */
    @Override
    public void setVideoRatio(int ratio) {
        Log.d(TAG, "setVideoRatio: videoRatio=" + ratio);
        mCurrentRatio = ratio;
        RelativeLayout.LayoutParams params;
        switch (mCurrentRatio) {
            case Constants.VIDEO_RATIO_ORIGINAL:
                scale(gitvGetVideoWidth(), gitvGetVideoHeight());
                break;
            case Constants.VIDEO_RATIO_FIT:
                params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT);
                // -1 is the value of RelativeLayout.TRUE, so the rule centers the view in its
                // parent.
                params.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
                setLayoutParams(params);
                break;
            case Constants.VIDEO_RATIO_4X3:
                scale(0.75f);
                break;
            case Constants.VIDEO_RATIO_16X9:
                scale(0.5625f);
                break;
            default:
                scale(gitvGetVideoWidth(), gitvGetVideoHeight());
                break;
        }
    }

    @Override
    public void skipAd() {
        Log.d(TAG, "skipAd");
    }

    @Override
    public boolean isSurfaceCreated() {
        return isSurfaceCreated;
    }

    /**
     * The holder is stored before the replay, because playInternal would park the request again
     * while mSurfaceHolder is null. The flag is cleared first, so the replay happens only once.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Log.d(TAG, "surfaceCreated");
        isSurfaceCreated = true;
        mSurfaceHolder = holder;

        if (playIfSurfaceReady) {
            Log.d(TAG, "surfaceCreated: playIfSurfaceReady=" + playIfSurfaceReady
                    + ", mSurfaceHolder=" + mSurfaceHolder);
            playIfSurfaceReady = false;
            if (!TextUtils.isEmpty(mPlayUrl)) {
                if (mediaPlayer == null) {
                    initPlayer();
                }
                playInternal(mPlayUrl, loop, mHeaders);
            }
        }

        if (mPlayerManager != null) {
            mPlayerManager.surfaceCreated(holder);
        }
    }
    /**
     * Reads a system property through reflection on android.os.SystemProperties.get(key, def). Any
     * failure, including a missing class or method, returns def.
     */
    public  String getStringMethod( String key, String def ) {
        try {
            if (getStringMethod == null) {
                getStringMethod = Class.forName("android.os.SystemProperties").getMethod("get", String.class, String.class);
            }

            return ((String) getStringMethod.invoke(null, key, def)).toString();
        } catch (Exception e) {
            return def;
        }
    }

    /**
     * The new holder is attached to the player only once prepared; before that, playInternal's own
     * setDisplay uses the stored holder.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        Log.d(TAG, "surfaceChanged, isPrepareOk=" + isPrepareOk + ", holder=" + holder);
        mSurfaceHolder = holder;
        if (isPrepareOk && holder != null) {
            mediaPlayer.setDisplay(holder);
        }

        if (mPlayerManager != null) {
            mPlayerManager.surfaceChanged(holder, format, w, h);
        }
    }

    /**
     * mSurfaceHolder is nulled, so a play call made after this is parked until the next
     * surfaceCreated.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Log.d(TAG, "surfaceDestroyed");
        isSurfaceCreated = false;
        mSurfaceHolder = null;
        if (mPlayerManager != null) {
            mPlayerManager.surfaceDestroyed(holder);
        }
    }

    /**
     * The guard makes the manager see onPrepared once per preparation. If InfoRunnable has already
     * set isPrepareOk, this callback does not notify the manager again.
     */
    @Override
    public void onPrepared(MediaPlayer mp) {
        Log.d(TAG, "onPrepared: isPrepareOk=" + isPrepareOk);
        if (!isPrepareOk) {
            isPrepareOk = true;
            mOnError = false;
            if (mPlayerManager != null) {
                mPlayerManager.onPrepared(mp);
            }
        }
    }

    /**
     * The error is not reported right away; ErrorRunnable checks again after 3000 ms. Returning
     * false makes MediaPlayer also call onCompletion, which reports errorWhat and errorExtra
     * because mOnError is now set.
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Log.d(TAG, "play error:" + what + " --- " + extra);
        errorHandler.postDelayed(new ErrorRunnable(what, extra), 3000);
        mOnError = true;
        errorWhat = what;
        errorExtra = extra;
        return false;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        Log.d(TAG, "onInfo: what=" + what + "，isPrepareOk=" + isPrepareOk);
        if (mPlayerManager != null) {
            return mPlayerManager.onInfo(mp, what, extra);
        }
        return false;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        mCurrentBufferPercentage = percent;
    }

    /**
     * While mOnError is set, a completion is reported to the manager as the stored error.
     * Otherwise the manager gets both onCompletion and onAllCompletion.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        Log.d(TAG, "onCompletion: mOnError=" + mOnError);
        errorHandler.removeMessages(0);
        if (mOnError) {
            if (mPlayerManager != null) {
                mPlayerManager.onError(mp, errorWhat, errorExtra);
            }
        } else {
            if (mPlayerManager != null) {
                mPlayerManager.onCompletion(mp);
                mPlayerManager.onAllCompletion(mp);
            }
        }
    }

    /**
     * Scales the video to fit within the screen while keeping its aspect ratio, and enlarges small
     * videos too. Example on 1920×1080: a 640×480 video gives wRatio 0.333 and hRatio 0.444, so
     * ratio is 0.444 and the view becomes roughly 1440×1080.
     */
    private void scale(int videoW, int videoH) {
        Log.d(TAG, "onPrepared 1 :videoW:" + videoW + ", videoH:" + videoH + ", w:" + mW + ", h:" + mH);
        if (videoW <= 0 || videoH <= 0) {
            return;
        }
        float wRatio = (float) videoW / mW;
        float hRatio = (float) videoH / mH;
        float ratio = Math.max(wRatio, hRatio);
        videoW = (int) Math.ceil((float) videoW / ratio);
        videoH = (int) Math.ceil((float) videoH / ratio);
        Log.d(TAG, "onPrepared 2 :wRatio:" + wRatio + ", hRatio:" + hRatio + ", ratio:"
                + ratio + ", videoW:" + videoW + ", videoH:" + videoH);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(videoW, videoH);
        params.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        setLayoutParams(params);
    }

    /**
     * ratio is height divided by width. Example on 1920×1080, where the screen ratio is 0.5625:
     * 0.75 exceeds it, so the width becomes ceil(1080 / 0.75) = 1440. A ratio of 0.5625 keeps the
     * full screen, and 0.5 would give a height of ceil(1920 × 0.5) = 960.
     */
    private void scale(float ratio) {
        int videoW = mW;
        int videoH = mH;
        if (ratio > (((float) mH) / mW)) {
            videoW = (int) Math.ceil(mH / ratio);
        } else if (ratio < (((float) mH) / mW)) {
            videoH = (int) Math.ceil(mW * ratio);
        }
        Log.d(TAG, "scale :ratio:" + ratio + ", videoW:" + videoW + ", videoH:"
                + videoH + ",mW:" + mW + ",mH:" + mH);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(videoW, videoH);
        params.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        setLayoutParams(params);
    }



    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        if (mPlayerManager != null) {
            mPlayerManager.onVideoSizeChanged(mp, width, height);
        }
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        if (mPlayerManager != null) {
            mPlayerManager.onSeekComplete(mp);
        }
    }

    /**
     * Custom sizing applies only once the player is prepared and reports a positive video size;
     * otherwise the default SurfaceView measurement runs. The measure spec modes are logged but
     * not used, and the spec sizes are taken as the available area.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        if (mediaPlayer != null) {
            int videoWidth = gitvGetVideoWidth();
            if (videoWidth > 0) {
                int videoHeight = gitvGetVideoHeight();
                if (videoHeight > 0) {
                    int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
                    int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
                    int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
                    int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

                    int width = widthSpecSize;
                    int height = heightSpecSize;

                    Log.d(TAG, "onMeasure widthSpecMode:" + widthSpecMode
                            + ", widthSpecSize:" + widthSpecSize + ", heightSpecMode:" + heightSpecMode
                            + ", heightSpecSize:" + heightSpecSize + ", videoWidth:" + videoWidth
                            + ", videoHeight:" + videoHeight);

                    switch (mCurrentRatio) {
                        case Constants.VIDEO_RATIO_ORIGINAL:
                            if (widthSpecSize > 0 && heightSpecSize > 0) {
                                float wRatio = videoWidth / (float) widthSpecSize;
                                float hRatio = videoHeight / (float) heightSpecSize;
                                // The dimension that is more constrained fills the spec. Example:
                                // a 1920×800 video in 1920×1080 gives wRatio 1, so width is 1920
                                // and height is 800, which is kept because 280 px exceeds
                                // border_offset.
                                if (wRatio >= hRatio) {
                                    width = widthSpecSize;
                                    height = (int) Math.ceil((float) videoHeight / wRatio);
                                    height = adjustBorder(height, heightSpecSize);
                                } else {
                                    height = heightSpecSize;
                                    width = (int) Math.ceil((float) videoWidth / hRatio);
                                    width = adjustBorder(width, widthSpecSize);
                                }
                            }
                            Log.d(TAG, "onMeasure width:" + width + ", height:" + height);
                            break;
                        // FIT keeps the full spec size, because width and height were initialized
                        // from it.
                        case Constants.VIDEO_RATIO_FIT:

                            break;
                        case Constants.VIDEO_RATIO_4X3:
                            if (widthSpecSize > 0 && heightSpecSize > 0) {
                                // Integer division. Example in 1920×1080: fitWidth is 1440, which
                                // is not larger than 1920, so the view is 1440×1080.
                                int fitHeight = widthSpecSize * 3 / 4;
                                int fitWidth = heightSpecSize * 4 / 3;
                                if (fitWidth > widthSpecSize) {
                                    height = fitHeight;
                                } else {
                                    width = fitWidth;
                                }
                            }
                            break;
                        case Constants.VIDEO_RATIO_16X9:
                            if (widthSpecSize > 0 && heightSpecSize > 0) {
                                // In 1920×1080, fitWidth is 1080 × 16 / 9 = 1920, which is not
                                // larger than 1920, so the full 1920×1080 is kept.
                                int fitHeight = widthSpecSize * 9 / 16;
                                int fitWidth = heightSpecSize * 16 / 9;
                                if (fitWidth > widthSpecSize) {
                                    height = fitHeight;
                                } else {
                                    width = fitWidth;
                                }
                            }
                            break;
                        default:
                            // Ratio values not handled above are measured as 0×0.
                            width = 0;
                            height = 0;
                            break;
                    }
                    setMeasuredDimension(width, height);
                    return;
                }
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Returns value only when it is smaller than size by more than border_offset; otherwise it
     * returns size, including when value exceeds size. Example with offset 10: (1076, 1080) gives
     * 1080, and (800, 1080) gives 800.
     */
    private int adjustBorder(int value, int size) {
        float diff = size - value;
        if (value < size && diff > border_offset) {
            return value;
        } else {
            return size;
        }
    }

    @Override
    public SurfaceView gitvGetSurfaceView() {
        return this;
    }

    /**
     * Runs 3 s after onError. If the player is playing again nothing happens; otherwise it clears
     * the prepared flag, sets mOnError and reports the stored codes.
     */
    private class ErrorRunnable implements Runnable {
        private int what, extra;

        ErrorRunnable(int what, int extra) {
            this.what = what;
            this.extra = extra;
        }

        @Override
        public void run() {
            boolean isPlaying = gitvIsPlaying();
            Log.d(TAG, "run: isPlaying=" + isPlaying);
            if (!isPlaying) {
                isPrepareOk = false;
                mOnError = true;
                if (mPlayerManager != null) {
                    mPlayerManager.onError(mediaPlayer, what, extra);
                }
            }
        }
    }
}
