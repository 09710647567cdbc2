/*
 * A choose-interest card whose card type is "fake_choose_interest_sticky"; only that type value
 * sets it apart from the plain variant.
 */
package com.wellatro.news.ui.interestsplash.card;

import com.wellatro.news.data.InterestBean;

import java.util.List;

public class ChooseInterestStickyCard extends BaseChooseInterestCard {
    private static final long serialVersionUID = 4374078964471207699L;

    public ChooseInterestStickyCard(List<InterestBean> interests) {
        super(interests);
        cType = "fake_choose_interest_sticky";
    }
}
