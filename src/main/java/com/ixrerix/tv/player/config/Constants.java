/*
 * Integer codes shared by the player module: player-type identifiers, clarity levels and video
 * ratio modes. GitvSimpleVideoPlayer switches on the ratio modes in setVideoRatio and onMeasure.
 */
package com.ixrerix.tv.player.config;

/**
 * Desc: PlayerType模块相关常量
 */

public final class Constants {

    /**
     * The private constructor keeps this holder from being instantiated, so only its static
     * constants are used.
     */
    private Constants() {

    }

    /**
     * Fields declared in an interface are implicitly public static final, so each type id is a
     * compile-time constant.
     */
    public interface PlayerType {
        /**
         * 兔子
         */
        int TUZI = 1;
        /**
         * 爱奇艺
         */
        int IQIYI = 2;
        /**
         * gitv
         */
        int GITV = 3;
        /**
         * 银河
         */
        int YINHE = 4;
        /**
         * 搜狐
         */
        int SOHU = 5;
        /**
         * 腾讯
         */
        int TENCENT = 6;
        /**
         * PPTV UAT
         */
        int PPTV_UAT = 7;
        /**
         * PPTV
         */
        int PPTV = 8;
        /**
         * 银河游戏TV
         */
        int YINHE_GAME_TV = 9;
    }



    /**
     * The clarity values are not contiguous: 2, 3 and 4 are declared here, while 5 and 10 are
     * declared further down.
     */
    public static final int CLARITY_LIUCHANG = 2;
    public static final int CLARITY_GAOQING = 3;
    public static final int CLARITY_CHAOQING = 4;
    /*视频比例*/
    public static final int VIDEO_RATIO_ORIGINAL = 1;
    public static final int VIDEO_RATIO_FIT = 2;
    public static final int VIDEO_RATIO_4X3 = 3;
    public static final int VIDEO_RATIO_16X9 = 4;

    /*码流*/
    public static final int CLARITY_QUANGAOQING = 5;
    public static final int CLARITY_LANGUANG = 10;

}
