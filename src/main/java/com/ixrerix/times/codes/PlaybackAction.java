package com.ixrerix.times.codes;

/**
 * 播放状态上报动作类型
 * 0     打开播放
 * 1     关闭播放
 * 2     播放完成
 * 3     暂停
 * 4     恢复
 * 5     心跳
 * 6     暂停后恢复
 * 7     卡顿
 * 8     快进
 * 9     快退
 * 10    点播区域跳转
 * 11    全屏
 * 12    小屏
 */
public enum PlaybackAction implements CodedEnum {
    /**
     * Code is the ordinal, matching the table above: SKIP is 10, MINISCREEN 12.
     */
    START,
    STOP,
    COMPLETION,
    PAUSE,
    RESUME,
    HEARTBEAT,
    RESUME_AFTER_BLOCK,
    START_BLOCK,
    FORWARD,
    REWIND,
    SKIP,
    FULLSCREEN,
    MINISCREEN;

    @Override
    public int getCode() {
        return this.ordinal();
    }
}
