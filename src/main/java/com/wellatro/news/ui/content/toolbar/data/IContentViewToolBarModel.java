/*
 * Contract for a toolbar model: a replaceable source document id and toolbar data, a log id and
 * the card.
 */
package com.wellatro.news.ui.content.toolbar.data;

import com.wellatro.news.data.card.Card;

public interface IContentViewToolBarModel {
    String getSrcDoc();

    void setSrcDoc(String s);
    IContentViewToolBarData getChannel();
    void setChannel(IContentViewToolBarData channel);
    int getLogId();
    Card getCard();
}
