/*
 * Base row for reading-history cards. The whole item view is clickable, and a click opens the
 * bound card and reports that open through the action helper supplied at bind time.
 */
package com.wellatro.news.ui.newslist.newstructure.readinghistory.presentation.viewholder;

import android.view.View;
import android.view.ViewGroup;

import com.wellatro.news.data.card.Card;
import com.wellatro.terra.BaseViewHolder;

public class BaseReadingHistoryViewHolder extends BaseViewHolder<Card> implements View.OnClickListener {
    private Card card ;
    private ReadingHistoryCardActionHelper actionHelper;
    public BaseReadingHistoryViewHolder(ViewGroup parent, int layoutId) {
        super(parent, layoutId);
        itemView.setOnClickListener(this);
    }

    public void onBindViewHolder(Card data, ReadingHistoryCardActionHelper actionHelper) {
        onBindViewHolder(data);
        this.card = data;
        this.actionHelper = actionHelper;
    }

    @Override
    public void onClick(View v) {
        actionHelper.openDoc(card);
        actionHelper.reportOpenDoc(card);
    }
}
