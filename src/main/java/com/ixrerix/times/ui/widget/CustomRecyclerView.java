/*
 * A RecyclerView that follows which direct child holds focus, throttles held-down keys, and offers
 * each key to the focused child before the superclass. D-pad presses are reported to a
 * KeyScrollCallback and set a flag that records whether the last move was horizontal;
 * scrollToNextPage returns that flag. Calls on this view to scrollBy and smoothScrollBy do
 * nothing, while smoothScrollIfBeyondThreshold reaches the superclass's smoothScrollBy directly
 * for offsets of at least 10 px.
 */
package com.ixrerix.times.ui.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import com.ixrerix.times.ui.listener.KeyScrollCallback;

public class CustomRecyclerView extends GitvRecyclerView {


  /**
   * Set by requestChildFocus; null when the focused direct child is not a ModelNine, and then key
   * events skip the child dispatch.
   */
  private ModelNine focusedItem;
  /**
   * True after a left or right DOWN press, false after up or down; other keys leave it unchanged.
   */
  private boolean horizontalScroll;
  private KeyScrollCallback scrollCallback;
  /**
   * Minimum offset in pixels on either axis; (4, 12) scrolls but (9, -9) is dropped.
   */
  private final int scrollThreshold = 10;


  public CustomRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    // The list itself takes no focus, so focus lands on its children and requestChildFocus sees
    // them.
    setFocusable(false);
    setFocusableInTouchMode(false);
  }


  /**
   * Computes nothing; it returns the flag that dispatchKeyEvent set on the latest d-pad press.
   */
  public boolean scrollToNextPage() {
    return horizontalScroll;
  }


  public void setHorizontalScroll(boolean horizontalScroll) {
    this.horizontalScroll = horizontalScroll;
  }


  public void setScrollCallback(KeyScrollCallback scrollCallback) {
    this.scrollCallback = scrollCallback;
  }


  public CustomRecyclerView(Context context) {
    this(context, null);
  }

  public CustomRecyclerView(Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }


  /**
   *
   * @param child The direct child making the request.
   * @param focused The child that is actually gaining focus.
   */
  @Override
  public void requestChildFocus(View child, View focused) {
    // The superclass runs first, so the focus chain is updated before the record changes.
    super.requestChildFocus(child, focused);
    // Only the direct child is checked, so a ModelNine nested inside another child leaves null.
    if (child instanceof ModelNine) {
      focusedItem = (ModelNine) child;
    } else {
      focusedItem = null;
    }
  }


  /**
   * @param event
   * @return true if the event was handled by the view, false otherwise.
   */
  @Override
  public boolean dispatchKeyEvent(KeyEvent event) {
    // only every third repeated key press is handled
    if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() % 3 != 0) {
      // Swallowed repeats return true and reach neither the child nor the superclass; repeat
      // counts 0, 3 and 6 pass, while 1, 2, 4 and 5 are consumed. UP events are not filtered.
      return true;
    }
    boolean dispatchHit = false;
    if (focusedItem != null) {
      // DOWN presses that arrive while the list is still settling are consumed before the child or
      // the superclass sees them.
      if (event.getAction() == KeyEvent.ACTION_DOWN && getScrollState() == RecyclerView.SCROLL_STATE_SETTLING) {
        return true;
      }
      dispatchHit = focusedItem.dispatchKeyEvent(event);
    }
    int keyCode = event.getKeyCode();
    boolean keyScroll = (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT
            || keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_UP
            || keyCode == KeyEvent.KEYCODE_DPAD_DOWN) && event.getAction() == KeyEvent.ACTION_DOWN;

    // The callback and the flag run even when the focused child already handled the key.
    if (keyScroll) {
      if (scrollCallback != null) {
        scrollCallback.onKeyScroll(keyCode);
      }
      if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT || keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
        setHorizontalScroll(true);
      } else {
        setHorizontalScroll(false);
      }
    }
    // super only gets the event when the focused item did not handle it
    if (dispatchHit || super.dispatchKeyEvent(event)) {
      return true;
    }

    return false;
  }


  @Override
  public void smoothScrollIfBeyondThreshold(int dx, int dy) {

    // Both axes must be under 10 for the call to be dropped, so (9, 15) still scrolls.
    if (Math.abs(dx) < scrollThreshold && Math.abs(dy) < scrollThreshold) {
      return;
    }
    // Calling super skips this class's no-op override of smoothScrollBy.
    super.smoothScrollBy(dx, dy);
  }


  // direct scrolling is disabled
  @Override
  public void scrollBy(int x, int y) {
  }

  /**
   * Same no-op as scrollBy.
   */
  @Override
  public void smoothScrollBy(int dx, int dy) {
  }
}
