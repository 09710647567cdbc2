/*
 * Large-image variant of the epidemic card that gives its layout and all six view ids to the base
 * class. A tap on the news image opens the card's sub-document through the shared action helper
 * and reports the click; other taps go to the base handler. Its image passes 7 to withImageSize,
 * as the base background does.
 */
package com.wellatro.news.ui.newslist.cardWidgets.epidemic;

import android.view.View;
import android.view.ViewGroup;

import com.wellatro.news.R;
import com.wellatro.news.report.card.CardClickReporter;

/**
 * Description:large card
 */
public class EpidemicLargeImageViewHolder extends EpidemicBaseViewHolder {

    public EpidemicLargeImageViewHolder(ViewGroup parent) {
        super(parent, R.layout.viewholder_epidemic_large_image_layout);
        // newsImageView is non-null here because getNewsImageViewId returns a real id, so the base
        // constructor has already found it.
        newsImageView.setOnClickListener(this);
    }

    @Override
    public int getCardBackgroundViewId() {
        return R.id.card_background;
    }

    /**
     * No extra binding; the base steps cover every view whose id this class supplies.
     */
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
                .withImageSize(7)
                .build();
    }

    @Override
    public void onClick(View v) {
        if (v == newsImageView) {
            actionHelper.openDoc(card.subCard);
            // The report reads relatedData.refreshData, so it uses the related data from the
            // latest bind.
            CardClickReporter.getInstance().reportClickEvent(relatedData.refreshData.uniqueId, card);
        } else {
            super.onClick(v);
        }
    }
}
