/*
 * Plays a network video on a SurfaceView with a MediaPlayer that is created lazily, prepared
 * asynchronously and released when the surface goes away or playback is stopped. play resets the
 * player, attaches listeners and the surface, sets a data source with a referer header and calls
 * prepareAsync; onPrepared then marks it prepared, sizes the view to fill its parent, may seek to
 * a saved position and starts. Surface creation replays playUrl unless the one-shot enableStart
 * flag blocks it, and destruction releases the player unless the one-shot enableStop flag keeps it
 * paused. stop and playWithDelay go through a Handler, and the prepared flag gates the player
 * queries and controls.
 */
package com.ixrerix.times.ui.widget;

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

import com.ixrerix.times.util.LayoutUtils;
import com.ixrerix.times.util.LogUtils;
import com.ixrerix.times.util.NetworkCheck;
import com.ixrerix.times.ui.listener.PlayerEventListener;

import java.util.HashMap;
import java.util.Map;

public class GitvPlayerView extends SurfaceView implements
        MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnVideoSizeChangedListener,
        SurfaceHolder.Callback, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener
{
    /**
     * Created lazily by play and set back to null by ReleaseThread and onError, so every use
     * checks it for null.
     */
    private MediaPlayer mediaPlayer;
    private SurfaceHolder surfaceHolder = null;
    /**
     * Never assigned in this class, so it stays 0 and pickSmallerSize accepts any scaled size that
     * is strictly smaller.
     */
    private float tolerance; // 高或宽的差值容忍值
    private String tag = "GitvPlayerView";
    private boolean surfaceReady = false;
    /**
     * When false, onPrepared prepares the video but neither seeks nor starts it.
     */
    private boolean canPlay = true;
    /**
     * Set only in onPrepared and cleared by play and surfaceDestroyed; seekTo, start, getDuration,
     * getCurrentPosition and the video size getters do nothing or return 0 while it is false.
     */
    private boolean prepared;
    public PlayerEventListener getPlayerListener() {
        return playerCallback;
    }

    public void setPlayerListener(PlayerEventListener playerListener) {
        this.playerCallback = playerListener;
    }

    public boolean isCanPlay() {
        return canPlay;
    }

    public void setCanPlay(boolean canPlay) {
        this.canPlay = canPlay;
    }
    public boolean isSurfaceReady(){return  surfaceReady;}

    /**
     * 是否可以播放的控制位
     */
    private boolean enableStop = true;
    /**
     * Set by playWithDelay; when false, the next surfaceCreated that would replay playUrl skips it
     * and resets this to true, and surfaceDestroyed also resets it.
     */
    private boolean enableStart = true;
    private PlayerEventListener playerCallback; // 播放器回调接口

    /**
     * One instance is created on first release and reused; its run() is called directly, so the
     * release happens on the calling thread and no thread is started.
     */
    private ReleaseThread releaseThread;

    /**
     * Created with no Looper argument, so it posts to the looper of the thread that builds the
     * view; message 0 carries a path in obj and calls play, message 1 calls realStop.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                play((String) msg.obj);
            }else if(msg.what == 1) { // stop
                realStop();
            }
        }
    };

    /**
     * play sets both URLs to the same non-empty path; playUrl can also be set alone through
     * setmPlayUrl and is what surfaceCreated replays and what play's resume path compares against.
     */
    private String currentPlayUrl; // 正在播放或将要播放的URL
    private String playUrl; // 从响相应的播放URL
    private int duration;
    private int currentPosition;
    private int bufferPercent;
    private int videoWidth;
    private int videoHeight;

    private int screenWidth;
    private int screenHeight;

    /**
     * Resume position in milliseconds, used by onPrepared only when more than 5000 ms of the video
     * remain after it, and cleared only when used.
     */
    private int mainPlayPosition;

    private Context context;

    /**
     * Starts true and turns false only after play passes its URL, surface and network checks; an
     * exception in play or onError sets it true again.
     */
    private Boolean error = true;

    public void setMainPlayPosition(int position) {
        this.mainPlayPosition = position;
    }

    public Boolean getOnError() {
        return error;
    }

    public void setmPlayUrl(String path) {
        this.playUrl = path;
    }

    public String getCurrentPlayUrl() {
        return currentPlayUrl;
    }

    public GitvPlayerView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public GitvPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public GitvPlayerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

    /**
     * 初始化界面
     */
    private void initView() {
        currentPosition = 0;
        setFocusable(false);
        setFocusableInTouchMode(false);
        // Screen size is read once here and used by setVideoLayout and setScaledLayout; later
        // display changes are not picked up.
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        screenHeight = context.getResources().getDisplayMetrics().heightPixels;

        surfaceHolder = getHolder(); // 获得SurfaceHolder对象
        surfaceHolder.addCallback(this); // 设置Surface生命周期回调
    }

    public void seekTo(int timeMs) {
        if (this.mediaPlayer == null) {
            return;
        }
        if (!prepared) {
            return;
        }
        mediaPlayer.seekTo(timeMs);
        currentPosition = timeMs;
    }

    public void start() {
        if (this.mediaPlayer == null) {
            return;
        }
        if (!prepared) {
            return;
        }
        this.mediaPlayer.start();
        if(playerCallback != null)
            this.playerCallback.onPlay();
    }

    public boolean isPlaying() {
        if(mediaPlayer != null)
            return mediaPlayer.isPlaying();
        else
            return false;
    }

    /**
     * 获取播放总时长
     */
    public int getDuration() {
        if (mediaPlayer == null || !prepared) {
            return 0;
        }
        duration = mediaPlayer.getDuration();
        return duration;
    }

    /**
     * 获取当前播放进度
     */
    public int getCurrentPosition() {
        if (mediaPlayer == null || !prepared) {
            return 0;
        }
        currentPosition = mediaPlayer.getCurrentPosition();
        return currentPosition;
    }

    /**
     * 带有延迟的play方法
     *
     * @param path
     * @param isEnableStart 若为true，则在surface ready中继续播放
     */
    public void playWithDelay(String path, boolean isEnableStart) {
        this.enableStart = isEnableStart;
        // When visible with enableStart true it plays at once; otherwise the view is made visible,
        // which can trigger surfaceCreated, and play is posted 150 ms later, replacing any delayed
        // play still pending.
        if(isEnableStart && getVisibility() == View.VISIBLE){
            play(path);
            return;
        }
        if(getVisibility() != View.VISIBLE){
            setVisibility(View.VISIBLE);
        }
        handler.removeMessages(0);
        Message msg = handler.obtainMessage(0);
        msg.obj = path;
        handler.sendMessageDelayed(msg, 150);
    }

    /**
     * 播放指定地址
     *
     * @param path
     */
    public void play(String path) {
        LogUtils.logDebug(tag, "realPlay: path=" + path + "--isPrepareOk==" + prepared +"--mediaPlayer==" + mediaPlayer+ "--mPlayUrl==" + playUrl);
        // Fast path: the same URL is already prepared, so the surface is reattached and playback
        // resumes without preparing again.
        if (prepared && mediaPlayer != null
                && !TextUtils.isEmpty(path) && path.equals(playUrl)) {
            mediaPlayer.setDisplay(surfaceHolder);
            Log.d(tag, "realPlay: 开始播放");
            mediaPlayer.start();
            if(playerCallback != null)
                playerCallback.onPlay();
            return;
        } else {
            error = true;
            // An empty path falls back to the stored playUrl, so play(null) re-prepares the last
            // URL.
            if (!TextUtils.isEmpty(path)) {
                this.playUrl = path;
                this.currentPlayUrl = path;
            }
            if (TextUtils.isEmpty(this.playUrl)) {
                return;
            }
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
            }
            LogUtils.logDebug(tag, "----play: path=" + path);
            surfaceHolder = getHolder();
            if (surfaceHolder == null) {
                LogUtils.logDebug(tag, "play: surfaceView not ready");
                return;
            }
            // Without a network it returns before touching the player, leaving error true.
            if (!NetworkCheck.isNetworkConnected()) {
                LogUtils.logDebug(tag, "play: checkNet");
                return;
            }
            error = false;
            try {
                // Position, duration and prepared are cleared first, so the gated queries return 0
                // until onPrepared runs for the new source.
                currentPosition = 0;
                duration = 0;
                prepared = false;
                mediaPlayer.reset();
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayer.setLooping(false);
                mediaPlayer.setOnPreparedListener(this);
                mediaPlayer.setOnErrorListener(this);
                mediaPlayer.setOnCompletionListener(this);
                mediaPlayer.setOnBufferingUpdateListener(this);
                mediaPlayer.setOnVideoSizeChangedListener(this);
                mediaPlayer.setOnInfoListener(this);
                mediaPlayer.setDisplay(surfaceHolder);
                Map<String, String> header = new HashMap<>();
                header.put("referer", "epg.example");
                mediaPlayer.setDataSource(getContext(), Uri.parse(playUrl), header);
                // Returns at once; the result arrives later through onPrepared or onError.
                mediaPlayer.prepareAsync();

            } catch (Exception e) {
                e.printStackTrace();
                error = true;
            }

        }


    }

    /**
     * enable goes into enableStop for realStop: false means pause and hide, true means release.
     * Pending play and stop messages are dropped and a single stop is posted, so an older delayed
     * play cannot run after this stop.
     */
    public void stop(boolean enable) {
        LogUtils.logDebug(tag, "stop:isEnableStop==" + enable +"isPrepareOk="+prepared);
        this.enableStop = enable;
        handler.removeMessages(0);
        handler.removeMessages(1);
        handler.sendEmptyMessage(1);
    }

    public void realStop(){
        LogUtils.logDebug(tag, "real stop");
        if(playerCallback != null)
            playerCallback.onPause();
        // The player is kept only once prepared; otherwise the release branch runs even when
        // enableStop is false.
        if (!enableStop && prepared && mediaPlayer != null) {
            if (getVisibility() == View.VISIBLE) {
                LogUtils.logDebug(tag, "pause==" + getDuration());
                mediaPlayer.pause();
                // Hiding a SurfaceView destroys its surface; surfaceDestroyed then sees enableStop
                // false, keeps the paused player and resets the flag.
                setVisibility(View.INVISIBLE);
            }
        } else {
            if (releaseThread == null) {
                releaseThread = new ReleaseThread();
            }
            // prepared is left as it was, but play's fast path also needs a non-null player, so
            // the next play prepares again.
            releaseThread.run();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        LogUtils.logDebug(tag, " mainResume surfaceCreated====mPlayUrl="
                + playUrl+ ", mediaPlayer=" + mediaPlayer+"--isEnableStart=="+enableStart);
        surfaceReady = true;
        surfaceHolder = holder;
        if(playerCallback != null)
            playerCallback.onRelease();
        // Playback restarts only when a URL is stored and LayoutUtils.isPartiallyCovered returns
        // false; enableStart is reset only inside this branch.
        if (!TextUtils.isEmpty(playUrl)
                && !LayoutUtils.isPartiallyCovered(this)) {
            if(enableStart){
                Log.d(tag, "surfaceCreated: realPlay");
                play(playUrl);
            }
            enableStart = true;
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        this.surfaceHolder = holder;
        if (prepared && holder != null && mediaPlayer != null) {
            mediaPlayer.setDisplay(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder arg0) {
        Log.d(tag, "surfaceDestroyed: isEnableStop=="+enableStop);
        // Cancels a pending delayed play so it cannot run after the surface is gone.
        handler.removeMessages(0);
        surfaceReady = false;
        enableStart = true; // 下次生成时启动播放
        if(playerCallback != null) {
            playerCallback.onPause();
            playerCallback.onSeekComplete();
        }
        // A false enableStop, set by stop(false), keeps the player through one destroy and is
        // reset so the next destroy releases.
        if(!enableStop){
            enableStop = true;
            return;
        }
        // Cleared before release so the gated getters and controls return early until a new
        // prepare completes.
        prepared = false;
        if (releaseThread == null) {
            releaseThread = new ReleaseThread();
        }
        releaseThread.run();
    }

    /**
     * Layout mode: 1 fits the video inside the screen with its aspect kept, 2 fills the parent, 3
     * and 4 use 4:3 and 16:9 frames; onMeasure switches on the same value.
     */
    int videoRatio = 1;

    private void setVideoRatio(int videoRatio) {
        Log.d(tag, "setVideoRatio: videoRatio=" + videoRatio);
        this.videoRatio = videoRatio;
        switch (videoRatio) {
            case 1:
                setVideoLayout(mediaPlayer.getVideoWidth(), mediaPlayer.getVideoHeight());
                break;
            case 2:
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                params.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
                setLayoutParams(params);
                break;
            case 3:
                // 0.75 and 0.5625 are height-to-width ratios, 3/4 and 9/16.
                setScaledLayout(0.75f);
                break;
            case 4:
                setScaledLayout(0.5625f);
                break;
            default:
                setVideoLayout(mediaPlayer.getVideoWidth(), mediaPlayer.getVideoHeight());
        }
    }

    /**
     * 准备完成时
     */
    @Override
    public void onPrepared(MediaPlayer mp) {
        if(mp == null){
            return;
        }
        this.prepared = true;
        videoHeight = mediaPlayer.getVideoHeight();
        videoWidth = mediaPlayer.getVideoWidth();
        LogUtils.logDebug(tag, "onPrepared: videoWidth=" + videoWidth + ", videoHeight=" + videoHeight);
        // Always mode 2, so after preparation the view fills its parent and onMeasure returns the
        // spec sizes.
        setVideoRatio(2);
        if (canPlay) {
            if (mainPlayPosition > 0) {
                // Seeks only when more than 5 s remain: in a 60000 ms video a saved 50000 seeks
                // and is cleared, while 56000 leaves 4000 ms, so playback starts from 0 and the
                // value stays.
                if (getDuration() - mainPlayPosition > 5000) {
                    seekTo(mainPlayPosition);
                    mainPlayPosition = 0;
                }
            }
            start();
        }
    }

    /**
     * 播放出错
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        LogUtils.logDebug(tag, "onError====what==" + what + "--extra==" + extra);

        // The error codes are passed on through onBufferUpdate; the player is then stopped if
        // playing, reset, released and dropped, so the next play creates a new one.
        if(playerCallback != null)
            playerCallback.onBufferUpdate(what, extra);
        if(mediaPlayer != null) {
            if(mediaPlayer.isPlaying())
                mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        error = true;
        return false;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        LogUtils.logDebug(tag,"onInfo====");
        if(playerCallback != null){
            return playerCallback.onInfo(mp, what, extra);
        }
        return false;
    }

    /**
     * 获取当前缓冲百分比
     */
    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        bufferPercent = percent;
    }

    /**
     * 播放完成
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        LogUtils.logDebug(tag, "onCompletion");
        if (playerCallback != null) {
            // Completion is reported as onStop; the player is not released here.
            playerCallback.onStop();
        }
    }

    // view的宽和高与视频原始尺寸的比值，先把宽或高铺满再做缩放
    private void setVideoLayout(int w, int h) {
        Log.d(tag, "onPrepared 1 :videoW:" + w + ", videoH:" + h
                + ", w:" + screenWidth + ", h:" + screenHeight);
        float wRatio = (float) w / screenWidth;
        float hRatio = (float) h / screenHeight;

        // The larger ratio makes the limiting side fill the screen: 640x480 on 1920x1080 gives
        // 0.333 and 0.444, so a 1440x1080 view, and 1280x720 gives 1920x1080.
        float ratio = Math.max(wRatio, hRatio);
        int videoW = (int) Math.ceil(w / ratio);
        int videoH = (int) Math.ceil(h / ratio);

        Log.d(tag, "onPrepared 2 :wRatio:" + wRatio
                + ", hRatio:" + hRatio + ", ratio:" + ratio + ", videoW:"
                + videoW + ", videoH:" + videoH);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(videoW, videoH);
        params.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        setLayoutParams(params);
    }

    /**
     * 设置view比例，在屏幕居中时可使用
     *
     */
    private void setScaledLayout(float scaledRatio) {
        // scaledRatio is height over width; a taller target keeps full height and narrows the
        // width, a flatter one keeps full width and lowers the height: 0.75 on 1920x1080 gives
        // 1440x1080, and 0.5625 gives the full screen.
        int videoW = screenWidth;
        int videoH = screenHeight;
        float screenRatio = ((float) screenHeight) / ((float) screenWidth);
        if (scaledRatio > screenRatio) {
            videoW = (int) Math.ceil(screenHeight / scaledRatio);
        } else if (scaledRatio < screenRatio) {
            videoH = (int) Math.ceil(screenWidth * scaledRatio);
        }
        Log.d(tag, "scale :ratio:" + scaledRatio + ", videoW:" + videoW + ", videoH:" + videoH + ",mW:" + screenWidth + ",mH:" + screenHeight);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(videoW, videoH);
        params.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        setLayoutParams(params);
    }

    /**
     * 视频已准备好时按当前比例模式计算尺寸，否则按默认方式测量
     *
     * @param widthMeasureSpec
     * @param heightMeasureSpec
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        // Custom sizing applies only while a prepared player reports a positive video width and
        // height; otherwise the default SurfaceView measurement is used.
        if (mediaPlayer != null) {
            int w = getVideoWidthSafe();
            if (w > 0) {
                int h = getVideoHeightSafe();
                if (h > 0) {
                    final int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
                    final int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
                    final int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
                    final int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

                    Log.d(tag, "onMeasure widthSpecMode:" + widthSpecMode + ", widthSpecSize:" + widthSpecSize
                            + ", heightSpecMode:" + heightSpecMode + ", heightSpecSize:" + heightSpecSize
                            + ", videoWidth:" + w + ", videoHeight:" + h);

                    int scaledH;
                    int scaledW;
                    switch (videoRatio) {
                        case 1:
                            // Spec sizes are used whatever their mode; an UNSPECIFIED spec has
                            // size 0, which skips the scaling below.
                            width = widthSpecSize;
                            height = heightSpecSize;
                            if (width > 0 && height > 0) {
                                float wRatio = (float) w / width;
                                float hRatio = (float) h / height;

                                // The side with the larger ratio fills the spec and the other is
                                // scaled: 640x480 in 1920x1080 gives ratios 0.333 and 0.444, so
                                // width becomes ceil(640/0.444) = 1440 and height stays 1080.
                                if (wRatio >= hRatio) {
                                    scaledH = (int) Math.ceil(h / wRatio);
                                    width = widthSpecSize;
                                    height = pickSmallerSize(scaledH, height);
                                } else {
                                    scaledW = (int) Math.ceil(w / hRatio);
                                    width = pickSmallerSize(scaledW, width);
                                    height = heightSpecSize;
                                }

                            }
                            Log.d(tag, "onMeasure width:" + width
                                    + ", height:" + height);
                            break;
                        case 2:
                            width = widthSpecSize;
                            height = heightSpecSize;
                            break;
                        case 3:
                            width = widthSpecSize;
                            height = heightSpecSize;
                            if (widthSpecSize > 0 && heightSpecSize > 0) {
                                // Integer math fits a 4:3 box inside the spec: for 1920x1080,
                                // scaledW = 1440 is not wider than 1920, so the result is
                                // 1440x1080.
                                scaledH = widthSpecSize * 3 / 4;
                                scaledW = heightSpecSize * 4 / 3;
                                if (scaledW > widthSpecSize) {
                                    width = widthSpecSize;
                                    height = scaledH;
                                } else {
                                    width = scaledW;
                                    height = heightSpecSize;
                                }
                            }
                            break;
                        case 4:
                            width = widthSpecSize;
                            height = heightSpecSize;
                            if (widthSpecSize > 0 && heightSpecSize > 0) {
                                // Same fit for 16:9: for 1920x1200, scaledW = 2133 exceeds 1920,
                                // so width stays 1920 and height becomes 1080.
                                scaledH = widthSpecSize * 9 / 16;
                                scaledW = heightSpecSize * 16 / 9;

                                if (scaledW > widthSpecSize) {
                                    width = widthSpecSize;
                                    height = scaledH;
                                } else {
                                    width = scaledW;
                                    height = heightSpecSize;
                                }
                            }
                            break;
                    }
                    // Any other videoRatio value leaves width and height at 0.
                    setMeasuredDimension(width, height);
                    return;
                }
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * The scaled size wins only when it is smaller than the original by more than tolerance;
     * otherwise the full spec size is kept.
     */
    private int pickSmallerSize(int scaledSize, int originSize) {
        if (scaledSize < originSize && originSize - scaledSize > tolerance) {
            return scaledSize;
        } else {
            return originSize;
        }
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        LogUtils.logDebug(tag, "onVideoSizeChanged: width=" + width
                +"--height=="+height);
    }

    /**
     * Returns 0 until prepared, which keeps onMeasure on the default path before preparation.
     */
    private int getVideoWidthSafe(){
        if (prepared && mediaPlayer != null)
            return mediaPlayer.getVideoWidth();
        return 0;
    }

    private int getVideoHeightSafe(){
        if (prepared && mediaPlayer != null)
            return mediaPlayer.getVideoHeight();
        return 0;
    }

    /**
     * Stops the player if it is playing, releases it and nulls the field; with a null player it
     * does nothing, so repeated calls are harmless.
     */
    class ReleaseThread extends Thread {

        @Override
        public void run() {
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }
    }

}
