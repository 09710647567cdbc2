/*
 * Source-retained integer page-type codes, with zero as PAGE_TYPE_OTHER and two numbered pages.
 */
package com.wellatro.news.report.protoc;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface PageType {
    int PAGE_TYPE_OTHER = 0;

    int PAGE_HOME_RECOMM = 1; //首页推荐页
    int PAGE_HOME_HOT = 2; //首页热门
}
