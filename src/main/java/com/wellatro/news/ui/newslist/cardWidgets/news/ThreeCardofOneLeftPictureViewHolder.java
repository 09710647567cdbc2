/*
 * Holder version of the three-picture layout for News items. It uses the same layout, view IDs and
 * image rule as ThreeCardofOneLeftPictureCardView, plus a read-state title and a bottom panel.
 * Widgets are found once in the constructor. showItemData binds the title and panel, then shows
 * all three images or none. onClick marks the title read and shows the feedback hint before the
 * base click handling runs.
 */
package com.wellatro.news.ui.newslist.cardWidgets.news;

import android.view.View;
import android.view.ViewGroup;

import com.wellatro.news.R;
import com.wellatro.news.data.card.News;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.ui.newslist.cardWidgets.NewsBaseViewHolder;
import com.wellatro.news.ui.newslist.cardWidgets.bottompanel.IBottomPanelView;
import com.wellatro.news.ui.newslist.cardWidgets.customwidgets.ReadStateTitleView;
import com.wellatro.news.ui.newslist.cardWidgets.util.ViewHolderImageUtil;
import com.wellatro.news.ui.newslist.newstructure.card.helper.CommonNewsCardViewHelper;
import com.wellatro.news.util.ImageUtil;

/**
 * This card shows a title and three pictures, the first one larger than the other two.
 */

public class ThreeCardofOneLeftPictureViewHolder extends NewsBaseViewHolder<News,CommonNewsCardViewHelper<News>> {

    private final ReadStateTitleView titleView;
    private final YdNetworkImageView img_one;
    private final YdNetworkImageView img_two;
    private final YdNetworkImageView img_three;
    private final IBottomPanelView<News> bottomPanelView;

    public ThreeCardofOneLeftPictureViewHolder(ViewGroup parent) {
        super(parent, R.layout.card_three_pictures_of_left_one_big_picture, new CommonNewsCardViewHelper<>());
        titleView = (ReadStateTitleView) findViewById(R.id.news_title);
        img_one = (YdNetworkImageView) findViewById(R.id.news_first_image);
        img_two = (YdNetworkImageView) findViewById(R.id.news_second_image);
        img_three = (YdNetworkImageView) findViewById(R.id.news_third_image);
        bottomPanelView = (IBottomPanelView) findViewById(R.id.bottom_panel);
    }

    @Override
    protected void showItemData() {
        super.showItemData();
        titleView.onBindData(card);
        ((IBottomPanelView)bottomPanelView).onBindData(card, true);
        bottomPanelView.onBindActionHelper(actionHelper, actionHelper);
        // Example: null or a list of two entries hides all three views, and with four entries the
        // fourth is ignored. The images also stay hidden when downloading is off. Each branch sets
        // visibility because a recycled holder keeps the previous card's state.
        if (card.imageUrls == null || card.imageUrls.size() < 3 || !ImageUtil.shouldDownloadImage()) {
            img_one.setVisibility(View.GONE);
            img_two.setVisibility(View.GONE);
            img_three.setVisibility(View.GONE);
        } else {
            img_one.setVisibility(View.VISIBLE);
            // These are the same arguments the card view uses: 9 for the first slot and 3 for the
            // other two.
            ViewHolderImageUtil.setImageUrl(img_one, card, card.imageUrls.get(0), 9);
            img_two.setVisibility(View.VISIBLE);
            ViewHolderImageUtil.setImageUrl(img_two, card, card.imageUrls.get(1), 3);
            img_three.setVisibility(View.VISIBLE);
            ViewHolderImageUtil.setImageUrl(img_three, card, card.imageUrls.get(2), 3);
        }
    }

    @Override
    public void onClick(View v) {
        titleView.changeReadState(true);
        bottomPanelView.showFeedbackHint();
        super.onClick(v);
    }
}
