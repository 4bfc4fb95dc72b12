package com.ixrerix.times.codes;

/**
 * LogEvent编码	LogEvent名称
 * 0	        启动App
 * 1	        退出App
 * 2	        在线心跳
 * 3	        视频详情
 * 4	        专题详情
 * 5	        视频播放
 * 6	        订购
 * 7	        输入检索
 * 8	        专题筛选
 * 9	        收藏
 * 10	        启动App升级
 * 11	        进入详情页
 * 12	        购买电影
 * 13	        登陆用户
 * 14	        页面方式
 * 15	        直播订购
 * 16	        测速日志
 * 17	        猜你喜欢
 * 18	        主题名称
 * 19	        键盘
 * 20	        演员详情页
 * 21	        演员检索页
 * 22	        片单详情
 * 23	        临时关机
 * 24	        功能入口
 * 25	        外部筛选
 * 30           语音日志
 * 31           广告播放日志上报
 * 33           运营专区专题的点击日志
 * 37           锁屏
 * 45           手机端XMPP
 * 49           解除儿童模式
 * 100      Launcher启动的用户登录
 * 101，    Launcher启动的App升级
 * 102，    Launcher住区域跳转至另外一个区域上报
 * 103，    Launcher用户对APK操作的上报
 * 104，    Launcher屏幕切换格式上报
 * 105，    Launcher用户进入某个界面的上报
 * 106，    Launcher模块曝光上报
 * 107，    Launcher状态栏跳转上报
 * 108，    Launcher应用导航跳转上报
 * 109，    Launcher格式操作上报
 * 110，    Launcher进入首页上报
 */
public enum LogEvent implements CodedEnum {
    /**
     * Codes are explicit, so getCode does not depend on declaration order and constants can be
     * moved freely. Nothing checks that codes are unique, so a new constant must take a value not
     * already used.
     */
    ENTER_APP(0),              /*启动APP*/
    EXIT_APP(1),               /*退出APP*/
    ONLINE_HEARTBEAT(2),       /*在线心跳*/
    ALBUM_DETAILS(3),          /*视频详情*/
    TOPIC_DETAILS(4),          /*专题详情*/
    ALBUM_PLAY(5),             /*视频播放*/
    ORDER(6),                  /*订购*/
    ALBUM_SEARCH(7),           /*输入检索*/
    TAG_FILTERS(8),            /*专题筛选*/
    COLLECTION(9),             /*收藏*/
    APP_UPGRADE(10),            /*启动APP升级*/
    ENTER_DETAIL_PAGE(11),       /*进入详情页*/
    PURCH_MOVIE(12),             /*购买电影*/
    USER_LOGIN(13),              /*登陆用户*/
    ENTRANCE_TYPE(14),           /*页面方式*/
    LIVE_ORDER(15),           /*直播订购*/
    NET_SPEED_TEST(16),      /*测速日志*/
    INDEX_GUESSLIKE(17),      /*猜你喜欢*/
    THEME(18),               /*主题名称*/
    KEYBOARD_TYPE(19),       /*键盘*/
    ACTOR_DETAIL(20),       /*演员详情页*/
    ACTOR_SEARCH(21),       /*演员检索页*/
    LIST_DETAIL(22),        /*片单详情*/
    SHUT_DOWN(23),         /*临时关机日志*/
    FUNCTIONAL_NODE(24),         /*功能入口*/
    OUT_SIDE_FILTER(25),         /*外部筛选*/
    /**
     * Codes 26 to 29 and several later ones are absent from the table in the class comment; the
     * constants here are what getCode actually returns. 32, 42, 46 and 48 are unused.
     */
    LIVE_VOD_SWITCH_CHNNEL(26), /*频道切换*/
    LIVE_VOD_SWITCH_EPISODE(27), /*频道分集切换*/
    RANKING_LIST(28),            /*排行榜点击*/
    RANKING_LIST_DETAIL(29),            /*排行榜详情*/
    VOICE(30),            /*语音操作*/
    AD(31),            /*广告日志*/
    AREA(33),            /*运营专区曝光*/
    MENU_ENTRANCE(34),            /*全部菜单页入口点击*/
    TIMER_REST(35),        /*定时软重启*/
    SINGLE_CYCLE(36),        /*单片循环*/
    LOCK_SCREEN(37),        /*屏保锁屏*/
    ALL(38),        /*最近更新日志*/
    MORE(39),        /*更多应用*/
    PARENT_CENTER(40),        /*家长中心*/
    ENTRY_AD(41),        /*入口锁定*/
    SMART_JUMP(43),        /*滑动跳*/
    CHANNEL_BACK(44),        /* 频道返回 */
    PHONE_XMPP(45),            /*手机端XMPP日志*/
    START_PIC_MSG(47),        /*自定义启动图展示日志*/
    UNFREEZE_CHILD(49),        /*解除儿童模式*/

