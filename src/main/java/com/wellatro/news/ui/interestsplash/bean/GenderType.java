/*
 * Source-retained IntDef for gender ids, matching the typeId values in GenderBean.GENDER_DATA: 0
 * default, 1 male, 2 female.
 */
package com.wellatro.news.ui.interestsplash.bean;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@IntDef({GenderType.DEFAULT, GenderType.MALE, GenderType.FEMALE})
public @interface GenderType {
    int DEFAULT = 0;
    int MALE = 1;
    int FEMALE = 2;
}
