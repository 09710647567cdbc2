package com.wellatro.news.ui.interestsplash.bean;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * -1 means no type. Types 0 to 3 are deprecated, and 7 and 8 are variants of 4 and 5 with gender
 * and age inserted.
 */
@Retention(RetentionPolicy.SOURCE)
@IntDef({HomeInterestUIType.UI_DEFAULT, HomeInterestUIType.UI_TYPE_0, HomeInterestUIType.UI_TYPE_1, HomeInterestUIType.UI_TYPE_2, HomeInterestUIType.UI_TYPE_3, HomeInterestUIType.UI_TYPE_4, HomeInterestUIType.UI_TYPE_5, HomeInterestUIType.UI_TYPE_6, HomeInterestUIType.UI_TYPE_7, HomeInterestUIType.UI_TYPE_8, HomeInterestUIType.UI_TYPE_9_GENDER_AGE})
public @interface HomeInterestUIType {

    // Negative, so it never collides with a real type.
    int UI_DEFAULT = -1;
    @Deprecated
    int UI_TYPE_0 = 0; //4 tags/2 row  选感兴趣
    @Deprecated
    int UI_TYPE_1 = 1; //6/2 原tagview
    @Deprecated
    int UI_TYPE_2 = 2;  //4/2 有icon 4/1  无icon
    @Deprecated
    int UI_TYPE_3 = 3; // 一张图片下覆盖选择tag  兴趣改进

    int UI_TYPE_4 = 4; //底部弹窗  半圆边   兴趣改进
    int UI_TYPE_5 = 5; //全屏弹窗   仅多图
    int UI_TYPE_6 = 6; //全屏弹窗   图文
    int UI_TYPE_7 = 7; //底部弹窗  全圆边 图片走网络库加载 同ui6 （实为ui4，中部插入性别年龄，ui代码独立）  手动切换时会移除
    int UI_TYPE_8 = 8; //底部弹窗  顶部圆边（实为ui5，中部插入性别年龄，ui代码独立） 手动切换时会移除
    int UI_TYPE_9_GENDER_AGE = 9; //全屏弹窗，性别年龄
}
