/*
 * A GitvRecyclerView that turns on custom child drawing order in each constructor. It draws the
 * focused child last and the children after it in reverse order, so those nearest the focused
 * child are drawn later.
 */
package com.ixrerix.times.ui.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

public class FrontRecyclerView extends GitvRecyclerView {


  public FrontRecyclerView(Context context) {
    super(context);
    setChildrenDrawingOrderEnabled(true);
  }

  public FrontRecyclerView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    setChildrenDrawingOrderEnabled(true);
  }

  public FrontRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    setChildrenDrawingOrderEnabled(true);
  }

  // draws the focused child last; children after it are drawn in reverse order
  @Override
  protected int getChildDrawingOrder(int childCount, int i) {
    // A value of -1 means no child has focus, and the order is left as is.
    int focusIndex = indexOfChild(getFocusedChild());

    if (focusIndex < 0) {
      return i;
    }else if (i == childCount - 1) {
      return focusIndex;
    }else if (i == focusIndex) {
      return childCount - 1;
    }else if(i > focusIndex) {
      // With 5 children and focus at index 1, i = 2, 3, 4 map to 3, 2, 1, giving the order 0, 4,
      // 3, 2, 1.
      return childCount - 1 - (i - focusIndex);

    }
    return  i;
  }
}
