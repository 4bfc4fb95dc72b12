package com.ixrerix.times.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixrerix.times.R;
import com.ixrerix.times.ui.listener.PlayerControlView;
import com.ixrerix.times.util.BitmapUtils;
import com.ixrerix.times.util.LogUtils;
import com.ixrerix.times.util.TimeFormatUtils;

public class MediaControllerBar extends RelativeLayout {
    private boolean attached;
    /**
     * Milliseconds per seek-bar unit. The default is 5 s; updateSeekRange recomputes it from the
     * duration.
     */
    private int seekStep = 5000;
    @BindView(R.id.tv_controller_title)
    TextView tvControllerTitle;
    @BindView(R.id.tv_controller_vice_title)
    TextView tvControllerViceTitle;
    @BindView(R.id.tv_controller_time)
    GitvDigitalClock tvControllerTime;
    @BindView(R.id.img_play_status)
    ImageView imgPlayStatus;
    @BindView(R.id.tv_player_now_time)
    TextView tvPlayerNowTime;
    @BindView(R.id.seek_bar_player)
    SeekBarWithIndicator seekBarPlayer;
    @BindView(R.id.tv_player_total_time)
    TextView tvPlayerTotalTime;

    private boolean seeking = false;
    private PlayerControlView playerControl;
    private int totalDuration = 0;
    private final int seekMessage = 1;
    private final int progressMessage = 2;
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the view, so all
     * UI work here runs on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
                // Messages arriving after detach are dropped. The progress loop ends there because
                // it is not rescheduled.
                if (!attached)
                    return;
                switch (what){
                    case seekMessage:
                        // arg1 carries the target position in milliseconds, set in onSeekKey.
                        int msecond = msg.arg1;
                        if (playerControl != null) {
                            playerControl.seekTo(msecond);
                            String text = TimeFormatUtils.formatDuration(msecond, null);
                            tvPlayerNowTime.setText(text);
                            // Clearing seeking lets updateNowTime drive the seek bar again.
                            seeking = false;
                            // A completed seek always resumes playback.
                            if (!playerControl.isPlaying()) {
                                playerControl.start();
                            }
                            setPlayingStatus(true);
                        }
                        break;
                    case progressMessage:
                        // While visible, the loop reschedules itself every second. Once hidden, it
                        // clears pending ticks and waits for onVisibilityChanged to restart it.
                        if (getVisibility() ==VISIBLE) {
                            updateNowTime();
                            //1s更新一次
                            handler.sendEmptyMessageDelayed(progressMessage, 1000);
                        }else {
                            handler.removeMessages(progressMessage);
                        }
                        break;
                }
            super.handleMessage(msg);
        }
    };

    private Bitmap playBitmap;
    private Bitmap pauseBitmap;
    private Bitmap forwardBitmap;
    private Bitmap backwardBitmap;
    private int currentTime = 0;

    /**
     * Simple constructor to use when creating a view from code.
     *
     * @param context The Context the view is running in, through which it can
     *                access the current theme, resources, etc.
     */
    public MediaControllerBar(Context context) {
        super(context);
        init();
    }

    /**
     * Constructor that is called when inflating a view from XML. This is called
     * when a view is being constructed from an XML file, supplying attributes
     * that were specified in the XML file. This version uses a default style of
     * 0, so the only attribute values applied are those in the Context's Theme
     * and the given AttributeSet.
     *
     * <p>
     * The method onFinishInflate() will be called after all children have been
     * added.
     *
     * @param context The Context the view is running in, through which it can
     *                access the current theme, resources, etc.
     * @param attrs   The attributes of the XML tag that is inflating the view.
     * @see #MediaControllerBar(android.content.Context, android.util.AttributeSet, int)
     */
    public MediaControllerBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Perform inflation from XML and apply a class-specific base style. This
     * constructor of View allows subclasses to use their own base style when
     * they are inflating. For example, a Button class's constructor would call
     * this version of the super class constructor and supply
     * <code>R.attr.buttonStyle</code> for <var>defStyle</var>; this allows the
     * theme's button style to modify all of the base view attributes (in
     * particular its background) as well as the Button class's attributes.
     *
     * @param context  The Context the view is running in, through which it can
     *                 access the current theme, resources, etc.
     * @param attrs    The attributes of the XML tag that is inflating the view.
     * @param defStyle The default style to apply to this view. If 0, no style
     *                 will be applied (beyond what is included in the theme). This may
     *                 either be an attribute resource, whose value will be retrieved
     *                 from the current theme, or an explicit style resource.
     */
    public MediaControllerBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // Inflate before bind, since binding looks up the inflated children.
        LayoutInflater.from(getContext()).inflate(R.layout.media_controller_bar, this);
        ButterKnife.bind(this);
        // The status icons are decoded once per instance and then reused.
        playBitmap = BitmapUtils.decodeResource(getContext(), R.mipmap.icon_play);
        pauseBitmap = BitmapUtils.decodeResource(getContext(), R.mipmap.icon_pause);
        forwardBitmap = BitmapUtils.decodeResource(getContext(), R.mipmap.icon_forward);
        backwardBitmap = BitmapUtils.decodeResource(getContext(), R.mipmap.icon_backward);
    }

    /**
     * Must run once the player knows its duration; until then max stays at 0 and onSeekKey does
     * nothing.
     */
    public void updateSeekRange() {
        if (playerControl != null) {
            totalDuration = 0;
            totalDuration = playerControl.getDuration();
            tvPlayerTotalTime.setText(TimeFormatUtils.formatDuration(totalDuration, null));
            // A duration of 5 min or less gives a 5 s step, up to 30 min gives 10 s, and longer
            // gives 20 s. A zero duration gives step 5000 and max 0.
            if (totalDuration <= 5 * 60 * 1000) {
                //进度总时长小于等于5分钟
                seekStep = 5000;
            } else if (totalDuration > 5 * 60 * 1000 && totalDuration <= 30 * 60 * 1000) {
                //进度总时长大于5分钟，小于等于30分钟 --》10s
                seekStep = 10000;
            } else if (totalDuration > 30 * 60 * 1000) {
                //进度总时长大于30分钟 --》20s
                seekStep = 20000;
            }
            // Integer division drops the tail. For example, 2,705,000 ms / 20,000 = 135 units.
            int maxProgress = totalDuration / seekStep;
            seekBarPlayer.setMax(maxProgress);
            Log.d("MediaControllerBar", "setProgressMax: " + maxProgress);
        }
    }

    private void updateSeekProgress() {
        // For example, 95,000 ms with a 10,000 ms step gives progress 9.
        int progress = currentTime / seekStep;
        seekBarPlayer.setProgress(progress);
    }

    public void syncProgress() {
        initProgress();
        seekBarPlayer.refreshIndicator();
    }

    /**
     * currentTime is stored even when it is past totalDuration, but the display is left untouched.
     * Before updateSeekRange, totalDuration is 0, so any later position is skipped.
     */
    public void initProgress() {
        if (playerControl != null) {
            currentTime = playerControl.getCurrentPosition();
            if (currentTime > totalDuration)
                return;
            String text = TimeFormatUtils.formatDuration(currentTime, null);
            tvPlayerNowTime.setText(text);
            LogUtils.logDebug("MediaControllerBar", "initProgress tvPlayerNowTime =" + currentTime);
            seekBarPlayer.setSeekTime(text);
            updateSeekProgress();
        }
    }

    private void updateNowTime() {
        if (playerControl == null) {
            return;
        }
        // The display updates only when the position has changed. While seeking, only the time
        // text moves, and the bar keeps the user's pending target.
        if (currentTime != playerControl.getCurrentPosition()) {
            currentTime = playerControl.getCurrentPosition();
            String text = TimeFormatUtils.formatDuration(currentTime, null);
            tvPlayerNowTime.setText(text);
            if (!seeking) {
                seekBarPlayer.setSeekTime(text);
                updateSeekProgress();
            }
        }
    }

    /**
     * Each key press moves the bar and restarts a 500 ms delay. Only the last target is sent to
     * the player once keys stop for that long.
     */
    public void onSeekKey(final int repeatCount, int keyCode) {
        updateNowTime();
        // A max of 0 means no seek range is set yet.
        if (seekBarPlayer.getMax() <= 0)
            return;
        if (playerControl == null) {
            return;
        }
        if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {//快进
            seekBarPlayer.addProgress(repeatCount);
            imgPlayStatus.setImageBitmap(forwardBitmap);
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            seekBarPlayer.subtractProgress(repeatCount);
            imgPlayStatus.setImageBitmap(backwardBitmap);
        }
        // The last unit maps to the exact duration, because maxProgress was truncated; 135 ×
        // 20,000 would miss the final 5,000 ms of 2,705,000.
        boolean isTheEnd = seekBarPlayer.getProgress() == seekBarPlayer.getMax();
        // For example, progress 12 × step 10,000 = 120,000 ms.
        int seekTime = seekBarPlayer.getProgress() * seekStep;
        if (isTheEnd) {
            seekTime = playerControl.getDuration();
        }
        seekBarPlayer.setSeekTime(TimeFormatUtils.formatDuration(seekTime, null));
        {
            // Drops any earlier pending seek, so held keys do not queue several seeks.
            handler.removeMessages(seekMessage);
            Message message = handler.obtainMessage(seekMessage);
            message.arg1 = seekTime;
            handler.sendMessageDelayed(message, 500);
        }
        // Set after scheduling so that updateNowTime stops overwriting the bar until the handler
        // performs the seek.
        seeking = true;
    }

    public void setTitles(String title, String viceTitle) {
        if (TextUtils.isEmpty(title)) {
            tvControllerTitle.setVisibility(GONE);
            tvControllerTitle.setText("");
            // Without a main title, the vice title gets the larger x29 top padding instead of x10.
            tvControllerViceTitle.setPadding(0, getResources().getDimensionPixelOffset(R.dimen.x29), 0, 0);
        } else {
            tvControllerTitle.setVisibility(VISIBLE);
            tvControllerTitle.setText(title);
            tvControllerViceTitle.setPadding(0, getResources().getDimensionPixelOffset(R.dimen.x10), 0, 0);
        }
        if (TextUtils.isEmpty(viceTitle)) {
            tvControllerViceTitle.setVisibility(GONE);
            tvControllerViceTitle.setText("");
        } else {
            tvControllerViceTitle.setVisibility(VISIBLE);
            tvControllerViceTitle.setText(viceTitle);
        }
    }

    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }

    public void setPlayingStatus(boolean isPlaying) {
        if (isPlaying){
            imgPlayStatus.setImageBitmap(pauseBitmap);
        }else {
            imgPlayStatus.setImageBitmap(playBitmap);
        }
    }

    public void setPlayListener(PlayerControlView playerControl) {
        this.playerControl = playerControl;
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Each change to VISIBLE posts a progress tick, which restarts the one-second loop.
        if (visibility == VISIBLE){
            handler.sendEmptyMessage(progressMessage);
        }
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        LogUtils.logDebug("MediaControllerBar", "onAttachedToWindow");
        // The handler processes messages only while this flag is true.
        attached = true;

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        LogUtils.logDebug("MediaControllerBar","onDetachedFromWindow");
        attached = false;
    }

    public void setSeekTimeClickListener(View.OnClickListener listener) {
    }

}
