package com.ixrerix.times.codes;

/**
 * 请求类型
 */
public enum RequestType {
    /**
     * Not a CodedEnum; it has no numeric code. DEFAULT is last at ordinal 25 and moves if
     * constants are added before it.
     */
    SEARCH_ALBUM_FROM_VOICE,       // 语音搜索
    SEARCH_ALBUM_FROM_NAME,        // 名称搜索
    SEARCH_ALBUM_FROM_ACTOR,       // 明星搜索
    SEARCH_ALBUM_FROM_CHANNEL,     // 频道搜索
    CHANNEL_ALBUM_FROM_ALL,    // 获取频道所有数据
    CHANNEL_ALBUM_FROM_TAG,    //频道指定类型数据
    CHANNEL_ALBUM_FROM_FILTER,    //频道筛选
    CHANNEL_TAG_LIST,            //频道标签
    PAGE_LIST,                    // 从MQTT获取tab页信息
    ALBUM_PAGE_INFO,            // 请求从MQTT获取album信息
    SCREEN_PAGE_DATA,            // 请求从MQTT获取播放信息
    TEMPLATE_DATA,                // 请求从MQTT获取专题信息
    CHANNEL_LIST,                // 获取频道列表
    CHANNEL_FUNC,                // 获取频道列表方法名
    CHANNEL_ALBUM_FROM_HOT,                // 句尾筛选
    PURCHASE_VERIFICATION_CODE,    // 获取短信验证码
    PURCHASE_ORDER,            // 发起订购命令
    PURCHASE_CHECK_SMS,        // 订购结果
    SEND_SMS,        // 发送短信验证码
    PHONE_CONFIRM,                // 手机端确认
    CDN_HW,                // CDN华为
    CDN_ZTE,                // CDN中兴
    CDN_FH,                // CDN富华
    RANKING_LIST_ABLBUM,  //排行榜片列表
    RANKING_LIST_ACOTR,   //排行榜演员列表

    DEFAULT
}
