/*
 * Renders a theme-channel news item as a card with a title, an optional summary, a bottom panel
 * and a three-image block. The constructor inflates the layout and looks up the title and the
 * bottom panel. _initWidget finds the image block, and it must run before any bind, because
 * showMultiImages uses that field. Each bind follows a fixed order: the title and bottom panel
 * receive the card first, then title and summary visibility is set, then the images. A click marks
 * the title as read and shows the feedback hint before the base click handling runs.
 */
package com.wellatro.news.ui.newslist.themechannel;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.news.R;
import com.wellatro.news.ui.newslist.cardWidgets.bottompanel.IBottomPanelView;
import com.wellatro.news.ui.newslist.cardWidgets.customwidgets.ReadStateTitleView;
import com.wellatro.news.ui.newslist.newstructure.card.helper.CommonNewsCardViewHelper;
import com.wellatro.news.ui.themechannel.data.ThemeChannelNews;
import com.wellatro.news.util.ImageUtil;

public class ThemeChannelMultiImageViewHolder extends ThemeChannelBaseViewHolder<ThemeChannelNews, CommonNewsCardViewHelper<ThemeChannelNews>> {
    private final ReadStateTitleView titleView;
    private final IBottomPanelView<ThemeChannelNews> bottomPanelView;
    /**
     * Not final because it is assigned in _initWidget rather than in the constructor.
     */
    private ThemeChannel1Left2RightImagesLayout mThreeImage;

    public ThemeChannelMultiImageViewHolder(ViewGroup parent) {
        super(parent, R.layout.card_themechannel_1_left_2_right_image, new CommonNewsCardViewHelper<ThemeChannelNews>());
        titleView = (ReadStateTitleView) findViewById(R.id.news_title);
        bottomPanelView = (IBottomPanelView<ThemeChannelNews>) findViewById(R.id.bottom_panel);
    }

    @Override
    public void _initWidget() {
        mThreeImage = (ThemeChannel1Left2RightImagesLayout) findViewById(R.id.three_image);
    }

    @Override
    public void _showItemData() {
        titleView.onBindData(card);
        bottomPanelView.onBindData(card, true);
        // The same action helper fills both helper parameters the bottom panel accepts.
        bottomPanelView.onBindActionHelper(actionHelper, actionHelper);
        setTitleAndSummary();
        showMultiImages();
    }

    private void showMultiImages() {
        // The block needs at least three URLs. With two or fewer, or when image downloading is
        // off, the block is hidden, so a reused holder does not keep the previous card's images
        // visible.
        if (!ImageUtil.shouldDownloadImage() || card.imageUrls.size() < 3) {
            mThreeImage.setVisibility(View.GONE);
        } else {
            mThreeImage.setVisibility(View.VISIBLE);
            mThreeImage.setData(card);
        }
    }

    private void setTitleAndSummary() {
        // A null or empty title hides both the title and the summary, leaving only the images and
        // the bottom panel. Otherwise the inherited setSummaryData decides the summary.
        if (TextUtils.isEmpty(card.title)) {
            titleView.setVisibility(View.GONE);
            mSummary.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(card.title);
            setSummaryData();
        }
    }

    @Override
    public void onClick(View view) {
        // The read state and hint are applied before delegating, so they happen on every click the
        // base handler receives.
        titleView.changeReadState(true);
        bottomPanelView.showFeedbackHint();
        super.onClick(view);
    }

}
