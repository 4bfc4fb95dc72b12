package com.ixrerix.times.codes;

/**
 * 视频类型
 * 0=正片
 * 1=广告
 * 2=预告片
 * 3=直播
 * 4=时移
 * 5=回看
 * 6=付费影片
 * 7=付费影片预览
 */
public enum VideoKind implements CodedEnum {
    POSITIVE_FILM,
    AD,
    TRAILER,
    LIVE,
    TIME_SHIFT,
    PLAYBACK,
    PAY_FILM,
    PAY_FILM_PREVIEW,
    /**
     * Beyond the table above, by ordinal: SHORT_VIDEO is 8, WATER_FALL_AUTO_PLAY is 9.
     */
    SHORT_VIDEO,
    WATER_FALL_AUTO_PLAY;

    @Override
    public int getCode() {
        return this.ordinal();
    }

}
