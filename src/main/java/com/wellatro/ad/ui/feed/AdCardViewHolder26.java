/*
 * Binds a call-to-action ad on layout ad_news_list_26 with a small image and a call button. It
 * redirects the source text to this layout's own source view, keeps the date view shown, and uses
 * an adjusted source font size of 14.0.
 */
package com.wellatro.ad.ui.feed;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatro.ad.R;
import com.wellatro.ad.util.AdViewHolderImageUtil;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.util.FontUtil;

public class AdCardViewHolder26 extends AdCardWithCallViewHolder {

    @SuppressWarnings("UnusedDeclaration")
    private static final String TAG = AdCardViewHolder26.class.getSimpleName();

    private final YdNetworkImageView mImage = (YdNetworkImageView) findViewById(R.id.small_image);

    public AdCardViewHolder26(ViewGroup parent) {
        super(parent, R.layout.ad_news_list_26);
        AdViewHolderImageUtil.resetNewsListSmallImageSize(mImage);
    }

    @Override
    protected void initBottomPanelWidgets() {
        super.initBottomPanelWidgets();
        // Runs after super, so this assignment replaces whatever source view the superclass
        // picked.
        txtSource = (TextView) findViewById(R.id.ad_26_source);
    }

    @Override
    protected void displayAdsData() {
        if (mCallButton != null) {
            // The button width is matched to the small image width. Its label is the card's
            // huodongButtonName, or the ad_call string when that is empty.
            AdViewHolderImageUtil.setNewsListSmallImageWidth(mCallButton);
            if (!TextUtils.isEmpty(mAdCard.huodongButtonName)) {
                mCallButton.setText(mAdCard.huodongButtonName);
            } else {
                mCallButton.setText(R.string.ad_call);
            }
        }

        AdViewHolderImageUtil.setImageUrl(mImage, mAdCard.getImageUrl(), 3);
    }

    @Override
    protected float getSourceTextSize() {
        return FontUtil.getAdjustFixedFontSize(14.0f);
    }

    @Override
    protected boolean hideDateView() {
        return false;
    }
}
