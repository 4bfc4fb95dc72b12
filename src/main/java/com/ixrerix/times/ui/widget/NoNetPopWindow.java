/*
 * PopupWindow subclass that adds no behavior of its own.
 */
package com.ixrerix.times.ui.widget;

import android.widget.PopupWindow;

public class NoNetPopWindow extends PopupWindow {
}
