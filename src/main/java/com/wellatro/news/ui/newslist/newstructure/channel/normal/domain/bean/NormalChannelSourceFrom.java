/*
 * Groups four source-from string constants; SOURCE retention drops the annotation at compile time,
 * leaving only the constants.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.normal.domain.bean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface NormalChannelSourceFrom {
    String SOURCE_TAB = "Tab";
    String SOURCE_MY_PURCHASE = "MyPurchase";
    String SOURCE_TOP_ICON = "TopIcon";
    String SOURCE_BOTTOM_ICON = "BottomIcon";
}
