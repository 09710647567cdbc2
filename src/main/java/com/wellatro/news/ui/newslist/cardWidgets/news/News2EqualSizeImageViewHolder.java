/*
 * A view holder that binds a News card to the two-image layout: a title, a bottom panel and two
 * equal cover images. The constructor resolves every view once into final fields. showItemData
 * binds the title and bottom panel, then shows both images only when at least two cover URLs exist
 * and image download is allowed. A click marks the title read and shows the feedback hint before
 * the base class handles it.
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

public class News2EqualSizeImageViewHolder extends NewsBaseViewHolder<News, CommonNewsCardViewHelper<News>> {

    private final ReadStateTitleView titleView;
    private final YdNetworkImageView leftImg;
    private final YdNetworkImageView rightImg;
    private final IBottomPanelView<News> bottomPanelView;

    public News2EqualSizeImageViewHolder(ViewGroup parent) {
        // Each holder gets its own new CommonNewsCardViewHelper, which becomes the actionHelper
        // used in showItemData.
        super(parent, R.layout.card_news_item_two_equal_size_image, new CommonNewsCardViewHelper<News>());

        titleView = (ReadStateTitleView) findViewById(R.id.news_title);
        leftImg = (YdNetworkImageView) findViewById(R.id.news_image_1);
        rightImg = (YdNetworkImageView) findViewById(R.id.news_image_2);
        bottomPanelView = (IBottomPanelView<News>) findViewById(R.id.bottom_panel);
    }

    @Override
    protected void showItemData() {
        super.showItemData();
        titleView.onBindData(card);
        bottomPanelView.onBindData(card, true);
        // The one helper fills both roles the bottom panel asks for.
        bottomPanelView.onBindActionHelper(actionHelper, actionHelper);

        // A null list, fewer than two covers, or image download switched off hides both images
        // together, so neither image ever shows alone.
        if (card.coverImages == null || card.coverImages.size() < 2 || !ImageUtil.shouldDownloadImage()) {
            leftImg.setVisibility(View.GONE);
            rightImg.setVisibility(View.GONE);
        } else {
            leftImg.setVisibility(View.VISIBLE);
            // The left image takes cover index 0 and the right takes index 1, both with the same
            // size argument 8.
            ViewHolderImageUtil.setImageUrl(leftImg, card, card.coverImages.get(0), 8);
            rightImg.setVisibility(View.VISIBLE);
            ViewHolderImageUtil.setImageUrl(rightImg, card, card.coverImages.get(1), 8);
        }
    }

    @Override
    public void onClick(View v) {
        // The read state and the feedback hint change before the base class handles the click.
        titleView.changeReadState(true);
        bottomPanelView.showFeedbackHint();
        super.onClick(v);
    }
}
