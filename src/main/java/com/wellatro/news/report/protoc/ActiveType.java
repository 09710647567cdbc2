/*
 * Names three int codes, 0 to 2, for UI, background and debug activity.
 */
package com.wellatro.news.report.protoc;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ActiveType {
    int ACTIVE_UI = 0;
    int ACTIVE_BACKGROUND = 1;
    int ACTIVE_DEBUG = 2;
}
