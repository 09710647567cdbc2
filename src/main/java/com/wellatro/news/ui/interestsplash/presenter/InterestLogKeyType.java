/*
 * Source-retained annotation used only as a holder of string constants that name the keys and
 * answer tags written into interest logs.
 */
package com.wellatro.news.ui.interestsplash.presenter;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/*
* 对于非统一格式的json 放置kv keyType 做统一化管理
* */
@Retention(RetentionPolicy.SOURCE)
public @interface InterestLogKeyType {
    String EXPECTATION_ANSWER = "expectation_answer";
    String ANSWER_TAG_FOR_DIALOG_INTEREST = "channel_answer";
    String CONTENT_ANSWER = "content_answer";
    String GENDER = "gender";
    String ANSWER_TAG_FOR_INTEREST_GENDER = "gender_answer";
    String SUBTYPE = "subType";
    String POSITION = "position";
    String PAGE_LOAD_DURATION = "pageLoadDuration";
    String INTEREST_QUESTION = "interest_question";
    String CARD_INTEREST = "card_interest";
    String CARD_FROMID = "card_fromid";
    /**
     * Pairs with CROWD_TAG_FOR_INTEREST_ID: the crowd presenters log the chosen ids under that tag
     * and the chosen contents under this name key.
     */
    String CROW_TAG_FOR_INTEREST_NAME = "crowd_answer_name";
    String ANSWER_TAG_FOR_IDENTITY_INTEREST = "career_answer";
    String ANSWER_TAG_FOR_INTEREST_SELECT_CARD = "card_answer";
    String ANSWER_TAG_FOR_INTEREST_BIRTH_RANGE = "birth_answer";
    String CROWD_TAG_FOR_INTEREST_ID = "crowd_answer";
    String ANSWER_TAG_DEFAULT = "interest_answer";
    String INTEREST_CHOOSE_TYPE = "InterestChooseType";
}
