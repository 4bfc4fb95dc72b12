package com.ixrerix.times.data.usage;

import com.ixrerix.times.codes.CodedEnum;

/**
 * 数据来源类型
 */

public enum ScreenType implements CodedEnum {
    /**
     * 首页推荐
     */
    INDEX_RECOMMEND,

    /**
     * 搜索结果页
     */
    SEARCH_RESULT,

    /**
     * 专题页
     */
    TOPICS_PAGE,

    /**
     * 全部影片
     */
    ALBUM_ALL,

    /**
     * 第三方应用
     */
    THIRD_APP,

    /**
     * 我的首页
     */
    MY_PAGE,

    /**
     * 我的收藏
     */
    MY_FAVOURITE,

    /**
     * 分集
     */
    PLAY_SITTING,

    /**
     * 升级
     */
    UPGRADE_APP,

    /**
     * 播放历史记录
     */
    HISTORY,

    /**
     * 关于应用页
     */
    ABOUT_APP,

    /**
     * 播放首页
     */
    PLAY_MAIN,

    /**
     * 其他
     */
    OTHERS,

    /**
     * 热搜界面
     */
    SEARCH_HOT,

    /**
     * 播放之影片详情页
     */
    DETAIL,

    /**
     * 播放之影片选集
     */
    DETAIL_SELECT,

    /**
     * 播放之相关推荐
     */
    RELEVANT_RECOMMENDATIONS,

    /**
     * 频道
     */
    CHANNEL,

    /**
     * 影片详情
     */
    ALBUM_DESCRIPTION;

    // 编码从1开始
    @Override
    public int getCode() {
        // Codes follow declaration order: INDEX_RECOMMEND is 1, SEARCH_RESULT is 2 and
        // ALBUM_DESCRIPTION is 19. Inserting or reordering constants shifts every later code, so
        // new constants belong at the end.
        return this.ordinal() + 1;
    }
}
