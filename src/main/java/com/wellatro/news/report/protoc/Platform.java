/*
 * Source-retained integer platform codes; the values skip 2, so WEB is 3.
 */
package com.wellatro.news.report.protoc;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

// 用户使用平台
@Retention(RetentionPolicy.SOURCE)
public @interface Platform {
    int Android = 0; //安卓
    int IOS = 1; //苹果
    int WEB = 3; //web端
}
