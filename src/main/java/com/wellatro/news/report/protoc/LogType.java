package com.wellatro.news.report.protoc;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Whether a log comes from online or offline data
 */
@Retention(RetentionPolicy.SOURCE)
public @interface LogType {
    // 在线数据
    int LOG_ONLINE = 0;
    // 离线来源数据
    int LOG_OFFLINE=1;
}
