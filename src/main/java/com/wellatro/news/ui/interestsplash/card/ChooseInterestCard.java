/*
 * A choose-interest card whose card type is "fake_choose_interest"; only that type value sets it
 * apart from the sticky variant.
 */
package com.wellatro.news.ui.interestsplash.card;

import com.wellatro.news.data.InterestBean;

import java.util.List;

public class ChooseInterestCard extends BaseChooseInterestCard {
    private static final long serialVersionUID = -7990046661342375438L;

    public ChooseInterestCard(List<InterestBean> interests) {
        super(interests);
        cType = "fake_choose_interest";
    }
}
