package com.ixrerix.times.config;

import com.ixrerix.times.R;

/**
 * 资源 id 引用。
 */
public class ResourceIds {

    /**
     * Not final, so any caller may reassign the default layout.
     */
    public static int defaultLayoutId = R.layout.activity_video_view;

    /**
     * Generation of the app's resources; an activity recreates itself when it changes while it
     * is in the background.
     */
    public static int version;
}
