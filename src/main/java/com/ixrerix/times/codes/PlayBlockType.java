package com.ixrerix.times.codes;

/**
 * 0     普通播放
 * 1     开始缓冲
 * 2     播放中卡顿    同EPG的结束卡顿
 * 3     拖动卡顿      同EPG 的缓冲之后
 * 4     拖动暂停后恢复  同EPG 的暂停后恢复
 */
public enum PlayBlockType implements CodedEnum {
    /**
     * Code is the ordinal, 0 to 4; reordering constants changes codes.
     */
    NORMAL,
    BLOCK_AFTER_STARTING,
    BLOCK_AFTER_PLAYING,
    BLOCK_AFTER_SEEKING,
    BLOCK_AFTER_RESUME;

    @Override
    public int getCode() {
        return this.ordinal();
    }
}