    /*******************Launcher来的修改日志**************************/
    LAUNCHER_USER_LOGIN(100),
    /**
     * Launcher events occupy 100 to 110.
     */
    LAUNCHER_APP_UPGRADE(101),
    LAUNCHER_USER_JUMP(102),
    LAUNCHER_APK_OPERATION(103),
    LAUNCHER_FORMAT_SWITCH(104),
    LAUNCHER_ENTER_APP(105),
    LAUNCHER_MODEL_EXPOSURE(106),
    LAUNCHER_STATUSBAR_JUMP(107),
    LAUNCHER_NAVIGATOR_JUMP(108),
    LAUNCHER_FORMAT_OPERATION(109),
    ENTER_LAUNCHER_HOMEPG(110),
    /**
     * 搜索app
     */
    UNIFIED_SEARCH_HOT_REC(200),        // 搜索app热门推荐曝光
    /**
     * Search app events occupy 200 to 206.
     */
    UNIFIED_SEARCH(201),                // 搜索app应用搜索曝光
    UNIFIED_SEARCH_APK_DOWNLOAD(202),   // 搜索app点击应用图标下载
    UNIFIED_SEARCH_APP_UPGRADE(203),    // 搜索app启动下载升级
    UNIFIED_SEARCH_ENTER_APP(204),      // 搜索app启动应用
    UNIFIED_SEARCH_EXIT_APP(205),       // 搜索app关闭应用
    UNIFIED_SEARCH_APK_DOWNLOAD_SUCCESS(206),   // 搜索app应用下载成功

    /**
     * 市场app
     */
    MARKET_ENTER(300),         // 启动市场app日志上报
    /**
     * Market events occupy 300 to 313.
     */
    MARKET_OUT(301),           // 退出市场app日志派发
    MARKET_ONLINE(302),        // 在线心跳上报（在线心跳及用户环境信息上报）
    MARKET_INDICATOR(303),     // 应用播放量上报
    MARKET_AREA(304),         // 运营专区曝光率上报(固定模块类型)
    MARKET_DETAIL(305),        // 详情页点击率上报(固定应用和专题类型)
    MARKET_ORDER(306),         // 订购记录日志上报
    MARKET_PERSONAL(307),     // 个人中心页访问上报
    MARKET_APP_OPT(308),      // APP激活、下载、安装、更新、卸载、备份、恢复
    MARKET_SEARCH(309),       // 应用搜索搜索量
    MARKET_UPGRADE(310),      // APP升级
    MARKET_JUMP(311),          // 市场跳转入口上报
    MARKET_NEW_APP(312),      // 新应用上架数上报
    MARKET_CHANNEL(313),      // 渠道信息上报
    /**
     * TIMES events occupy 400 to 413.
     */
    TIMES_ENTER_APP(400),   //TIMES 启动日志 A
    TIMES_EXIT_APP(401),    //TIMES 退出日志 E
    TIMES_MAIN(403),    //TIMES 首页日志  A
    TIMES_PLAY(404),    //TIMES 播放     A
    TIMES_AREA(405),    //TIMES 区域     A
    TIMES_SELECTION(406),    //TIMES 精选     A
    TIMES_STORE(407),    //TIMES 收藏     A
    TIMES_JUMP(408),    //TIMES 跳转     A
    TIMES_TOPIC(409),    //TIMES 话题     A
    TIMES_SEARCH(411),    //TIMES 搜索    A
    TIMES_FILTER(412),    //TIMES 筛选     A
    TIMES_CHANGE_RATE(413),    //TIMES 清晰度切换     A

    /**
     * 402 and 410 are declared after 413 but still fill the 400 to 413 block; position in the list
     * has no effect on the code.
     */
    TIMES_HEART(402),    //TIMES 在线
    TIMES_UPDATE(410),    //TIMES 话题更新   A


    /**
     * The only negative code; anything assuming codes are non-negative must allow for -1.
     */
    TIMES_NET_FLOW(-1); //流量控制上报


    LogEvent(int value) {
        this.value = value;
    }


    /**
     * Set once in the constructor and never changed.
     */
    private final int value;

    @Override
    public int getCode() {
        return value;
    }

}
