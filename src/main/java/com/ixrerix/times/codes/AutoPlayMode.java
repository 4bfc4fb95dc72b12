/*
 * Auto-play switch coded by position: non-auto is 0, auto is 1.
 */
package com.ixrerix.times.codes;

/**
 * 自动播放模式
 */
public enum AutoPlayMode implements CodedEnum {
    NON_AUTO_PLAY,
    AUTO_PLAY;

    @Override
    public int getCode() {
        return this.ordinal();
    }

}
