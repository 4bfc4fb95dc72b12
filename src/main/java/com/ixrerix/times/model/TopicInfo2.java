/*
 * Describes one topic by its id, name, layout code, picture, description and page background, plus
 * the list of LatestAlbumInfo entries shown in it. All fields start at null or 0 and are set only
 * through setters, without checks.
 */
package com.ixrerix.times.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 专题实体信息
 */
public class TopicInfo2 implements Serializable {


    /** 专题Id */
    private int topicId;
    /** 专题名称 **/
    private String topicName;
    /**
     * 专题布局类型
     * 1：标准
     */
    private int topicLayout;
    /** 专题图片 */
    private String topicPic;
    /** 专题描述 */
    private String topicDesc;
    /**专题页面背景底图*/
    private String topicBgPic;

    /**
     * Declared as ArrayList rather than List, so setList takes only that class or a subclass; the
     * list and its Serializable entries serialize along with the topic.
     */
    private ArrayList<LatestAlbumInfo> list;

    public int getTopicId() {
        return topicId;
    }

    public void setTopicId(int topicId) {
        this.topicId = topicId;
    }

    public String getTopicName() {
        return topicName;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public int getTopicLayout() {
        return topicLayout;
    }

    public void setTopicLayout(int topicLayout) {
        this.topicLayout = topicLayout;
    }

    public String getTopicPic() {
        return topicPic;
    }

    public void setTopicPic(String topicPic) {
        this.topicPic = topicPic;
    }

    public String getTopicDesc() {
        return topicDesc;
    }

    public void setTopicDesc(String topicDesc) {
        this.topicDesc = topicDesc;
    }

    public String getTopicBgPic() {
        return topicBgPic;
    }

    public void setTopicBgPic(String topicBgPic) {
        this.topicBgPic = topicBgPic;
    }

    /**
     * Returns the stored list itself, so changes made through it show up in this topic; it is null
     * until setList runs.
     */
    public ArrayList<LatestAlbumInfo> getList() {
        return list;
    }

    public void setList(ArrayList<LatestAlbumInfo> list) {
        this.list = list;
    }
}
