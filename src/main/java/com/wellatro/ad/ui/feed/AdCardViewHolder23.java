/*
 * Shows a GIF ad on layout ad_news_list_23. The constructor sizes it to the screen width minus the
 * side padding, at a 2:1 aspect, and each display loads the card's gifUrl.
 */
package com.wellatro.ad.ui.feed;

import android.view.ViewGroup;

import com.wellatro.ad.R;
import com.wellatro.news.image.YdGifView;
import com.wellatro.news.util.DensityUtil;

public class AdCardViewHolder23 extends AdCardWithFeedbackViewHolder {

    private final YdGifView mLargeImage = (YdGifView) findViewById(R.id.gif_frame);

    public AdCardViewHolder23(ViewGroup parent) {
        super(parent, R.layout.ad_news_list_23);
        final int parentPaddingInDp = getResources().getDimensionPixelSize(R.dimen.ad_news_list_padding_ns);
        int w = DensityUtil.getScreenWidth() - parentPaddingInDp * 2; //padding from layout
        // Integer halving: a width of 1020 gives 510, and an odd 1021 also gives 510.
        int h = w / 2;
        mLargeImage.withWidthAndHeight(w, h);
    }

    @Override
    protected void displayAdsData() {
        mLargeImage.setUrl(mAdCard.gifUrl, 10, true);
        mLargeImage.withUrl(mAdCard.gifUrl)//(String url)
                .withImageSize(10)//(int size)
                .withIsDirect(true)
                .build();
    }
}
