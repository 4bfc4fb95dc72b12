/*
 * Tracks the playback state of one media item: its id and name, a stage code and four progress
 * positions (start, end, last break point, and the position on entering or leaving buffering). The
 * constructor and reset() set the same defaults, so a new object and a reset one are identical,
 * and a single instance can serve item after item if reset() is called between them. Setters
 * return this for chaining.
 */
package com.ixrerix.times.data.usage;

public final class SessionState {
    private String mediaId;
    private String mediaName;

    private int stage;      // 播放阶段
    private int startPos;   // 播放开始进度
    private int endPos;     // 播放结束进度
    private int lastPos;    // 播放断点
    private int bufferPos;  // 进入/退出Buffer阶段时的进度

    public SessionState() {
        reset();
    }

    /**
     * Strings become empty rather than null, so getMediaId() returns null only if a caller sets
     * null. Every int becomes -1, which keeps an unrecorded value apart from a real position of 0.
     */
    public void reset() {
        mediaId = "";
        mediaName = "";

        startPos = -1;
        stage = -1;
        endPos = -1;
        lastPos = -1;
        bufferPos = -1;
    }

    public String getMediaId() { return mediaId; }
    public SessionState setMediaId(String mediaId) {
        this.mediaId = mediaId;
        return this;
    }

    public String getMediaName() { return mediaName; }
    public SessionState setMediaName(String mediaName) {
        this.mediaName = mediaName;
        return this;
    }

    public int getStage() { return stage; }
    public SessionState setStage(int stage) {
        this.stage = stage;
        return this;
    }

    public int getStartPos() { return startPos; }
    public SessionState setStartPos(int startPos) {
        this.startPos = startPos;
        return this;
    }

    public int getEndPos() { return endPos; }
    public SessionState setEndPos(int endPos) {
        this.endPos = endPos;
        return this;
    }

    public int getLastPos() { return lastPos; }
    public SessionState setLastPos(int lastPos) {
        this.lastPos = lastPos;
        return this;
    }

    public int getBufferPos() { return bufferPos; }
    public SessionState setBufferPos(int bufferPos) {
        this.bufferPos = bufferPos;
        return this;
    }
}
