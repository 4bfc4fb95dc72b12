/*
 * Integer error codes, each with its failure category in its comment, from 10001 upward. They are
 * plain ints rather than an enum, so callers compare values directly.
 */
package com.ixrerix.tv.player.core;

public final class PlayerError {
    /**
     * 未知异常
     */
    public static final int UNKNOWN_ERROR = 10001;
    /**
     * 鉴权失败
     */
    public static final int AUTH_ERROR = 10002;
    /**
     * 数据获取为空
     */
    public static final int DATA_ERROR = 10003;
    /**
     * 播放器异常
     */
    public static final int PLAYER_ERROR = 10004;
    /**
     * 业务逻辑使用错误,如调用时机不对等
     */
    public static final int CALL_LOGIC_ERROR = 10005;
    /**
     * 播放器核心异常
     */
    public static final int PLAYER_CORE_ERROR = 10006;
    /**
     * 得到播放源信息失败,不可播放
     */
    public static final int GET_VIDEO_INFO_ERROR = 10007;
    /**
     * 得到key失败,不可播放
     */
    public static final int GET_KEY_ERROR = 10008;
    /**
     * 直播流播放错误
     */
    public static final int LIVE_ERROR = 10009;
    /**
     * 离线下载错误
     */
    public static final int DOWNLOAD_ERROR = 10010;

    /**
     * Each public code is BASE_CODE plus a value from 1 to 10. The constant is private, so only
     * this class can refer to it.
     */
    private static final int BASE_CODE = 10000;

}
