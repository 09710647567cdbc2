/*
 * Supplies a new ReadingHistoryBottomPanel on each request; the card passed in has no effect on
 * which panel is made.
 */
package com.wellatro.news.ui.newslist.newstructure.readinghistory.presentation.viewholder;

import android.content.Context;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.cardWidgets.bottompanel.IBottomPanelFactory;
import com.wellatro.news.ui.newslist.cardWidgets.bottompanel.IBottomPanelView;

public class ReadingHistoryBottomPanelFactory implements IBottomPanelFactory<Card> {

    @Override
    public IBottomPanelView<Card> createBottomPanel(Context context, Card data) {
        return new ReadingHistoryBottomPanel(context);
    }
}
