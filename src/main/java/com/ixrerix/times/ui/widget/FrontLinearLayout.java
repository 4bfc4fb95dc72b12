/*
 * A LinearLayout that turns on custom child drawing order in each constructor. It swaps the
 * focused child with the last drawing slot, so the focused child is drawn over its siblings.
 */
package com.ixrerix.times.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class FrontLinearLayout extends LinearLayout {

  public FrontLinearLayout(Context context) {
    super(context);
    setChildrenDrawingOrderEnabled(true);
  }

  public FrontLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    setChildrenDrawingOrderEnabled(true);
  }

  public FrontLinearLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    setChildrenDrawingOrderEnabled(true);
  }

  // draws the focused child last so it stays on top
  @Override
  protected int getChildDrawingOrder(int childCount, int i) {
    // With no focused child, getFocusedChild is null and indexOfChild returns -1, so the normal
    // order is kept.
    int focusIndex = indexOfChild(getFocusedChild());

    if (focusIndex < 0) {
      return i;
    }else if (i == childCount - 1) {
      // With 5 children and focus at index 1, the drawing order is 0, 4, 2, 3, 1.
      return focusIndex;
    }else if (i == focusIndex) {
      return childCount - 1;
    }
    return i;
  }
}
