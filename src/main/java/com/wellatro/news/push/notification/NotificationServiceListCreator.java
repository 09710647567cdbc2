/*
 * Supplies the objects NotificationServiceManager registers: here a single
 * NotificationRecommendService, returned as plain Objects that the manager filters by type.
 */
package com.wellatro.news.push.notification;

import com.wellatro.news.push.notification.recommend.NotificationRecommendService;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 增删动态创建NotificationService的列表
 */

public final class NotificationServiceListCreator {

    /**
     * 创建多个服务放入集合
     */
    public static List<Object> createNotificationServiceList() {
        List<Object> objectList = new ArrayList<>();
        objectList.add(new NotificationRecommendService());
        return objectList;
    }
}
