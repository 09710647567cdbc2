/*
 * Binds a ThemeChannelNews item to the small-image layout: a read-state title, a bottom panel, a
 * summary and a small image. Each bind first gives the card to the title and bottom panel and sets
 * the font-dependent title size. It then shows the image only when downloads are allowed and a URL
 * exists. Finally, it fits the summary under the title within the image's height, trying two
 * lines, then one, then hiding it. _initWidget must find the image before binding, since
 * _showItemData uses it unconditionally.
 */
package com.wellatro.news.ui.newslist.themechannel;

import android.support.annotation.DimenRes;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.news.R;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.ui.newslist.cardWidgets.bottompanel.IBottomPanelView;
import com.wellatro.news.ui.newslist.cardWidgets.customwidgets.ReadStateTitleView;
import com.wellatro.news.ui.newslist.newstructure.card.helper.CommonNewsCardViewHelper;
import com.wellatro.news.ui.themechannel.data.ThemeChannelNews;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.news.util.ImageUtil;
import com.wellatro.news.util.ResourceUtil;
import com.wellatro.news.util.TextViewUtil;

public class ThemeChannelSmallViewHolder extends ThemeChannelBaseViewHolder<ThemeChannelNews, CommonNewsCardViewHelper<ThemeChannelNews>> {
    /**
     * Not final because it is assigned in _initWidget, not in the constructor.
     */
    private YdNetworkImageView mSmallImage;
    private final ReadStateTitleView titleView;
    private final IBottomPanelView<ThemeChannelNews> bottomPanelView;

    public ThemeChannelSmallViewHolder(ViewGroup parent) {
        super(parent, R.layout.card_themechannel_small_image, new CommonNewsCardViewHelper<ThemeChannelNews>());
        titleView = (ReadStateTitleView) findViewById(R.id.news_title);
        bottomPanelView = (IBottomPanelView<ThemeChannelNews>) findViewById(R.id.bottom_panel);
    }

    @Override
    public void _initWidget() {
        mSmallImage = (YdNetworkImageView) findViewById(R.id.news_image);
    }

    @Override
    public void _showItemData() {
        titleView.onBindData(card);
        bottomPanelView.onBindData(card, true);
        // The same action helper fills both helper parameters of the bottom panel.
        bottomPanelView.onBindActionHelper(actionHelper, actionHelper);
        // The size is applied before the title is measured below, so the measurement reflects the
        // user's font setting.
        titleView.setTextSize(ThemeChannelUtil.getListTextSize());
        // Hiding the image when downloads are off or the URL is null or empty stops a reused
        // holder from showing an old picture.
        if (!ImageUtil.shouldDownloadImage() || TextUtils.isEmpty(card.image)) {
            mSmallImage.setVisibility(View.GONE);
        } else {
            mSmallImage.setVisibility(View.VISIBLE);
            mSmallImage.setCustomizedImageSize(300, 200);
            mSmallImage.setImageUrl(card.image, 5, false);
        }

        // Example: a 720 px screen, a 200 px image, 30 px padding per side and a 20 px gap leave
        // 720-200-30-30-20 = 440 px for text. The width stays the same whether or not the image is
        // shown.
        int titleWidth = DensityUtil.getScreenWidth() - dp2px(R.dimen.theme_channel_small_image_width)
                - dp2px(R.dimen.news_list_padding_left)
                - dp2px(R.dimen.news_list_padding_right)
                - dp2px(R.dimen.theme_channel_small_image_title_space);

        // Measures the title at up to three lines within that width.
        int titleHeight = TextViewUtil.measureTextViewHeight(titleView, 3, titleWidth);
        // Room left for the summary; it can be zero or negative for a tall title.
        int remainHeightSpace = dp2px(R.dimen.theme_channel_small_image_height)
                - titleHeight;
        // The summary view is measured with its current text, so this card's summary is set before
        // the checks.
        mSummary.setText(card.summary);

        // Example: 150 px remaining, with two lines needing 160 px and one needing 80 px, shows
        // one line. An empty summary is always hidden.
        if (!TextUtils.isEmpty(card.summary) && hasEnoughSpaceForSummary(remainHeightSpace, 2, titleWidth)) {
            setSummaryData(2);
        } else if (!TextUtils.isEmpty(card.summary) && hasEnoughSpaceForSummary(remainHeightSpace, 1, titleWidth)) {
            setSummaryData(1);
        } else {
            mSummary.setVisibility(View.GONE);
        }
    }

    private int dp2px(@DimenRes int id) {
        // Reads a dimension resource and rounds it up to a whole pixel, so 9.2 becomes 10.
        return (int) Math.ceil(ResourceUtil.getDimension(id));
    }

    private void setSummaryData(int maxline) {
        // Caps the count at two, the most the caller ever asks for.
        maxline = Math.min(maxline, 2);
        mSummary.setMaxLines(maxline);
        mSummary.setText(card.summary);
        mSummary.setVisibility(View.VISIBLE);
    }

    private boolean hasEnoughSpaceForSummary(int remainHeight, int maxline, int titleWidth) {
        // Requires positive space that is strictly larger than the measured summary. A tie counts
        // as not enough.
        return remainHeight > 0 && remainHeight > TextViewUtil.measureTextViewHeight(mSummary, maxline, titleWidth);
    }
}
