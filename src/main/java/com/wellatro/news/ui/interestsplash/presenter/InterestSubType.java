/*
 * Source-retained annotation holding the subType string constants that presenters assign to mark
 * which question a logged answer belongs to.
 */
package com.wellatro.news.ui.interestsplash.presenter;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/*
* 给非统一格式中的subType做统一,
* */
@Retention(RetentionPolicy.SOURCE)
public @interface InterestSubType {
    String GENDER_CHOOSE = "GenderChoose";
    String CONTENT_CHOOSE = "ContentChoose";
    String CROWD_CHOOSE = "CrowdChoose";
    String BIRTH_CHOOSE = "BirthChoose";
    String INTEREST_CHOOSE = "InterestChoose";
}
