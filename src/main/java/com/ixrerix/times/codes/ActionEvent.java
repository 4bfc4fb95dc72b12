package com.ixrerix.times.codes;

/**
 * 事件类型
 */
public enum ActionEvent {
    /**
     * Not a CodedEnum, so these constants carry no numeric code of their own. Anything that relies
     * on ordinal() shifts for every constant after an insertion, so append new events at the end
     * rather than inserting them in the middle.
     */
    SEARCH_SHOW_HOT,            //展示键盘热门
    SEARCH_SHOW_HOT_FAIL,        // 展示热门失败
    SEARCH_SHOW_RESULT,        // 展示搜索结果
    SEARCH_SHOW_ACTOR_RESULT,  // 展示演员搜索结果
    SEARCH_SHOW_FILTER,          // 展示搜索结果筛选
    SEARCH_GET_ALBUM_COUNT,      // 获取总搜索片量
    VOICE_SEARCH_FILTER,         // 语音搜索结果筛选
    VOICE_SEARCH_FAILED,         // 语音搜索失败
    SEARCH_ITEM_CLICK,           // 点击搜索结果项
    REQUEST_INDICATOR_FOCUS,      // 竖屏导航菜单获得焦点
    ON_INDICATOR_ENABLE_FALSE,    // 竖屏导航菜单滑动到边界外部
    SHOW_HISTORY_GUIDE,          // 播放/详情页，获取历史记录分集选择

    SHOW_FAVORITE_GUIDE,        // 详情页，获取是否收藏
    SHOW_PLAY,                   // 显示横屏播放页
    RESET_VI,                    // 显示横屏播放页前，重新Reset VI
    SHOW_DETAIL,                 // 显示详情页
    CHANGE_EPISODE,             // 切换分集
    HIDE_PLAY,
    HIDE_DETAIL,
    // 音乐电影订购事件
    SHOW_PURCHASE,        //展示PCAD
    EXIT_PURCHASE,        //退出PCAD
    SHOW_PAY_ORDER,    // 展示音乐电影订购
    DETAIL_ITEM_CLICK,        // 点击分集按钮
    VARIETY_SET_CLICK,        // 点击分集按钮
    UPDATE_SI,                // 切换分集时，更新全局SI
    SHOW_PLAY_VERTICAL_GUIDE,    // 横屏播放，获得竖屏分集内容
    SHOW_PLAY_HORIZONTAL_GUIDE,    // 横屏播放，获得横屏分集内容
    ON_COMPLETION,                    // 播放回调
    DETAIL_SHORT_VIDEO_CLICK,    // 详情页短视频点击事件
    EXIT_SHORT_VIDEO_PLAY,    // 退出短视频播放
    GET_SHORT_VIDEO_INFO,    // 获取短视频信息
    DETAIL_GUL_ITEM_CLICK,    // 详情页播放结束猜你喜欢列表点击事件
    DETAIL_CREATOR_REL_ITEM_CLICK,    // 详情页播放结束更多创作者推荐列表点击事件
    GUESSLIKE_AUTO_COUNTINU,
    HIDE_DETAIL_PLAY,        // 隐藏详情页右上角播放框
    SHOW_DETAIL_PLAY, 		//显示详情页右上角播放框
    DETAIL_PLAYER_FULLSCREEN,    //详情页播放窗口全屏


    SHOW_LOCK, 	 //预约锁定
    SHOW_CHOICE_TIME, 	 // 时间选择
    VIDEO_ALL_COMPLETION, 	 // 视频全部播放结束，顺序播放时
    HIDE_PLAY_ERROR_DIALOG,	//隐藏播放错误dialog的事件派发
    SHOW_COMIC_DETAIL_GUIDE,
    MAIN_GRID_LEFT_KEY_DOWN,
    MAIN_GRID_RIGHT_KEY_DOWN,
    MAIN_GRID_UP_KEY_DOWN,
    MAIN_GRID_DOWN_KEY_DOWN,
    MAIN_GRID_DATA_LOAD_SUCC,
    MAIN_GRID_DATA_LOAD_FAIL,
    STORE_ADD_SUCC,
    STORE_ADD_FAIL,
    STORE_CANCEL_SUCC,
    STORE_CANCEL_FAIL,
    HISTORY_DEL_SUCC,
    HISTORY_DEL_FAIL,
    SHOW_LOADING,         //显示loading
    HIDE_LOADING,         //隐藏loading
    PHONE_CONFIRM_SUCC, //手机端确认成功
    SINGLE_SET_CYCLE, //单集/单片循环状态

    SHOW_PURCHASE_TIP, /*显示订购提示，包括解锁时间等*/
    HIDE_PURCHAGE_TIP, /*隐藏订购提示，包括解锁时间等*/

    UPDATE_EPISODE_PAGENO,    // 更新当前分集列表pageno

}
