package com.wellatro.news.report.protoc;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Source retention: the annotation is discarded at compile time and only the int constants remain.
 * The values are not in declaration order and have gaps, such as 33, 40 and 101, and two constants
 * sharing a value could not be told apart. Check existing numbers before adding one.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface AppPage {

    //我的消息
    int PAGE_MY_MESSAGE = 15;
    //我的动态
    int PAGE_MY_ACTIVITY = 18;
    //我的收藏
    int PAGE_MY_FAVORITE = 16;
    //个人中心
    int PAGE_ME = 13;
    // 频道管理
    int PAGE_CHANNEL_MANAGE = 12;
    //评论
    int PAGE_COMMENT = 10;

    //文档阅读
    int PAGE_DOCUMENT = 9;

    //频道
    int PAGE_CHANNEL = 8;

    //话题
    int PAGE_TOPIC = 7;

    //广场
    int PAGE_PLAZA = 6;

    //其他
    int PAGE_OTHER = 0;

    /**
     * Value 4 sits between the home and explore pages in numbering only; declaration order carries
     * no meaning.
     */
    int PAGE_APP = 4;

    int PAGE_EXPLORE_NEW = 5;

    //主页
    int PAGE_HOME = 3;

    //启动页
    int PAGE_SPLASH = 2;

    //推送弹屏页
    int PAGE_PUSH_DIALOG = 1;

    //垂直页
    int PAGE_VETICAL = 100;

    //一级导航
    int PAGE_NAVI_FIRST_LEVEL = 102;

    //二级导航
    int PAGE_NAVI_SECOND_LEVEL = 103;

    //搜索
    int PAGE_SEARCH = 11;

    //频道分组编辑
    int PAGE_CHANNEL_GROUP_EDIT = 30;
    //频道分组创建
    int PAGE_CHANNEL_GROUP_CREATE = 31;

    //我的主页
    int PAGE_MY_PROFILE = 14;

    //账户登录
    int PAGE_LOGIN = 32;

    /**
     * Shares no value with PAGE_SEARCH (11), so a search page and its result page stay distinct.
     */
    int PAGE_SEARCH_RESULT = 25;

    //我的推送
    int PAGE_MY_PUSH = 17;

    //配置-关于
    int PAGE_ABOUT = 24;

    //配置-字体
    int PAGE_CONFIG_FONT = 21;
    //我的浏览记录
    int PAGE_MY_RECENT_READ = 27;
    //搜索频道添加界面
    int PAGE_SEARCH_CHANNEL_ADD = 26;
    //wap页阅读界面
    int PAGE_WAP_DOCUMENT = 28;
    //wap频道
    int PAGE_WAP_CHANNEL = 29;
    //登录 手机号登录页
    int PAGE_LOGIN_MOBILE = 36;
    //登录 修改密码
    int PAGE_PSW_RESET = 37;
    //登录 修改密码成功
    int PAGE_PSW_RESET_DONE = 38;
    //登录 注册
    int PAGE_REGESTER = 39;

    //推荐应用给好友
    int PAGE_RECOMM_APP_TO_FRIEND = 34;
    //图片页
    int PAGE_PIC = 35;

    //配置
    int PAGE_CONFIG = 19;
    //配置-下载相关配置
    int PAGE_CONFIG_DOWNLOAD = 20;
    //配置-推荐应用
    int PAGE_APP_RECOMM = 22;
    //配置-意见反馈
    int PAGE_FEEDBACK = 23;

    //弹窗
    int PAGE_POPUP = 200;

    //精选频道
    int PAGE_FEATURE = 300;

    // 圈子feed页
    int PAGE_CIRCLE_FEED = 41;

    // 我的圈子feed页
    int PAGE_CIRCLE_MY = 42;

    // 广场页
    int PAGE_CIRCLE_PLAZA = 43;

    // 圈子主页
    int PAGE_CIRCLE_PROFILE = 44;

    // 圈子用户profile页
    int PAGE_CIRCLE_USER_PROFILE = 45;

    // 圈子Feed详情页
    int PAGE_CIRCLE_FEED_INFO = 46;

    // 圈子采集编辑页
    int PAGE_CIRCLE_COLLECT_EDIT = 47;

    // 圈子编辑页
    int PAGE_CIRCLE_EDIT = 48;

    // 圈子成员列表页
    int PAGE_CIRCLE_MENBER_LIST = 49;

    // 圈子引导页
    int PAGE_CIRCLE_GUIDE = 50;
}
