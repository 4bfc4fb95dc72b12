/*
 * Declares a source item that can be reset, coloured, typed, shown or hidden, named and given
 * messages.
 */
package com.ixrerix.times.ui.listener;

import android.support.annotation.ColorInt;

public interface SourceItemView {

    void reset();

    boolean isLoadingShown();

    void setBackgroundColor(@ColorInt int color);

    void setType(int type);

    void setVisibility(int visibility);

    void showMessage(String msg, String type);

    void setSourceName(String sourceName);
}
