/*
 * Describes a topic item shown in an area: the topic id, name and type code, the area id and name,
 * and the slot it occupies as a position plus posX and posY. Setters return this so the fields can
 * be filled in one chain, and none of them is validated.
 */
package com.ixrerix.times.data.usage;

public class TopicMessageBody {
    private String topicId;
    private String topicName;
    /**
     * topicType is a primitive int while its accessors use Integer: the getter boxes it, so it
     * never returns null and gives 0 before any set, and setTopicType(null) throws
     * NullPointerException on unboxing.
     */
    private int topicType;

    private String areaId;
    private String areaName;
    /**
     * position, posX and posY are boxed and stay null until set.
     */
    private Integer position;
    private Integer posX;
    private Integer posY;

    public String getTopicId() {
        return topicId;
    }

    public TopicMessageBody setTopicId(String topicId) {
        this.topicId = topicId;
        return this;
    }

    public String getTopicName() {
        return topicName;
    }

    public TopicMessageBody setTopicName(String topicName) {
        this.topicName = topicName;
        return this;
    }

    public Integer getTopicType() {
        return topicType;
    }

    public TopicMessageBody setTopicType(Integer topicType) {
        this.topicType = topicType;
        return this;
    }

    public String getAreaId() {
        return areaId;
    }

    public TopicMessageBody setAreaId(String areaId) {
        this.areaId = areaId;
        return this;
    }

    public String getAreaName() {
        return areaName;
    }

    public TopicMessageBody setAreaName(String areaName) {
        this.areaName = areaName;
        return this;
    }

    public Integer getPosition() {
        return position;
    }

    public TopicMessageBody setPosition(Integer position) {
        this.position = position;
        return this;
    }

    public Integer getPosX() {
        return posX;
    }

    public TopicMessageBody setPosX(Integer posX) {
        this.posX = posX;
        return this;
    }

    public Integer getPosY() {
        return posY;
    }

    public TopicMessageBody setPosY(Integer posY) {
        this.posY = posY;
        return this;
    }

    /**
     * Prints every field; topicType appears as a bare number, 0 if never set, while position, posX
     * and posY print as null until they are set.
     */
    @Override
    public String toString() {
        return "TimesTopicMessageBody{" +
                "mTopicId='" + topicId + '\'' +
                ", mTopicName='" + topicName + '\'' +
                ", mTopicType=" + topicType +
                ", areaId='" + areaId + '\'' +
                ", areaName='" + areaName + '\'' +
                ", position=" + position +
                ", posX=" + posX +
                ", posY=" + posY +
                '}';
    }
}
