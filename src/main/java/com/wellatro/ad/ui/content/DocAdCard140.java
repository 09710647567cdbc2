/*
 * Binds a three-image ad card, loading each non-empty URL from the card into the matching image
 * view.
 */
package com.wellatro.ad.ui.content;

import android.text.TextUtils;
import android.view.View;

import com.wellatro.ad.R;
import com.wellatro.ad.ui.content.base.DocAdBaseCard;
import com.wellatro.ad.util.AdViewHolderImageUtil;
import com.wellatro.news.image.YdNetworkImageView;

/**
 * adCardType=140 的三图广告
 */
public class DocAdCard140 extends DocAdBaseCard {
    /**
     * Three fixed slots, filled from news_img1 to news_img3.
     */
    private final YdNetworkImageView[] imgViews = new YdNetworkImageView[3];

    public DocAdCard140(View itemView) {
        super(itemView);

        imgViews[0] = (YdNetworkImageView) itemView.findViewById(R.id.news_img1);
        imgViews[1] = (YdNetworkImageView) itemView.findViewById(R.id.news_img2);
        imgViews[2] = (YdNetworkImageView) itemView.findViewById(R.id.news_img3);
    }

    @Override
    public void loadImage() {
        if (mAdCard.image_urls != null) {
            // Indices beyond the URL array are skipped, so a card with one URL loads only the
            // first view. Empty URLs leave their view as it was.
            for (int i = 0; i < imgViews.length; i++) {
                if (mAdCard.image_urls.length > i) {
                    String url = mAdCard.image_urls[i];
                    if (!TextUtils.isEmpty(url)) {
                        AdViewHolderImageUtil.setImageUrl(imgViews[i], url, 0);
                    }
                }
            }
        }
    }
}
