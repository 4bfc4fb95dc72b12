package com.ixrerix.times.ui.widget.viewcallback;

/**
 * Events from the episode picker (IridescentDetailEpisodeFragment) to the detail page that hosts
 * it. data is the sender (or the episode for onEpisodeEvent).
 */
public interface OnDetailEventCallBack {

    /**
     * Focus leaves the episode panel: keyCode is the D-pad key (UP/DOWN); index tells the host
     * where to move focus.
     */
    void onKeyEvent(Object data, int keyCode, int index, int position);

    /**
     * Another episode was chosen.
     */
    void onEpisodeEvent(Object data, int index, int position);

    /**
     * An episode was clicked; index 0 closes the panel.
     */
    void onEpisodeClicked(Object data, int index);

    /**
     * DOWN from the page tabs.
     */
    void onPagerEvent(Object data, int index);
}
