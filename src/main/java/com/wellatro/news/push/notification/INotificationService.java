/*
 * Contract for one notification service. onAction routes an action string to open, update, close
 * or click. name and getServiceClass let a registry map a type name to the Service class it should
 * start.
 */
package com.wellatro.news.push.notification;

import android.content.Intent;

public interface INotificationService {
    /**
     * 在Service中进行动作，消息处理
     */
    void onAction(String action, Intent intent);

    /**
     * 打开动作
     */
    void open(Intent intent);

    /**
     * 更新数据
     */
    void update(Intent intent);

    /**
     * 关闭栏动作
     */
    void close(Intent intent);

    /**
     * 点击动作
     */
    void click(Intent intent);

    /**
     * 日志简单处理
     */
    void log(String log);

    /**
     * service的TAG表示
     */
    String getTag();

    /**
     * 获取类型名称
     */
    String name();

    /**
     * 停止自身Service
     */
    void noDataNeedStopSelf();

    /**
     * 获取对应service
     */
    Class getServiceClass();
}
