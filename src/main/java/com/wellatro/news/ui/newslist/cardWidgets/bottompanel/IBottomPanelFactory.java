/*
 * Creates the bottom panel view for a given card, typed to that card's class.
 */
package com.wellatro.news.ui.newslist.cardWidgets.bottompanel;

import android.content.Context;

import com.wellatro.news.data.card.Card;

public interface IBottomPanelFactory<GenericCard extends Card> {

    IBottomPanelView<GenericCard> createBottomPanel(Context context, GenericCard card);

}
