package com.ixrerix.times.ui.widget;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.TextView;

import com.ixrerix.times.util.Gmt8DateFormat;
import com.ixrerix.times.util.TimeFormatUtils;

import java.util.Date;

/**
 * Text view that shows the current time, or a countdown to a target time.
 *
 */
public class GitvDigitalClock extends TextView {

  private boolean is24Hour = true;
  private Handler handler;
  private Runnable tickRunnable;


  private SettingsObserver settingsObserver;

  /**
   * -1 shows the current time. Any other value is a countdown target in epoch milliseconds.
   */
  private long targetTime = -1;
  private CountDownListener countDownListener;
  private boolean detached = false;

  public interface CountDownListener {

    void onCountDownFinished();

  }
  public GitvDigitalClock(Context context) {
    super(context);
    init();
  }

  public GitvDigitalClock(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  private Gmt8DateFormat timeFormat = new Gmt8DateFormat("HH:mm");

  /**
   * The next attach or change of the 12/24-hour setting replaces this format through
   * updateTimeFormat.
   */
  public void setDataFormat(String format) {
    timeFormat = new Gmt8DateFormat(format);
  }

  private void init() {
    settingsObserver = new SettingsObserver();
    updateTimeFormat();
  }

  @Override
  protected void onAttachedToWindow() {
    // Cleared before ticking restarts, so the clock runs again after being reattached.
    detached = false;
    super.onAttachedToWindow();
    final ContentResolver resolver = getContext().getContentResolver();
    // Watches the 12/24-hour setting, so a change to it rebuilds the time format.
    resolver.registerContentObserver(Settings.System.getUriFor(Settings.System.TIME_12_24), true,
        settingsObserver);
    // A change made while detached was not observed, so the setting is read again here.
    is24Hour = get24HourMode();
    updateTimeFormat();
    if (handler == null) {
      handler = new Handler();
    }
    if (tickRunnable == null) {
      tickRunnable = new Runnable() {
        @Override
        public void run() {
          if (detached) {
            return;
          }
          if (targetTime != -1) {
            long subTime = targetTime - System.currentTimeMillis();
            setText(TimeFormatUtils.formatDuration(subTime, "hh:mm"));
            // Fires only while the target is 0 to 1000 ms in the past, so later ticks do not call
            // the listener again.
            if ((subTime <= 0) && (subTime >= -1000)) {
              if (countDownListener != null) {
                countDownListener.onCountDownFinished();
              }
            }
          } else {
            setText(timeFormat.format(new Date()));
          }
          invalidate();
          // schedule the next tick at the start of the next second
          long now = SystemClock.uptimeMillis();
          // For example, now = 12345 gives next = 13000.
          long next = now + (1000 - now % 1000);
          handler.postAtTime(tickRunnable, next);
        }
      };
    }
    // The first tick runs right away, and later ticks fall on whole seconds of uptime.
    tickRunnable.run();
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    detached = true;
    // The observer is registered again in onAttachedToWindow.
    if (settingsObserver != null) {
      getContext().getContentResolver().unregisterContentObserver(settingsObserver);
    }
    if (handler != null && tickRunnable != null) {
      handler.removeCallbacks(tickRunnable);
      // Dropped so the next onAttachedToWindow builds a fresh handler and runnable.
      handler = null;
      tickRunnable = null;
    }
  }


  private boolean get24HourMode() {
    return DateFormat.is24HourFormat(getContext());
  }

  /**
   * The system 12/24-hour setting replaces this value on the next attach or change of it.
   */
  public void setHourFormat(boolean is24Hour) {
    this.is24Hour = is24Hour;
  }

  private void updateTimeFormat() {
    String format = is24Hour ? "HH:mm" : "hh:mm aa";
    timeFormat = new Gmt8DateFormat(format);
  }

  @Override
  public void onInitializeAccessibilityEvent(AccessibilityEvent event) {
    super.onInitializeAccessibilityEvent(event);
    event.setClassName(GitvDigitalClock.class.getName());
  }

  @Override
  public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
    super.onInitializeAccessibilityNodeInfo(info);
    info.setClassName(GitvDigitalClock.class.getName());
  }


  private class SettingsObserver extends ContentObserver {

    public SettingsObserver() {
      // Uses a handler on the constructing (main) thread, so changes are delivered there.
      super(new Handler());
    }

    @Override
    public void onChange(boolean selfChange) {
      is24Hour = get24HourMode();
      updateTimeFormat();
    }
  }
}
