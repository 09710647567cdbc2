package com.wellatro.news.report.protoc;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

// 新闻来源
@Retention(RetentionPolicy.SOURCE)
public @interface SourceType {
    /**
     * Every constant shares this one declaration, separated by commas and ended by the semicolon
     * after the last value, so a new value goes before that semicolon. Listed order is not
     * numeric: AUDIO (23) comes before GROUP (22). No constant takes 31, so check all of them
     * before reusing a number.
     */
    int NEWS_SOURCE_UNKNOWN = 0, //未知
            NEWS_SOURCE_CHANNEL = 1, //在频道
            NEWS_SOURCE_POPULAR = 2, //推荐
            NEWS_SOURCE_CHANNEL_KEYWORD = 3, //频道关键词
            NEWS_SOURCE_KEYWORD = 4, // 关键词

            NEWS_SOURCE_HOT = 5, //热门点击
            NEWS_SOURCE_TOPIC = 6, //专题
            NEWS_SOURCE_RELATED_NEWS = 7, //相关文章

            NEWS_SOURCE_SOURCE = 8, //来源 source
            NEWS_SOURCE_RESERVED = 9, //保留字段

            NEWS_SOURCE_FAVORITE = 10, // 我的收藏
            NEWS_SOURCE_PUSH = 11, // 推送来源
            NEWS_SOURCE_BROWSER = 12, // 来自外部浏览器打开点点
            NEWS_SOURCE_NEWSLIST_REC = 13, // 来自新闻列表的模块化推荐新闻
            NEWS_SOURCE_PUSH_MSG_LIST = 14, // 来自推送消息列表
            NEWS_SOURCE_READING_HISTORY = 15, // 来自阅读历史
            NEWS_SOURCE_PUSH_NEWS_LIST = 16, // 来自新闻消息列表
            NEWS_SOURCE_ORIGNAL_LINK = 17, // 点标题打开文章的原始链接按钮
            NEWS_SOURCE_JOKE = 18, // 来自段子的新闻
            NEWS_SOURCE_EXPLORE = 19, // 来自发现频道
            NEWS_SOURCE_WIDGET = 20, // 来自widget的新闻

            NEWS_SOURCE_PICTURE = 21, // 图片推送
            NEWS_SOURCE_AUDIO = 23, // 语音推送来源
            NEWS_SOURCE_GROUP = 22, // 分组推送来源

            NEWS_SOURCE_VERTICAL = 24, // 垂直频道来源
            NEWS_SOURCE_CIRCLE = 25, // 圈子动态推送过来的新闻来源

            NEWS_SOURCE_PUSH_RECOMMEND_CHANNEL = 26, // 频道推送

            NEWS_SOURCE_DEEP_SHARE = 27, // 通过deep的share直接打开文章

            NEWS_SOURCE_YIDIANHAO = 28, // 点点号页面

            NEWS_SOURCE_STOCK = 29, // 股票频道

            NEWS_SOURCE_NEWS_IN_PUSH_LIST = 30, // 点击消息列表中关联的新闻列表过来的项目

            NEWS_SOURCE_YIDIANHAO_FEED = 32, // 点点号波文章

            NEWS_SOURCE_UGC_LIST = 33, // UGC(点点号)文章List入口

            NEWS_SOURCE_DEEPLINK = 34; // 通过deep_link直接打开文章
}
