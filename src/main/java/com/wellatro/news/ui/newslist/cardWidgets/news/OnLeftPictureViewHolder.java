/*
 * Shows a News item with an optional cover image next to a read-state title and a bottom panel.
 * The constructor looks up the widgets once and sizes the title from the font setting. Each
 * showItemData binds the title and panel, then shows or hides the image. onClick marks the title
 * read and shows the feedback hint before the base click handling runs.
 */
package com.wellatro.news.ui.newslist.cardWidgets.news;

import android.text.TextUtils;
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
import com.wellatro.news.util.FontUtil;
import com.wellatro.news.util.ImageUtil;

/**
 * This card has one picture on left and Title, etc. on right.
 */

public class OnLeftPictureViewHolder extends NewsBaseViewHolder<News,CommonNewsCardViewHelper<News>> {
    /**
     * These views are found once in the constructor and reused for every card later bound to this
     * holder.
     */
    private final YdNetworkImageView img;
    private final ReadStateTitleView titleView;
    private final IBottomPanelView<News> bottomPanelView;

    public OnLeftPictureViewHolder(ViewGroup parent) {
        super(parent, R.layout.card_one_left_picture_ns, new CommonNewsCardViewHelper<>());
        // 标题字号以 17 为基准，按字体设置调整
        img = (YdNetworkImageView) findViewById(R.id.news_image);
        titleView = (ReadStateTitleView) findViewById(R.id.news_title);
        titleView.setTextSize(FontUtil.getAdjustedFontSize(17.0F));
        bottomPanelView = (IBottomPanelView) findViewById(R.id.bottom_panel);
    }

    @Override
    protected void showItemData() {
        super.showItemData();
        titleView.onBindData(card);
        ((IBottomPanelView)bottomPanelView).onBindData(card, true);
        bottomPanelView.onBindActionHelper(actionHelper, actionHelper);
        // The image is hidden when the cover URL is null or empty, or when image downloading is
        // off. Both branches set visibility because a recycled holder keeps the visibility left by
        // its previous card.
        if (TextUtils.isEmpty(card.coverImage) || !ImageUtil.shouldDownloadImage()) {
            img.setVisibility(View.GONE);
        } else {
            img.setVisibility(View.VISIBLE);
            ViewHolderImageUtil.setImageUrl(img, card, card.coverImage, 9);
        }
    }

    @Override
    public void onClick(View v) {
        titleView.changeReadState(true);
        bottomPanelView.showFeedbackHint();
        super.onClick(v);
    }
}
