/*
 * A mutable bean for one album entry, with private fields, plain getters, void setters and no
 * logic, so its ints start at 0 and its strings at null.
 */
package com.ixrerix.times.data.usage;

/**
 * The api interfaces import com.ixrerix.times.model.AlbumInfo rather than this class, so check the
 * import before using one in place of the other.
 */
public class AlbumInfo {
    private String id;

    private String name;
    /**
     * 类型
     */
    private int type;

    /**
     * 图
     */
    private String pic;

    private String title;

    /**
     * 顺序
     */
    private int order;

    /**
     * A plain int with no bounds check; it stays 0 until setCount runs.
     */
    private int count;

    /**
     * 时间
     */
    private int duration;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
