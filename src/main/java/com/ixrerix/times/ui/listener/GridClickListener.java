/*
 * Receives a clicked row, its AppListData or null, and a nine-grid cell index.
 */
package com.ixrerix.times.ui.listener;

import com.ixrerix.times.model.ComicItem;
import com.ixrerix.times.model.AppListData;

public interface GridClickListener {

    void onGridClick(ComicItem item, AppListData data, int clickPositionInNine);
}
