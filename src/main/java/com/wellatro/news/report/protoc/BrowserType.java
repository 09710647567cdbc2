/*
 * Integer codes for browser types, stored as int constants in a source-only annotation, so no
 * runtime type check applies.
 */
package com.wellatro.news.report.protoc;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface BrowserType {
    int MB = 0;
    int OB = 1;
    // 微信
    int WEIXIN_B = 2;
    // QQ
    int QQ_B = 3;
    // 微博
    int WEIBO_B = 4;
    // 其他
    int OTHER_B = 5;
    int CMB = 6;
}
