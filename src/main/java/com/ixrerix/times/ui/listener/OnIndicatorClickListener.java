/*
 * Delivers the IndicatorDetail of a clicked indicator entry to the implementer.
 */
package com.ixrerix.times.ui.listener;

import com.ixrerix.times.ui.widget.headIndicatorView.IndicatorDetail;

public interface OnIndicatorClickListener {

    void onIndicatorClick(IndicatorDetail detail);
}
