/*
 * Shows a News item with a single small image using the compact card_news_item_ns_simple layout,
 * relying on NewsBaseSmallImageViewHolder for the layout work. Before delegating, binding turns
 * off feedback and blanks the date on the card. A click on a card whose cType is "list" opens
 * PushNewsListPageActivity for that card id; any other click goes through the base handler.
 */
package com.wellatro.news.ui.newslist.cardWidgets.news;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.news.R;
import com.wellatro.news.data.card.News;
import com.wellatro.news.ui.newslist.cardWidgets.NewsBaseSmallImageViewHolder;
import com.wellatro.news.ui.newslist.newstructure.card.helper.CommonNewsCardViewHelper;
import com.wellatro.news.ui.newslist.newstructure.channelpage.PushNewsListPageActivity;
import com.wellatro.news.ui.newslist.newstructure.pushnews.presentation.PushNewsListData;

public class NewsSmallImageSimpleViewHolder extends NewsBaseSmallImageViewHolder<News, CommonNewsCardViewHelper<News>> {

    public NewsSmallImageSimpleViewHolder(ViewGroup parent) {
        super(parent, R.layout.card_news_item_ns_simple, new CommonNewsCardViewHelper<>());
    }

    public NewsSmallImageSimpleViewHolder(View itemView, CommonNewsCardViewHelper<News> helper) {
        super(itemView, helper);
    }


    @Override
    protected void showItemData() {
        // These fields are written on the card object itself before super.showItemData, so the
        // base binding already sees feedback disabled and an empty date.
        card.newsFeedBackFobidden = true;
        card.date = "";
        super.showItemData();
    }

    @Override
    public void clickDoc() {
        // The context check guards startActivity. Without a usable context, a "list" card falls
        // back to the base click handling.
        if (card.cTypeIs("list") && itemView != null && itemView.getContext() != null) {
            PushNewsListData data = new PushNewsListData(card.id, "", null);
            Intent intent = new Intent(itemView.getContext(), PushNewsListPageActivity.class);
            // putExtra with an object compiles only if PushNewsListData is Serializable or
            // Parcelable, and the receiving activity reads it back under the same key.
            intent.putExtra("push_news_list_data", data);
            itemView.getContext().startActivity(intent);
        } else {
            super.clickDoc();
        }
    }
}
