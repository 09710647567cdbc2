/*
 * Compact-topping text card built on the compact base, using the layout for the first item of the
 * group with a new common helper.
 */
package com.wellatro.news.ui.newslist.cardWidgets.news;

import android.view.ViewGroup;

import com.wellatro.news.R;
import com.wellatro.news.data.card.News;
import com.wellatro.news.ui.newslist.newstructure.card.helper.CommonNewsCardViewHelper;

public class NewsNoImageWithCompactToppingFirstViewHolder extends NewsNoImageWithCompactToppingBaseViewHolder {
    public NewsNoImageWithCompactToppingFirstViewHolder(ViewGroup parent) {
        super(parent, R.layout.card_news_item_text_ns_compact_topping_first, new CommonNewsCardViewHelper<News>());
    }
}
