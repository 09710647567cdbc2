/*
 * Binds a News card to a title, a bottom panel and a row of three equal cover images. Views are
 * looked up once in the constructor, which also hands the expand feedback view to the bottom
 * panel. showItemData binds the title and panel, then shows all three images only when at least
 * three cover URLs exist and image download is allowed; otherwise it hides all three. A click
 * marks the title read and shows the feedback hint, then defers to the base class.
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
 * Three equal size images news view holder.
 */
public class News3EqualSizeImageViewHolder extends NewsBaseViewHolder<News, CommonNewsCardViewHelper<News>> {

    private final ReadStateTitleView titleView;
    private final YdNetworkImageView leftImg;
    private final YdNetworkImageView midImg;
    private final YdNetworkImageView rightImg;
    private final IBottomPanelView<News> bottomPanelView;

    public News3EqualSizeImageViewHolder(ViewGroup parent) {
        // Each holder inflates the three-image layout and gets its own new
        // CommonNewsCardViewHelper.
        super(parent, R.layout.card_news_item_three_equal_size_image_ns, new CommonNewsCardViewHelper<News>());

        titleView = (ReadStateTitleView) findViewById(R.id.news_title);
        leftImg = (YdNetworkImageView) findViewById(R.id.news_image_1);
        midImg = (YdNetworkImageView) findViewById(R.id.news_image_2);
        rightImg = (YdNetworkImageView) findViewById(R.id.news_image_3);
        bottomPanelView = (IBottomPanelView<News>) findViewById(R.id.bottom_panel);
        // The bottom panel receives the expand feedback view once, here, rather than on each bind.
        bottomPanelView.setExpandAreaFeedbackView(findViewById(R.id.expand_feedback_view));
    }

    @Override
    protected void showItemData() {
        super.showItemData();
        titleView.onBindData(card);
        bottomPanelView.onBindData(card, true);
        bottomPanelView.onBindActionHelper(actionHelper, actionHelper);

        // For example, two covers hide all three views, while five covers show the first three and
        // ignore the rest.
        if (card.coverImages == null || card.coverImages.size() < 3 || !ImageUtil.shouldDownloadImage()) {
            leftImg.setVisibility(View.GONE);
            midImg.setVisibility(View.GONE);
            rightImg.setVisibility(View.GONE);
        } else {
            leftImg.setVisibility(View.VISIBLE);
            // Covers at index 0, 1 and 2 fill the left, middle and right slots, all with size
            // argument 8.
            ViewHolderImageUtil.setImageUrl(leftImg, card, card.coverImages.get(0), 8);
            midImg.setVisibility(View.VISIBLE);
            ViewHolderImageUtil.setImageUrl(midImg, card, card.coverImages.get(1), 8);
            rightImg.setVisibility(View.VISIBLE);
            ViewHolderImageUtil.setImageUrl(rightImg, card, card.coverImages.get(2), 8);
        }
    }

    @Override
    public void onClick(View v) {
        // The title read state and the feedback hint update before the base class click runs.
        titleView.changeReadState(true);
        bottomPanelView.showFeedbackHint();
        super.onClick(v);
    }
}
