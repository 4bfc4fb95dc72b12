/*
 * A ScrollView whose constructors replace its private scroller, through reflection, with an
 * OverScroller that uses a linear interpolator. Key-driven scrolling and calls to scrollBy and
 * scrollTo on it do nothing. A listener can be stored, but its interface declares no methods.
 */
package com.ixrerix.times.ui.widget;

import android.content.Context;
import android.support.annotation.Px;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.animation.LinearInterpolator;
import android.widget.OverScroller;
import android.widget.ScrollView;

import java.lang.reflect.Field;

public class CustomScrollView extends ScrollView {


  /**
   * Null when the mScroller field is not found; the default scroller then stays in place.
   */
  private OverScroller scroller;



  public CustomScrollView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setScrollerRate(context);
  }

  public CustomScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    setScrollerRate(context);
  }

  public CustomScrollView(Context context) {
    super(context);
    setScrollerRate(context);
  }


  // replaces ScrollView's scroller with one using a linear interpolator
  private void setScrollerRate(Context context) {
    try {
      // The lookup relies on the platform ScrollView's private field name; on failure the stack
      // trace is printed and construction continues.
      Field scrollerField = ScrollView.class.getDeclaredField("mScroller");
      scrollerField.setAccessible(true);
      scroller = new OverScroller(context, new LinearInterpolator());
      scrollerField.set(this, scroller);
    } catch (NoSuchFieldException e) {
      e.printStackTrace();
    } catch (IllegalAccessException e) {
      e.printStackTrace();
    }
  }


  @Override
  public boolean executeKeyEvent(KeyEvent event) {
    // ScrollView's own arrow and page key scrolling is disabled, and the event is reported as
    // unhandled.
    return false;
  }

  @Override
  public void scrollBy(@Px int x, @Px int y) {
  }


  @Override
  public void scrollTo(int x, int y) {
  }

  private OnScrollChangeListener onScrollChangeListener;


  public void setOnScrollChangeListener(OnScrollChangeListener onScrollChangeListener) {
    this.onScrollChangeListener = onScrollChangeListener;
  }


  /**
   * Declares no methods.
   */
  public interface OnScrollChangeListener {

  }
}
