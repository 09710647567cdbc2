/*
 * Runtime annotation that tags activity classes with a content type, which ActivityRecycleManager
 * reads to choose which capped queue, if any, an activity joins.
 */
package com.wellatro.news.util.activitylifecycle.activityrecycle;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotation for activity class to manage them.
 */
@Inherited
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface ActivityType {

    enum ActivityContentType {
        DEFAULT_ACTIVITY,           // 一般Activity
        FEED_LIST_ACTIVITY,         // 列表页Activity
        NEWS_CONTENT_ACTIVITY,      // 内容页Activity
        NAVI_HOME_ACTIVITY,         // 首页Activity
        SEARCH_ACTIVITY,            // 搜索-分类搜索页Activity
    }

    /**
     * Classes annotated without a value are treated like unannotated ones and join only the total
     * queue.
     */
    ActivityContentType value() default ActivityContentType.DEFAULT_ACTIVITY;

}
