/*
 * Wraps a BestArticleRecCardView in a list holder. It inflates a wrapper layout, adds the card
 * view into view_container at full width and wrapped height, and on each bind forwards the card,
 * related data and current layout position to the view's setItemData.
 */
package com.wellatro.news.ui.newslist.cardWidgets;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.wellatro.news.R;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.ActionHelperRelatedData;
import com.wellatro.news.ui.newslist.data.BestArticleRecCard;
import com.wellatro.terra.BaseViewHolderWithExtraData;

public class BestArticleRecCardViewHolder extends BaseViewHolderWithExtraData<BestArticleRecCard, ActionHelperRelatedData> {

    private final BestArticleRecCardView cardView;

    public BestArticleRecCardViewHolder(ViewGroup viewGroup) {
        super(viewGroup, R.layout.card_best_article_recommend_wapper);
        cardView = new BestArticleRecCardView(viewGroup.getContext());
        ViewGroup parent = (ViewGroup) findViewById(R.id.view_container);
        parent.addView(cardView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void onBindViewHolder(BestArticleRecCard bestArticleRecCard, ActionHelperRelatedData actionHelperRelatedData) {
        // The layout position is read at bind time and used later for exposure reporting.
        cardView.setItemData(bestArticleRecCard, actionHelperRelatedData, getLayoutPosition());
    }

}
