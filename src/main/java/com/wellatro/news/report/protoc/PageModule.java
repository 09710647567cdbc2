/*
 * Gathers the integer codes for page modules, grouped by numeric range: bars in the 200s, cards in
 * the 300s, navigation in the 400s, content at 501, input boxes in the 100s and lists below 100.
 * The annotation has source retention, so only the constants reach compiled classes, not the
 * annotation.
 */
package com.wellatro.news.report.protoc;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface PageModule {
    /**
     * Zero sits outside every range listed here.
     */
    int MODULE_OTHER = 0;

    // 201~299
    int BAR_FEEDBACK = 201;
    int BAR_CHANNEL_SUBSCRIBE= 202;

    // 301~399
    int CARD_INFO = 301; // 信息卡
    int CARD_NAVI = 302; // 导航卡
    int CARD_FEATURE = 303;


    // 401~499
    int NAVI_MAIN = 401;
    int NAVI_CHANNEL = 402;
    int NAVI_EXPLORE = 403;
    int NAVI_CHANNEL_CATEGORY = 404; // 分类定制
    int NAVI_CIRCLE_MAIN = 405;
    int NAVI_CIRCLE_PLAZA = 406;
    int NAVI_CHANNEL_RELATED = 407;
    int NAVI_CHANNEL_CF = 408;
    int NAVI_CHANNEL_GROUP = 411;
    int NAVI_MY_MESSAGE = 412;
    int NAVI_MY_FAVORITE = 413;
    // 501~599
    int CONTENT = 501;

    // 1~99
    int LIST_DOC_LADDER = 2; // 热门新闻
    int LIST_DOC_WEMEDIA = 3; // 自媒体新闻列表
    int LIST_DOC_RELATED = 4; // 相关新闻
    int LIST_CHANNEL_RELATED = 5; // 相关频道
    int LIST_CHANNEL_MANAGE_ADD = 6; // 添加频道
    int LIST_CHANNEL_MINE = 13; // 我的频道
    int LIST_CHANNEL_BY_CATEGORY = 14; // 分类二级列表
    /**
     * List codes jump from 14 to 61 to 71, and more list codes between 21 and 50 appear further
     * down, so check every LIST_ constant before picking a new value; nothing here rejects a
     * duplicate.
     */
    int LIST_AUDIO_RELATED = 61;
    int LIST_DOC_FAVORITE = 71; //我的收藏
    int LIST_JOKE_FAVORITE = 72; //我的收藏段子
    int LIST_MY_MESSAGE_COMMENT = 73; //消息列表
    int LIST_MY_MESSAGE_CIRCLE = 74; //圈内消息
    int LIST_MY_MESSAGE_NOTICE = 75; //系统消息

    // 101~199 输入框
    int INPUT_SEARCH_BOX = 101; //顶部搜索框
    int INPUT_COMMENT = 102; //评论/回复输入框

    // 评论列表
    int LIST_COMMENT_HOT = 21; // 热门评论
    int LIST_COMMENT_LATEST = 22; // 最新评论

    // 搜索
    int LIST_SEARCH_HOT = 31; // 热门搜搜

    int LIST_SEARCH_RECENT= 32; // 最近搜搜
    int LIST_SEARCH_RESULT_SUGGEST = 33; //搜搜联想

    // 圈子
    int LIST_CIRCLE_CREATED_BY_ME = 42; //我创建的
    int LIST_CIRCLE_JOINED = 43; //我加入的
    int LIST_CIRCLE = 44; //圈子过客
    int LIST_CIRCLE_HOT = 45; //圈子热荐
    int LIST_CIRCLE_LATEST = 46; //最新加入
    int LIST_CIRCLE_FEED_THUMBUP = 47; //圈子点赞
    int LIST_CIRCLE_FEED_COMMENT = 48; //评论列表
    int LIST_CIRCLE_HOST = 49; //圈主列表
    int LIST_CIRCLE_FRIEND = 50; //圈友列表


}
