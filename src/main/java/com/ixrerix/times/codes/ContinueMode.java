/*
 * Continuous-play mode coded by position: non-continuous 0, default continue 1.
 */
package com.ixrerix.times.codes;

/**
 * 连续播放模式，整专辑连续播放
 */
public enum ContinueMode implements CodedEnum {
    NON_CONTINUOUS,
    DEFAULT_CONTINUE;

    @Override
    public int getCode() {
        return this.ordinal();
    }
}
