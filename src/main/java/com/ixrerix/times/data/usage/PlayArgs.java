/*
 * Carries what is needed to start playback (album, episode, order, start position, clarity and the
 * episode list) together with context values for topic, area, screen, channel and grid position.
 * It is Serializable, so at write time the AlbumInfo2 list, its elements and the ScreenType must
 * also be serializable, or writing throws NotSerializableException. Some setters return this and
 * the rest return void, so a chain has to stop at the first void setter.
 */
package com.ixrerix.times.data.usage;

import com.ixrerix.times.model.AlbumInfo2;

import java.io.Serializable;
import java.util.List;

public class PlayArgs implements Serializable {
    /**
     * An explicit value keeps the serialized form loadable across builds that keep this field
     * layout; PlayMessageBody uses the same number.
     */
    private static final long serialVersionUID = -3546453083483205787L;

    /**
     * This is a String here, while PlayMessageBody stores topicId as an int, so moving the value
     * between the two needs a conversion.
     */
    private String topicId; //专题Id
    private String topicName; //专题名

    private String areaId;  //模块ID
    private String areaName;  //模块名
    /**
     * Being boxed, areaType, pos, x and y stay null until they are set, and toString prints them
     * as null.
     */
    private Integer areaType;  //模块类型
    private String areaPos;//模块位置

    private boolean showDetail = true;// 是否显示影片详情
    /**
     * It starts at 1, and setContentType takes an int, so the unboxing in getContentType always
     * has a value to read.
     */
    private Integer contentType = 1;//内容类型
    private String contentPic;    //海报图片
    /**
     * playOrder and startPosition are plain ints with no range check, and both of their setters
     * return this.
     */
    private int playOrder = 0;// 多剧集播放顺序
    private int startPosition = 0;// 播放的开始位置
    private ScreenType timesSource;// 跳转来源类型
    /**
     * videoName, albumId, tvId and posterPic start as empty strings, so toString prints '' for
     * them rather than null, while albumName and albumTitle start as null.
     */
    private String videoName = "";// 视频名称
    private String albumId = "";
    private String tvId = "";// 子视频ID
    private String posterPic = "";// 影片海报
    private String albumName; //专辑名称
    private String albumTitle;
    private int num;// 专辑总集数
    /**
     * The setter stores the caller's list reference and the getter returns that same object, so
     * changes made through either side are shared.
     */
    private List<AlbumInfo2> albumInfos;// 选集信息
    private int type;// 影片类型

    /**
     * It defaults to -1 and is boxed, so setClarity(null) is accepted and getClarity can then
     * return null.
     */
    private Integer clarity = -1;  //清晰度

    private String screenId; //页面id
    private String screenName; //页面名称
    private String bsc;

    private Integer pos;//模块内位置
    private Integer x;
    private Integer y;

    private String chnId;   //栏目类型ID
    private String chnName;  //栏目类型名


    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public String getTopicName() {
        return topicName;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public Integer getAreaType() {
        return areaType;
    }

    public void setAreaType(Integer areaType) {
        this.areaType = areaType;
    }

    public String getAreaPos() {
        return areaPos;
    }

    public void setAreaPos(String areaPos) {
        this.areaPos = areaPos;
    }

    public String getScreenId() {
        return screenId;
    }

    public void setScreenId(String screenId) {
        this.screenId = screenId;
    }

    public String getScreenName() {
        return screenName;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public String getBsc() {
        return bsc;
    }

    public void setBsc(String bsc) {
        this.bsc = bsc;
    }

    public List<AlbumInfo2> getAlbumInfos() {
        return albumInfos;
    }

    public void setAlbumInfos(List<AlbumInfo2> albumInfos) {
        this.albumInfos = albumInfos;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getAlbumName() {
        return albumName;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getAlbumTitle() {
        return albumTitle;
    }

    public void setAlbumTitle(String albumTitle) {
        this.albumTitle = albumTitle;
    }

    public Integer getPos() {
        return pos;
    }

    public void setPos(Integer pos) {
        this.pos = pos;
    }

    public Integer getX() {
        return x;
    }

    public void setX(Integer x) {
        this.x = x;
    }

    public Integer getY() {
        return y;
    }

    public void setY(Integer y) {
        this.y = y;
    }

    /**
     * This setter is fluent, like setPlayOrder, setStartPosition, setAlbumId and setTvId; every
     * other setter returns void.
     */
    public PlayArgs setVideoName(String videoName) {
        this.videoName = videoName;
        return this;
    }

    public int getPlayOrder() {
        return playOrder;
    }

    public PlayArgs setPlayOrder(int playOrder) {
        this.playOrder = playOrder;
        return this;
    }

    public int getStartPosition() {
        return startPosition;
    }

    public PlayArgs setStartPosition(int startPosition) {
        this.startPosition = startPosition;
        return this;
    }

    public String getAlbumId() {
        return albumId;
    }

    /**
     * For example, new PlayArgs().setAlbumId("a").setTvId("t").setPlayOrder(2) sets the play
     * target in one chain, which a void setter such as setNum would end.
     */
    public PlayArgs setAlbumId(String albumId) {
        this.albumId = albumId;
        return this;
    }

    public String getTvId() {
        return tvId;
    }

    public PlayArgs setTvId(String tvId) {
        this.tvId = tvId;
        return this;
    }

    public ScreenType getTimesSource() {
        return timesSource;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public String getChnId() {
        return chnId;
    }

    public void setChnId(String chnId) {
        this.chnId = chnId;
    }

    public String getChnName() {
        return chnName;
    }

    public void setChnName(String chnName) {
        this.chnName = chnName;
    }

    public Integer getClarity() {
        return clarity;
    }

    public void setClarity(Integer clarity) {
        this.clarity = clarity;
    }


    @Override
    public String toString() {
        // Prints most fields but leaves out topicId, topicName, contentType, clarity, chnId and
        // chnName, so those never appear in its output.
        return "PlayArgs{" +
                "playOrder=" + playOrder +
                ", startPosition=" + startPosition +
                ", videoName='" + videoName + '\'' +
                ", albumId='" + albumId + '\'' +
                ", tvId='" + tvId + '\'' +
                ", albumName='" + albumName + '\'' +
                ", albumTitle='" + albumTitle + '\'' +
                ", posterPic='" + posterPic + '\'' +
                ", num=" + num +
                ", showDetail=" + showDetail +
                ", contentPic='" + contentPic + '\'' +
                ", albumInfos=" + albumInfos +
                ", type=" + type +
                ", timesSource=" + timesSource +
                ", areaPos='" + areaPos + '\'' +
                ", screenId='" + screenId + '\'' +
                ", screenName='" + screenName + '\'' +
                ", bsc='" + bsc + '\'' +
                ", areaId='" + areaId + '\'' +
                ", areaName='" + areaName + '\'' +
                ", areaType=" + areaType +
                ", pos=" + pos +
                ", x=" + x +
                ", y=" + y +
                '}';
    }
}
