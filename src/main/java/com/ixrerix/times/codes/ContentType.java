package com.ixrerix.times.codes;

public enum ContentType implements CodedEnum {
    /**
     * Topic Type：
     * 0——Reserved
     * 1——电影播放列表
     * 2——精品专题
     * 3——功能模块
     * 4——应用数据
     */
    ALBUM,
    TOPIC,
    FUNCTIONAL_MODULE,
    APPLICATION_DATA;
    @Override
    public int getCode() {
        // Ordinal plus one keeps 0 reserved: ALBUM is 1, APPLICATION_DATA is 4.
        return this.ordinal()+1;
    }

}
