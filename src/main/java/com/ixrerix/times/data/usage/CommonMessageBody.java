/*
 * Holds a generic message with an int code and nine string fields. The constructor calls reset,
 * which sets code to -1 and every string to the empty string, and every setter returns this for
 * chaining.
 */
package com.ixrerix.times.data.usage;

public final class CommonMessageBody {

    /**
     * It is -1 after construction or reset, so a caller cannot tell a -1 set on purpose from the
     * default.
     */
    private int code;
    /**
     * 需要说明的字符串
     */
    private String name;
    private String id;

    /**
     * 图片
     */
    private String pic;

    private String title;
    private String url;

    /**
     * 额外参数
     */
    private String extra;

    private String key;

    private String value;

    private String tag;

    /**
     * Because reset runs here, a new instance returns "" from every string getter and -1 from
     * getCode, rather than null or 0.
     */
    public CommonMessageBody() {
        reset();
    }

    /**
     * Restores the same defaults the constructor sets, so one instance can be refilled without
     * values from an earlier message carrying over; a null passed to a setter stays until the next
     * reset.
     */
    public void reset() {
        code = -1;
        name = "";
        id = "";
        pic = "";
        title = "";
        url = "";
        extra = "";

        key = "";
        value = "";

        tag = "";
    }

    public int getCode() {
        return code;
    }

    public CommonMessageBody setCode(int code) {
        this.code = code;
        return this;
    }

    public String getName() {
        return name;
    }

    public CommonMessageBody setName(String name) {
        this.name = name;
        return this;
    }

    public String getId() {
        return id;
    }

    public CommonMessageBody setId(String id) {
        this.id = id;
        return this;
    }

    public String getPic() {
        return pic;
    }

    public CommonMessageBody setPic(String pic) {
        this.pic = pic;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public CommonMessageBody setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getUrl() {
        return url;
    }

    public CommonMessageBody setUrl(String url) {
        this.url = url;
        return this;
    }

    public String getExtra() {
        return extra;
    }

    public CommonMessageBody setExtra(String extra) {
        this.extra = extra;
        return this;
    }

    public String getKey() {
        return key;
    }

    public CommonMessageBody setKey(String key) {
        this.key = key;
        return this;
    }

    public String getValue() {
        return value;
    }

    public CommonMessageBody setValue(String value) {
        this.value = value;
        return this;
    }

    public String getTag() {
        return tag;
    }

    public CommonMessageBody setTag(String tag) {
        this.tag = tag;
        return this;
    }

}
