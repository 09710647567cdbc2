/*
 * A card that holds a list of interests. Its id is a random UUID, so two cards with the same
 * interests are still distinct. The constructor is package-private, so only classes in this
 * package can create one.
 */
package com.wellatro.news.ui.interestsplash.card;

import com.wellatro.news.data.InterestBean;
import com.wellatro.news.data.card.Card;

import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * A card for choosing interests.
 *
 */
public class BaseChooseInterestCard extends Card {
    private static final long serialVersionUID = -1870665961772396999L;
    private final List<InterestBean> mInterests;

    BaseChooseInterestCard(List<InterestBean> interests) {
        id = UUID.randomUUID().toString();
        mInterests = interests;
    }

    @Override
    public String getUniqueIdentify() {
        return id;
    }

    public List<InterestBean> getInterests() {
        // Returns a read-only view, so changes made through the original list still show through
        // it.
        return Collections.unmodifiableList(mInterests);
    }
}
