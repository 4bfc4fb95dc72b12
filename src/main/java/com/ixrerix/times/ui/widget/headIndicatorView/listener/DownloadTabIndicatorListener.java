/*
 * Callback that receives the full list of tab indicator details once every tab has been sized.
 */
package com.ixrerix.times.ui.widget.headIndicatorView.listener;

import com.ixrerix.times.ui.widget.headIndicatorView.IndicatorDetail;

import java.util.List;

public interface DownloadTabIndicatorListener {

    public void onIndicatorsReady(List<IndicatorDetail> details);
}
