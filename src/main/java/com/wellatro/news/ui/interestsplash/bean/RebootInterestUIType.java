/*
 * Source-retained IntDef for the reboot interest UI, where -1 means default and 1 is the only
 * other allowed type.
 */
package com.wellatro.news.ui.interestsplash.bean;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@IntDef({RebootInterestUIType.UI_DEFAULT, RebootInterestUIType.UI_TYPE_1})
public @interface RebootInterestUIType {

    int UI_DEFAULT = -1;
    int UI_TYPE_1 = 1;
}
