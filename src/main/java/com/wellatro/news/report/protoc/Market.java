package com.wellatro.news.report.protoc;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * This defines the app market to which the app belongs
 */
@Retention(RetentionPolicy.SOURCE)
public @interface Market {
    /**
     * Plain int codes. CHINA is 0, the value an unset int holds.
     */
    int CHINA = 0;
    int US = 1;
    int CA = 2;
}
