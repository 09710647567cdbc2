/*
 * Small-image variant of the epidemic card. Unlike the large variant, its clickable area for
 * opening the sub-document is a separate news_background view, not the image itself. Its image
 * passes 3 to withImageSize.
 */
package com.wellatro.news.ui.newslist.cardWidgets.epidemic;

import android.view.View;
import android.view.ViewGroup;

import com.wellatro.news.R;
import com.wellatro.news.report.card.CardClickReporter;

/**
 * Description:small card
 */
public class EpidemicSmallImageViewHolder extends EpidemicBaseViewHolder {
    /**
     * Looked up after super() returns, because the base constructor finds only the views named by
     * the id getters; a tap on it opens the sub-document and reports the click.
     */
    private View view;
    public EpidemicSmallImageViewHolder(ViewGroup parent) {
        super(parent, R.layout.viewholder_epidemic_small_image_layout);
        view = findViewById(R.id.news_background);
        view.setOnClickListener(this);
    }

    @Override
    public int getCardBackgroundViewId() {
        return R.id.card_background;
    }

    @Override
    public void onBindData() {

    }

    @Override
    public int getMainTitleViewId() {
        return R.id.main_title;
    }

    @Override
    public int getSubTitleViewId() {
        return R.id.news_title;
    }

    @Override
    public int getBottomDataViewId() {
        return R.id.bottom_data_view;
    }

    @Override
    public int getNewsImageViewId() {
        return R.id.news_image;
    }

    @Override
    public int getTagViewId() {
        return R.id.label_text_view;
    }


    @Override
    protected void onBindNewsImageView() {
        newsImageView
                .withImageUrl(card.subCard.image)
                .withDirectUrl(false)
                .withImageSize(3)
                .build();
    }

    @Override
    public void onClick(View v) {
        // Compares by identity; the bottom data view falls through to the base handler, which
        // opens its URL.
        if (view == v) {
            actionHelper.openDoc(card.subCard);
            CardClickReporter.getInstance().reportClickEvent(relatedData.refreshData.uniqueId, card);
        } else {
            super.onClick(v);
        }
    }
}
