/*
 * A loading overlay for the player that inflates and binds its own layout, rotates a loading
 * indicator while visible and shows a measured download rate refreshed once a second.
 * setVisibility is the switch: showing records a TrafficStats baseline, starts the rotation and
 * kicks speedHandler, and hiding cancels the rotation, stops the ticks and plays a slide-out
 * animation. speedHandler calls updateNetSpeed only while the view is attached and visible, and
 * lastRxBytes and startTime carry state between ticks. setType picks a small or large layout, and
 * detaching ends the loop and releases the bindings.
 */
package com.ixrerix.times.ui.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.net.TrafficStats;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ixrerix.times.R;
import com.ixrerix.times.ui.listener.SourceItemView;
import com.ixrerix.times.util.LogUtils;
import com.ixrerix.times.util.NetUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class PlayLoadingViewForNewTimes extends RelativeLayout implements SourceItemView {

    private static final String TAG = "PlayLoadingView";

    @BindView(R.id.loading_progress_view)
    View loadingView;
    @BindView(R.id.loading_speed_view)
    TextView loadingSpeedView;
    @BindView(R.id.video_title)
    TextView videoTitle;
    @BindView(R.id.video_name)
    TextView videoName;
    @BindView(R.id.source_name)
    TextView sourceNameTV;
    @BindView(R.id.ll_loading_content)
    LinearLayout llLoadingContent;

    private Unbinder unbinder;
    /**
     * Received-byte total from the previous sample; 0 means no baseline, and the next tick then
     * takes a fresh sample and shows 0 instead of a rate.
     */
    private long lastRxBytes;
    private boolean smallMode;
    private boolean attached;
    private Context context;
    private Animation hideAnimation;
    /**
     * Set to the show time in milliseconds, or 0 when TrafficStats is unsupported; updateNetSpeed
     * only tests it against 0.
     */
    private long startTime;
    private ObjectAnimator rotateAnimator;



    public PlayLoadingViewForNewTimes(Context context) {
        super(context);
        init(context);
    }

    public PlayLoadingViewForNewTimes(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PlayLoadingViewForNewTimes(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Every constructor ends here: inflating into this view first means the ids exist when
     * ButterKnife.bind looks them up, and the unbinder is kept for onDetachedFromWindow.
     */
    private void init(Context context){
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.play_loading_layout_for_new_times,this);
        unbinder = ButterKnife.bind(this);
    }



    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
    }

    @Override
    public void setVisibility(int visibility) {
        // super runs first, so getVisibility already reports the new value when the speed loop
        // checks isLoadingShown.
        super.setVisibility(visibility);
        LogUtils.logDebug(TAG, "setVisibility = " + (visibility == View.VISIBLE));
        if (visibility == View.VISIBLE) {
            lastRxBytes = TrafficStats.getTotalRxBytes();
            startTime = System.currentTimeMillis();
            // UNSUPPORTED means the device reports no counters; both fields drop to 0, so the
            // first tick takes its baseline from NetUtils instead.
            if (lastRxBytes == TrafficStats.UNSUPPORTED) {
                lastRxBytes = 0;
                startTime = 0;
            }
            if (loadingView != null) {
                loadingView.setVisibility(View.VISIBLE);
                // The animator is created once (one turn per second, repeating forever, at
                // constant speed) and reused; start on a later show restarts the turn from 0
                // degrees.
                if (rotateAnimator==null) {
                    rotateAnimator = ObjectAnimator.ofFloat(loadingView, "rotation", 0f, 360f);
                    rotateAnimator.setDuration(1000);
                    rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
                    rotateAnimator.setRepeatMode(ValueAnimator.RESTART);
                    rotateAnimator.setInterpolator(new LinearInterpolator());
                    rotateAnimator.start();
                }else {
                    rotateAnimator.start();
                }
                // Dropping any queued tick before sending a new one keeps a single speed loop
                // running after repeated shows.
                speedHandler.removeMessages(MESSAGE_TEST_NETSPEED);
                speedHandler.sendEmptyMessage(MESSAGE_TEST_NETSPEED);
                // Removes the slide-out animation attached by the last hide so it no longer
                // applies to the view now shown.
                clearAnimation();
            }
        } else {
            if (loadingView != null) {
                if (rotateAnimator!=null){
                    rotateAnimator.cancel();
                }
                loadingView.setVisibility(View.GONE);
                speedHandler.removeMessages(MESSAGE_TEST_NETSPEED);
            }

            // The slide-out animation is loaded anew on every hide and runs after
            // super.setVisibility has already marked the view hidden.
            hideAnimation = AnimationUtils.loadAnimation(this.getContext(), R.anim.translatey_alpha_bottom_out);
            setAnimation(hideAnimation);
            if (hideAnimation!=null) {
                hideAnimation.start();
            }
            lastRxBytes = 0;
        }
    }

    @Override
    public void showMessage(String name, String title) {
        // A null or empty title clears and hides the title line, while a null or empty name leaves
        // the name line in whatever state it had.
        if (TextUtils.isEmpty(title)) {
            videoTitle.setText("");
            videoTitle.setVisibility(View.GONE);
        } else {
            videoTitle.setVisibility(View.VISIBLE);
            videoTitle.setText(title);
        }

        if (!TextUtils.isEmpty(name)) {
            videoName.setVisibility(View.VISIBLE);
            videoName.setText(name);
        }
        LogUtils.logDebug(TAG, "videoTitle" + videoTitle.getText().toString() + "\n" +
                "videoName " + videoName.getText().toString());
    }

    @Override
    public void setType(int type) {
        // Type 1 selects the small layout and type 0 the large one; any other value changes
        // nothing. Both branches cast to LinearLayout.LayoutParams, so loadingView's parent must
        // be a LinearLayout.
        if (type == 1) {
            smallMode = true;
            LogUtils.logDebug(TAG, "onSizeChanged small ");

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) loadingView.getLayoutParams();
            layoutParams.width = getResources().getDimensionPixelSize(R.dimen.x76);
            layoutParams.height = getResources().getDimensionPixelSize(R.dimen.x76);
            layoutParams.setMargins(0, getResources().getDimensionPixelSize(R.dimen.x62), 0, 0);
            loadingView.setLayoutParams(layoutParams);

            // The sizes come from getDimensionPixelSize and are already pixels, so COMPLEX_UNIT_PX
            // stops setTextSize from scaling them again as sp.
            videoName.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.x30));
            videoName.setPadding(getResources().getDimensionPixelSize(R.dimen.x100), getResources().getDimensionPixelSize(R.dimen.x28), getResources().getDimensionPixelSize(R.dimen.x100), 0);

            videoTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.x34));
            videoTitle.setPadding(getResources().getDimensionPixelSize(R.dimen.x91), getResources().getDimensionPixelSize(R.dimen.x28), getResources().getDimensionPixelSize(R.dimen.x91), 0);

            loadingSpeedView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelOffset(R.dimen.x24));
            loadingSpeedView.setPadding(0, 0, 0, getResources().getDimensionPixelOffset(R.dimen.x32));

            llLoadingContent.setBackgroundResource(R.drawable.bg_player_loading_small);
        } else if (type == 0) {
            LogUtils.logDebug(TAG, "onSizeChanged big");
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) loadingView.getLayoutParams();
            layoutParams.width = getResources().getDimensionPixelSize(R.dimen.x112);
            layoutParams.height = getResources().getDimensionPixelSize(R.dimen.x112);
            layoutParams.setMargins(0, getResources().getDimensionPixelSize(R.dimen.x200), 0, 0);
            loadingView.setLayoutParams(layoutParams);
            // Only a name or title that is currently VISIBLE is resized, so one left INVISIBLE by
            // reset keeps the size from an earlier setType call.
            if (videoName.getVisibility() == View.VISIBLE) {
                videoName.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.x32));
                videoName.setPadding(getResources().getDimensionPixelSize(R.dimen.x209), getResources().getDimensionPixelSize(R.dimen.x28), getResources().getDimensionPixelSize(R.dimen.x209), 0);
                videoName.invalidate();
            }

            if (videoTitle.getVisibility() == View.VISIBLE) {
                videoTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.x38));
                videoTitle.setPadding(getResources().getDimensionPixelSize(R.dimen.x201), getResources().getDimensionPixelSize(R.dimen.x28), getResources().getDimensionPixelSize(R.dimen.x201), 0);
            }
            loadingSpeedView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelOffset(R.dimen.x28));
            loadingSpeedView.setPadding(0, 0, 0, getResources().getDimensionPixelOffset(R.dimen.x54));

            llLoadingContent.setBackgroundResource(R.drawable.bg_player_loading);
        }
    }

    @Override
    public void reset() {
        // INVISIBLE keeps their space in the layout; the null checks cover the state after
        // onDetachedFromWindow has unbound the views.
        if (videoName != null) {
            videoName.setVisibility(View.INVISIBLE);
        }
        if (videoTitle != null) {
            videoTitle.setVisibility(View.INVISIBLE);
        }
        // Going through setVisibility restarts the spinner and the speed loop even if the view was
        // already visible.
        setVisibility(VISIBLE);
    }

    @Override
    public boolean isLoadingShown() {
        // Checks only this view's own flag, unlike isShown, so the speed loop keeps running while
        // an ancestor is hidden.
        return getVisibility() == VISIBLE;
    }

    @Override
    public void setSourceName(String sourceName) {
        if (sourceName == null || !sourceName.equals(sourceNameTV.getText())) {
            sourceNameTV.setText(sourceName);
        }
    }

    private static final int MESSAGE_TEST_NETSPEED = 1;

    /**
     * The no-argument Handler binds to the Looper of the constructing thread, so the view must be
     * created on a thread that has one, normally the UI thread.
     */
    private Handler speedHandler = new Handler() {
        public void handleMessage(Message msg) {
            // This check comes before any use of speedHandler, which onDetachedFromWindow sets to
            // null.
            if (!attached) {
                return;
            }
            switch (msg.what) {
                case MESSAGE_TEST_NETSPEED: {
                    // Each tick clears any duplicate and schedules the next one 1000 ms later only
                    // while the view is visible, so hiding ends the loop.
                    speedHandler.removeMessages(MESSAGE_TEST_NETSPEED);
                    Log.d(TAG, "MESSAGE_TEST_NETSPEED" + getVisibility());
                    if (isLoadingShown()) {
                        updateNetSpeed();
                        speedHandler.sendEmptyMessageDelayed(MESSAGE_TEST_NETSPEED, 1000);
                    }

                    break;
                }
                default: {
                    break;
                }
            }

            super.handleMessage(msg);
        }

    };


    private void updateNetSpeed() {
        Log.d(TAG, "testNetSpeed" + getVisibility());
        // A zero baseline takes a sample, from NetUtils when TrafficStats is unsupported, and
        // shows 0 with the small unit instead of computing a rate.
        if (lastRxBytes == 0) {
            lastRxBytes = TrafficStats.getTotalRxBytes();
            if (lastRxBytes == TrafficStats.UNSUPPORTED) {
                lastRxBytes = NetUtils.getNetworkTrafficBytes();
            }
            if (loadingSpeedView != null) {
                loadingSpeedView.setText("0" + context.getString(R.string.setting_network_speed_unit));
            }
        } else {
            long curNetFlow = TrafficStats.getTotalRxBytes();
            // Whichever way startTime is set, the divisor below is 1000: a nonzero startTime
            // becomes 1000 here, zero uses the literal, and startTime is cleared after the first
            // computed tick.
            if (startTime != 0) {
                startTime = 1000;
            }
            if (curNetFlow == TrafficStats.UNSUPPORTED) {
                curNetFlow = NetUtils.getNetworkTrafficBytes();
            }

            // Integer division truncates: a delta of 250000 bytes gives bytePerSecond 250, and any
            // delta under 1000 gives 0.
            long dValue = curNetFlow - lastRxBytes;
            long bytePerSecond;
            if (startTime != 0) {
                bytePerSecond = dValue / startTime;
            } else {
                bytePerSecond = dValue / 1000;
            }
            Log.v(TAG, "curNetFlow:"+curNetFlow+",lastNetFlow:"+lastRxBytes+",dValue:"+dValue+" visibleTime ="+startTime);
            Log.d(TAG, "testNetSpeed  speedBytes " + bytePerSecond);

            startTime = 0;
             DecimalFormat decimalFormat = new DecimalFormat(".#", DecimalFormatSymbols.getInstance(Locale.US));
            // Worked example: bytePerSecond 250 gives speed 2000; speed is whole, so
            // showSpeedValue is 2000.0, and 2000 / 1024 is 1.953125, which ".#" rounds to 2, so
            // showSpeedValueBig is 2.0.
            long speed = bytePerSecond * 8;
            float showSpeedValue = Float.valueOf(decimalFormat.format(speed));
            DecimalFormat format = new DecimalFormat(".#", DecimalFormatSymbols.getInstance(Locale.US));
            float showSpeedValueBig = Float.valueOf(format.format(showSpeedValue / 1024));
            String speedStr;

            // Below 1024 the float is shown with the small unit (400 shows as "400.0"); otherwise
            // the value divided by 1024 is shown with the big unit (2000 shows as "2.0").
            if (speed < 1024) {
                speedStr = showSpeedValue + context.getString(R.string.setting_network_speed_unit)
                ;

            } else {
                speedStr = showSpeedValueBig +
                        context.getString(R.string.setting_network_speed_unit_big);
            }
            Log.v(TAG, "testNetSpeed,speed:" + speedStr);
            if (loadingSpeedView != null) {
                loadingSpeedView.setText(speedStr);
            }
            // The current sample becomes the baseline for the next tick one second later.
            lastRxBytes = curNetFlow;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        LogUtils.logDebug(TAG, "onAttachedToWindow");
        attached = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        LogUtils.logDebug(TAG, "onDetachedFromWindow");
        // Teardown order: stop the animation and queued ticks, mark the view detached, drop the
        // handler, then unbind, which leaves every bound view field null.
        clearAnimation();
        speedHandler.removeMessages(MESSAGE_TEST_NETSPEED);
        attached = false;
        speedHandler = null;
        unbinder.unbind();
    }
}
