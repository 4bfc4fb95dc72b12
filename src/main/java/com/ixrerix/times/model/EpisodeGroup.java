/*
 * Immutable label for one page of episodes: the constructor fixes the index and the display text,
 * and neither has a setter.
 */
package com.ixrerix.times.model;

/**
 * 选集分页标签，如 "16 - 30"。
 */
public class EpisodeGroup {
    private int index;
    private String describe;

    public EpisodeGroup(int index, String describe) {
        this.index = index;
        this.describe = describe;
    }

    public int getIndex() {
        return index;
    }

    public String getDescribe() {
        return describe;
    }
}
