/*
 * Source-retained IntDef for which page hosts the interest choice: 0 for home, 1 for reboot.
 */
package com.wellatro.news.ui.interestsplash.bean;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@IntDef({InterestPageType.HOME, InterestPageType.REBOOT, })
public @interface InterestPageType {

    int HOME = 0;
    int REBOOT = 1;
}
