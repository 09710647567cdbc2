/*
 * Renders a NovelPromotionCard entirely through the base small-image holder, with the same
 * card_news_item_ns layout as NovelCardTuiJianYuViewHolder and a new CommonNewsCardViewHelper. It
 * overrides nothing, so binding and clicks are handled by the base class.
 */
package com.wellatro.news.ui.newslist.cardWidgets.news;

import android.view.ViewGroup;

import com.wellatro.news.R;
import com.wellatro.news.ui.newslist.cardWidgets.NewsBaseSmallImageViewHolder;
import com.wellatro.news.ui.newslist.data.NovelPromotionCard;
import com.wellatro.news.ui.newslist.newstructure.card.helper.CommonNewsCardViewHelper;

public class NovelPromotionCardViewHolder extends NewsBaseSmallImageViewHolder<NovelPromotionCard,CommonNewsCardViewHelper<NovelPromotionCard>> {
    public NovelPromotionCardViewHolder(ViewGroup parent) {
        super(parent, R.layout.card_news_item_ns, new CommonNewsCardViewHelper<>());
    }
}
