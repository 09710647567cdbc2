/*
 * Shared base for the hot-event card holders: resolves the card's image URL and adds a click
 * report after the normal news click handling.
 */
package com.wellatro.news.ui.newslist.cardWidgets.news;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.news.ui.newslist.cardWidgets.NewsBaseViewHolder;
import com.wellatro.news.ui.newslist.data.HotEventCard;
import com.wellatro.news.ui.newslist.newstructure.card.helper.CommonNewsCardViewHelper;
import com.wellatro.report.Report;

public class HotEventBaseViewHolder extends NewsBaseViewHolder<HotEventCard, CommonNewsCardViewHelper<HotEventCard>> {

    public HotEventBaseViewHolder(ViewGroup parent, int layoutResId, CommonNewsCardViewHelper<HotEventCard> helper) {
        super(parent, layoutResId, helper);
    }

    public HotEventBaseViewHolder(View itemView, CommonNewsCardViewHelper<HotEventCard> helper) {
        super(itemView, helper);
    }

    /**
     * Prefers card.image, then the first entry of imageUrls, and returns an empty string when both
     * are missing or empty.
     */
    protected String getImageUrl() {
        String imageUrl;
        if (!TextUtils.isEmpty(card.image))
            imageUrl = card.image;
        else if (card.imageUrls == null || card.imageUrls.isEmpty())
            imageUrl = "";
        else
            imageUrl = card.imageUrls.get(0);
        return imageUrl;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Reports after the base click handling, for every view that routes its clicks here.
        new Report.Builder(2502).page(17).card(1057).docId(card.id).submit();
    }
}
