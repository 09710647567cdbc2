/*
 * Pairs the toolbar data with the card behind a content view. The card is fixed at construction,
 * while the toolbar data and the source document id can be replaced later. The source document id
 * starts as the card's id, or null when no card is given.
 */
package com.wellatro.news.ui.content.toolbar.data;

import com.wellatro.news.data.card.Card;

public class ContentViewToolbarModel implements IContentViewToolBarModel {
    public ContentViewToolbarModel(IContentViewToolBarData channel, Card card) {
        mChannel = channel;
        mCard = card;
        if (mCard != null) {
            mSrcDoc = mCard.id;
        }
    }

    @Override
    public String getSrcDoc() {
        return mSrcDoc;
    }

    @Override
    public void setSrcDoc(String s) {
        mSrcDoc = s;
    }

    @Override
    public IContentViewToolBarData getChannel() {
        return mChannel;
    }

    @Override
    public void setChannel(IContentViewToolBarData c) {
        mChannel = c;
    }

    @Override
    public int getLogId() {
        return cardLogId;
    }

    @Override
    public Card getCard() {
        return mCard;
    }

    private IContentViewToolBarData mChannel;
    private final Card mCard;
    /**
     * A final constant, so getLogId returns 108 for every instance.
     */
    private final int cardLogId = 108;
    private String mSrcDoc;
}
