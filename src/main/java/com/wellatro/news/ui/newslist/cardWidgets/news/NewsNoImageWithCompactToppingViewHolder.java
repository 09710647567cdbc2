/*
 * Compact-topping text card built on the compact base, using the simple text layout named for
 * display 32 with a new common helper.
 */
package com.wellatro.news.ui.newslist.cardWidgets.news;

import android.view.ViewGroup;

import com.wellatro.news.R;
import com.wellatro.news.data.card.News;
import com.wellatro.news.ui.newslist.newstructure.card.helper.CommonNewsCardViewHelper;

public class NewsNoImageWithCompactToppingViewHolder extends NewsNoImageWithCompactToppingBaseViewHolder {
    public NewsNoImageWithCompactToppingViewHolder(ViewGroup parent) {
        super(parent, R.layout.card_news_display_32_item_text_ns_simple, new CommonNewsCardViewHelper<News>());
    }
}
