/*
 * Pairs a row-type code with its payload for the message list, so one adapter can hold mixed row
 * kinds. mType starts as DEFAULT, but the only constructor overwrites it with the given type.
 * DisplayCard is a member-less annotation kept in source only.
 */
package com.wellatro.news.ui.message.presentation.ui;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class FeedItemData<T> implements Cloneable {


    @Retention(RetentionPolicy.SOURCE)
    public @interface DisplayCard {
    }

    /**
     * The codes are not contiguous; 0, 4 and 15 are unassigned. They work as view-type keys but
     * not as dense array indexes.
     */
    public interface Type {

        int DEFAULT = -1;

        int LOADING = 1;

        int NO_FEED = 2;

        /**
         * 允许推送通知
         */
        int ALLOW_NOTIFICATION = 3;

        /**
         * 回复
         */
        int REPLY = 5;

        /**
         * 关注
         */
        int FANS = 6;

        /**
         * 关注聚合
         */
        int NESTED_FANS = 7;

        /**
         * 喜欢
         */
        int FAVORITE = 8;

        /**
         * 喜欢聚合
         */
        int NESTED_FAVORITE = 9;

        /**
         * 系统消息
         */
        int NOTIFICATION = 10;

        /**
         * 评论
         */
        int COMMENT = 11;

        /**
         * 系统提示
         */
        int WARNING = 12;

        /**
         * 用户主动喜欢ugc或全文爬取内容
         */
        int FAVORITE_CONTENT = 13;

        /**
         * 分享公告
         */
        int SHARE_NOTICE = 14;

        /**
         * 聚合用户主页喜欢列表Header
         */
        int NESTED_FAVORITE_UGC = 16;
    }

    public int mType = Type.DEFAULT;

    public T mData;

    public FeedItemData(int type, T data) {
        this.mType = type;
        mData = data;
    }
}
