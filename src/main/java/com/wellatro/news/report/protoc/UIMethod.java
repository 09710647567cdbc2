package com.wellatro.news.report.protoc;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

// 用户使用方式
@Retention(RetentionPolicy.SOURCE)
public @interface UIMethod {
    /**
     * Values run from 0 to 10 with no gaps.
     */
    int UI_CLICK = 0; //点击
    int ENTER = 1; //进入
    int LEAVE = 2; //离开
    int SHORT_PRESS = 3; //短按
    int LONG_PRESS = 4; //长按
    int PULL_UP = 5; //上拉
    int PULL_DOWN = 6; //下拉
    int SCROLL = 7; //滚动
    int LEFT_SWITCH = 8;
    int RIGHT_SWITCH = 9;
    int SYS_AUTO = 10; //系统自动功能
}
