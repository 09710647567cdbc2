/*
 * Source-retained IntDef for which prompt an activity pops up: 0 for the UI test default, 1 for
 * gender choice, 2 for interest choice.
 */
package com.wellatro.news.ui.interestsplash.bean;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@IntDef({ActivityInterestUIType.DEFAULT, ActivityInterestUIType.GENDER, ActivityInterestUIType.CONTENT})
public @interface ActivityInterestUIType {

    int DEFAULT = 0; //UI test
    int GENDER = 1; //弹出选性别弹窗
    int CONTENT = 2; //弹出兴趣选择弹窗
}
