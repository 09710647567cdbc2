/*
 * Integer codes for the reward feature: resource kinds, node action states, jump targets and
 * request sources.
 */
package com.wellatro.news.ui.lovereward.constant;

public class LoveConstant {
    /*
    资源类型:
    1:金币
    2:小宝箱
    3:大宝箱
    4:红包
     */
    public static final int RES_GOLD = 1;
    public static final int RES_BOX = 2;
    public static final int RES_BIG_BOX = 3;
    public static final int RES_HONGBAO = 4;

    /*
    行动类型:
    0:锁定
    1:可领取
    2:待完成
    3:已领取
     */
    public static final int ACTION_LOCKED = 0;
    public static final int ACTION_CAN_TAKE = 1;
    public static final int ACTION_PENDING = 2;
    public static final int ACTION_OBTAIN = 3;
    /*
    跳转类型:
    0:跳转url
    1:跳转到试题
    2:可领取
    3:答题任务完成
    4:阅读文章任务完成
     */
    public static final int ACTION_JUMP_URL = 0;
    /**
     * The ACTION_JUMP_* values reuse the same small numbers as the ACTION_* states (0 to 4 against
     * 0 to 3), so a bare int only means something once you know which field it came from.
     */
    public static final int ACTION_JUMP_QUESTIONS = 1;
    public static final int ACTION_JUMP_CAN_TAKE = 2;
    public static final int ACTION_JUMP_ANSWER_TASK_COMPLETED = 3;
    public static final int ACTION_JUMP_READ_ARTICLE_COMPLETED = 4;

    /*
    source来源
    1:来源为推荐
    2:来源为新闻页
    3:来源为我的页
    4:来源为web页
    5:来源为总金额页
     */
    public static final int SOURCE_RECOMMEND = 1;
    public static final int SOURCE_NEWS_PAGE = 2;
    public static final int SOURCE_PROFILE_PAGE = 3;
    public static final int SOURCE_WEB_PAGE = 4;
    public static final int SOURCE_TOTAL_AMOUNT_PAGE = 5;

}
