/*
 * Binds a picture-gallery card to the theme channel's one-left, two-right image layout. The
 * constructor finds the summary view and the three-image block. Each bind sets the title size from
 * the user's font setting, shows or hides the summary, and shows the image block only when the
 * card has at least three image URLs and image downloading is allowed.
 */
package com.wellatro.news.ui.newslist.themechannel;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.ui.newslist.cardWidgets.picturegallery.PictureGalleryBaseViewHolder;
import com.wellatro.news.ui.newslist.data.PictureGalleryCard;
import com.wellatro.news.ui.newslist.newstructure.card.helper.CommonNewsCardViewHelper;
import com.wellatro.news.util.ImageUtil;

public class ThemeChannelPictureGallery1Left2RightPicturesViewHolder extends PictureGalleryBaseViewHolder {

    /**
     * Looked up in the constructor and driven only by this class's own setSummaryData.
     */
    protected TextView mSummary;
    private final ThemeChannel1Left2RightImagesLayout mThreeImage;

    public ThemeChannelPictureGallery1Left2RightPicturesViewHolder(ViewGroup parent) {
        super(parent, R.layout.card_themechannel_1_left_2_right_image, CommonNewsCardViewHelper.<PictureGalleryCard>createFrom());
        mSummary = (TextView) findViewById(R.id.news_summary);
        mThreeImage = (ThemeChannel1Left2RightImagesLayout) findViewById(R.id.three_image);
    }

    @Override
    public void _showItemData() {
        titleView.setTextSize(ThemeChannelUtil.getListTextSize());
        setSummaryData();
        // The null check comes first, so a card without a URL list hides the block instead of
        // failing. A list of two URLs also hides it.
        if (card.imageUrls != null && card.imageUrls.size() >= 3 && ImageUtil.shouldDownloadImage()) {
            mThreeImage.setVisibility(View.VISIBLE);
            mThreeImage.setData(card);
        } else {
            mThreeImage.setVisibility(View.GONE);
        }
    }

    private void setSummaryData(){
        // A null or empty summary hides the view, so a reused holder never keeps showing stale
        // text.
        if (TextUtils.isEmpty(card.summary)) {
            mSummary.setVisibility(View.GONE);
        } else {
            mSummary.setVisibility(View.VISIBLE);
            mSummary.setText(card.summary);
        }
    }
}
