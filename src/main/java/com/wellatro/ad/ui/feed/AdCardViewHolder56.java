/*
 * Binds a three-image activity card with a call button. The three image slots are filled from
 * mAdCard.image_urls. The button label comes from the card or a default string, and the summary
 * appears in the call source line or is hidden.
 */
package com.wellatro.ad.ui.feed;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatro.ad.R;
import com.wellatro.news.image.YdRatioImageView;

/**
 * 3图活动组件
 */
public class AdCardViewHolder56 extends AdCardWithCallViewHolder {
    /**
     * The layout has exactly three image views, matching this count and the three lookups in the
     * constructor.
     */
    private static final int imageSize = 3;
    private YdRatioImageView[] multiImage = new YdRatioImageView[imageSize];
    private TextView mCallSource = null;

    public AdCardViewHolder56(ViewGroup parent) {
        super(parent, R.layout.ad_news_list_56);
        mCallSource = (TextView) findViewById(R.id.call_source);
        multiImage[0] = (YdRatioImageView) findViewById(R.id.news_img1);
        multiImage[1] = (YdRatioImageView) findViewById(R.id.news_img2);
        multiImage[2] = (YdRatioImageView) findViewById(R.id.news_img3);

    }

    @Override
    protected void displayAdsData() {

        for (int i = 0; i < imageSize; ++i) {
            // image_urls must be non-null. With fewer than three URLs, the remaining slots are
            // hidden but keep their space.
            if (i < mAdCard.image_urls.length) {
                multiImage[i].setVisibility(View.VISIBLE);
                multiImage[i].setImageUrl(mAdCard.image_urls[i], 1, true);
            } else {
                multiImage[i].setVisibility(View.INVISIBLE);
            }

        }

        // An empty activity button name falls back to the R.string.ad_call label.
        if (!TextUtils.isEmpty(mAdCard.huodongButtonName)) {
            mCallButton.setText(mAdCard.huodongButtonName);
        } else {
            mCallButton.setText(R.string.ad_call);
        }

        // The summary appears in the call source view, which is removed from the layout when there
        // is none.
        if (!TextUtils.isEmpty(mAdCard.summary)) {
            mCallSource.setVisibility(View.VISIBLE);
            mCallSource.setText(mAdCard.summary);

        } else {
            mCallSource.setVisibility(View.GONE);
        }

    }

}
