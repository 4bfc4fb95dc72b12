/*
 * Describes an item with a title, content type, ID, name and picture, and it extends the raw
 * ListInfo type. The four-argument constructor sets every field except tvTitle, which stays null
 * until setTvTitle is called, and toString also leaves tvTitle out.
 */
package com.ixrerix.times.model;

import java.io.Serializable;

public class TopicItemInfo extends ListInfo implements Serializable {
    private String tvTitle;
    private int contentType;
    private String tvId;
    private String tvName;
    private String tvPic;

    /**
     * Leaves every field at its default: contentType is 0 and every String is null.
     */
    public TopicItemInfo() {

    }

    /**
     * tvTitle is not a parameter, so it stays null after this constructor runs.
     */
    public TopicItemInfo(int contentType, String tvId, String tvName, String tvPic) {
        this.contentType = contentType;
        this.tvId = tvId;
        this.tvName = tvName;
        this.tvPic = tvPic;
    }

    /**
     * Leaves out tvTitle, so two items that differ only in their title print the same text.
     */
    @Override
    public String toString() {
        return "TopicItemInfo{" +
                "contentType=" + contentType +
                ", tvId='" + tvId + '\'' +
                ", tvName='" + tvName + '\'' +
                ", tvPic='" + tvPic + '\'' +
                '}';
    }

    public String getTvTitle() {
        return tvTitle;
    }

    public void setTvTitle(String tvTitle) {
        this.tvTitle = tvTitle;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public String getTvId() {
        return tvId;
    }

    public void setTvId(String tvId) {
        this.tvId = tvId;
    }

    public String getTvName() {
        return tvName;
    }

    public void setTvName(String tvName) {
        this.tvName = tvName;
    }

    public String getTvPic() {
        return tvPic;
    }

    public void setTvPic(String tvPic) {
        this.tvPic = tvPic;
    }
}
