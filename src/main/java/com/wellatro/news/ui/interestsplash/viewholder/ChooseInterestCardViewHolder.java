/*
 * Binds the plain interest card, which has no collapsed state. It supplies the chooser from
 * card_choose_interest, tells InterestNavigator on each bind that the card was viewed, logs a show
 * event, and tells InterestNavigator when the card is closed.
 */
package com.wellatro.news.ui.interestsplash.viewholder;

import android.support.annotation.Nullable;
import android.view.ViewGroup;

import com.wellatro.news.R;
import com.wellatro.news.ui.interestsplash.card.ChooseInterestCard;
import com.wellatro.news.ui.interestsplash.util.InterestNavigator;
import com.wellatro.news.ui.interestsplash.view.ChooseInterestView;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.ActionHelperRelatedData;

public class ChooseInterestCardViewHolder extends BaseChooseInterestViewHolder<ChooseInterestCard> {
    private static final String UMENG_EVENT_ID_CHOOSE_INTEREST = "chooseInterest";

    private ChooseInterestView mChooseInterestView;

    public ChooseInterestCardViewHolder(ViewGroup parent) {
        super(parent, R.layout.card_choose_interest);
        // Looked up once after the base constructor; provideChooseInterestView returns it on every
        // bind.
        mChooseInterestView = (ChooseInterestView) findViewById(R.id.choose_interest_view);
    }

    @Override
    public void onBindViewHolder(ChooseInterestCard chooseInterestCard, @Nullable ActionHelperRelatedData relatedData) {
        super.onBindViewHolder(chooseInterestCard, relatedData);
        // Runs after the base bind, so tiles and listeners are set before the view is recorded and
        // the show event is logged.
        InterestNavigator.getInstance().chooseInterestCardViewed();
        reportShow();
    }

    @Override
    protected void onCloseClick() {
        InterestNavigator.getInstance().closeChooseInterestCard();
    }

    @Override
    protected ChooseInterestView provideChooseInterestView() {
        return mChooseInterestView;
    }

    @Override
    protected String umengEventId() {
        return UMENG_EVENT_ID_CHOOSE_INTEREST;
    }
}
