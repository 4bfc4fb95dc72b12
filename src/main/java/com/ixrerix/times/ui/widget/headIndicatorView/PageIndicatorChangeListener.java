/*
 * Callback that receives the entry whose tab just gained focus in HeadTabIndicator.
 */
package com.ixrerix.times.ui.widget.headIndicatorView;

public interface PageIndicatorChangeListener{
    void onIndicatorSelected(IndicatorDetail indicator);
}
