/*
 * Extends AlbumInfo2 with six plain fields for one album entry in a topic list: a column id, name
 * and thumbnail, a sort order, a contentType flag and a vertical picture. Each starts at null or 0
 * and changes only through its setter, and nothing here checks contentType against its two
 * documented values.
 */
package com.ixrerix.times.model;

import java.io.Serializable;

/**
 * 专辑信息
 */
public class LatestAlbumInfo extends AlbumInfo2 implements Serializable {
    /**
     * 栏目 ID
     */
    private String tvId;
    /**
     * 栏目名称
     */
    private String tvName;
    /**
     * 最新视频的缩略图
     */
    private String tvPic;
    /**
     * 专题页的排序标识
     */
    private int showOrder;

    /**
     * 1、专辑无最新视频集数 2、专辑有最新视频集数（NEWVIDEOINFO）
     */
    private int contentType;

    /**
     * 竖图(竖图2张，分别是浅色底和深色底)
     */
    private String verticalPic;

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public int getShowOrder() {
        return showOrder;
    }

    public void setShowOrder(int showOrder) {
        this.showOrder = showOrder;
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

    public String getVerticalPic() {
        return verticalPic;
    }

    public void setVerticalPic(String verticalPic) {
        this.verticalPic = verticalPic;
    }

    @Override
    public String toString() {
        // Prints only contentType, showOrder, tvId, tvName and tvPic; verticalPic and everything
        // inherited from AlbumInfo2 are left out, so two entries can print the same yet differ.
        return "LatestAlbumInfo{" +
                ", contentType=" + contentType +
                ", showOrder=" + showOrder +
                ", tvId='" + tvId + '\'' +
                ", tvName='" + tvName + '\'' +
                ", tvPic='" + tvPic + '\'' +
                '}';
    }
}
