package com.wellatro.report;

/**
 * report用在上报数据的常量
 */
public class ReportPbConstants {
    /**
     * 进入应用中心
     */
    public static final String ENTERAPPCENTER = "enter_app_center";

    /**
     * 应用管理
     */
    public static final String ENTERAPPMANAGEFROMAPPCENTER = "enter_app_management_app_center";

    /**
     * 底部应用管理
     */
    public static final String ENTERAPPMANAGEFROMBOTTOM = "enter_app_management_navi";

    /**
     * 应用管理（默认进入）
     */
    public static final String ENTERAPPDEFAULT = "enter_app_default";


    /**
     * 应用管理-排行榜
     */
    public static final String ENTERAPPRANKING = "enter_app_ranking";


    /**
     * 卡片
     */
    public static final String ENTER_APP_FROM_CARD = "enter_app_from_card";



    /**
     * sort_group
     */
    public static final String SORT_GROUP = "SORT_GROUP";

    /**
     * Delete ids
     */
    public static final String DELETE_GROUP_IDS = "delete_group_ids";

    /**
     * 搜索
     */
    public static final String SEARCHFROMKEYWORD = "search_from_keyword";

    /**
     * 由本地搜索获取关联度较高订阅号
     */
    public static final String SEARCHRELATIVEBOOKED = "other_booked";

    /**
     * 从频道切换页面进入的订阅号搜索
     */
    public static final String SEARCHFROMCHANNEL = "search_from_channel";

    /**
     * 其他地方
     */
    public static final String SEARCHFROMOTHER = "from_other";

    /**
     * 排行榜 热门
     */
    public static final String SEARCHFROMHOT = "from_hot";

    /**
     * 搜索页面进行搜索
     */
    public static final String SEARCHFROMSEARCHPAGE = "from_search_page";


    /**
     * 搜索页面历史记录搜索
     */
    public static final String SEARCHHISTORY = "search_history";


    /**
     * 频道页推荐的订阅号
     */
    public static final String SEARCH_FROM_RECOMMEND = "from_recommendation";

    /**
     * 自媒体搜索
     */
    public static final String SEARCHFROMWEMEDIA = "search_from_wemedia";

    /**
     * 从频道切换页面进入列表搜索
     */
    public static final String SEARCHFROMCHANNELLIST = "from_channel_list";


    /**
     * 从频道切换页面进入编辑搜索
     */
    public static final String SEARCHFROMCHANNELSEARCH = "from_channel_edit";

}
