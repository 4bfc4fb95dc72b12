/*
 * Describes one search action: the search id and keyword, an operation type code, the keyboard
 * used, the album picked with its position in the results, the channel it came from and a
 * free-form extra string. Setters return this so a body can be filled in one chain, and none of
 * them validates its input.
 */
package com.ixrerix.times.data.usage;

import com.ixrerix.times.codes.KeyboardType;

public class SearchMessageBody {
    private String searchId;
    /**
     * 关键字
     */
    private String searchKeyWord;
    /**
     * optType is a primitive int, so a body that never had setOptType called reports 0, which
     * cannot be told apart from an explicit 0.
     */
    private int optType;
    private KeyboardType keyboardType;

    /**
     * 播放视频名称
     */
    private String albumName;
    /**
     * pos is boxed and null until setPos runs; setPos takes a primitive int, so once set it is
     * never null again, and passing a null Integer throws NullPointerException on unboxing.
     */
    private Integer pos;

    private String channelId;
    private String channelName;

    private String extra;

    public String getSearchKeyWord() {
        return searchKeyWord;
    }

    public SearchMessageBody setSearchKeyWord(String searchKeyWord) {
        this.searchKeyWord = searchKeyWord;
        return this;
    }

    public String getSearchId() {
        return searchId;
    }

    public SearchMessageBody setSearchId(String searchId) {
        this.searchId = searchId;
        return this;
    }

    public int getOptType() {
        return optType;
    }

    public SearchMessageBody setOptType(int optType) {
        this.optType = optType;
        return this;
    }

    public KeyboardType getKeyboardType() {
        return keyboardType;
    }

    public SearchMessageBody setKeyboardType(KeyboardType keyboardType) {
        this.keyboardType = keyboardType;
        return this;
    }

    public String getAlbumName() {
        return albumName;
    }

    public SearchMessageBody setAlbumName(String albumName) {
        this.albumName = albumName;
        return this;
    }

    public Integer getPos() {
        return pos;
    }

    public SearchMessageBody setPos(int pos) {
        this.pos = pos;
        return this;
    }

    public String getChannelId() {
        return channelId;
    }

    public SearchMessageBody setChannelId(String channelId) {
        this.channelId = channelId;
        return this;
    }

    public String getChannelName() {
        return channelName;
    }

    public SearchMessageBody setChannelName(String channelName) {
        this.channelName = channelName;
        return this;
    }

    public String getExtra() {
        return extra;
    }

    public SearchMessageBody setExtra(String extra) {
        this.extra = extra;
        return this;
    }

    /**
     * Leaves out searchId, channelId, channelName and extra; pos is quoted, so position 4 prints
     * as pos='4'.
     */
    @Override
    public String toString() {
        return "TimesSearchMessageBody{" +
                "mSearchKeyWord='" + searchKeyWord + '\'' +
                ", optType=" + optType +
                ", keyboardType=" + keyboardType +
                ", mAlbumName='" + albumName + '\'' +
                ", pos='" + pos + '\'' +
                '}';
    }
}
