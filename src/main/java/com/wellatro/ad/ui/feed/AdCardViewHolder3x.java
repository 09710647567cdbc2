/*
 * Base for card layouts with three image slots, adding image loading on top of the
 * download-capable holder. Subclasses pass a layout that must contain the three image ids looked
 * up here.
 */
package com.wellatro.ad.ui.feed;

import android.text.TextUtils;
import android.view.ViewGroup;

import com.wellatro.ad.R;
import com.wellatro.news.image.YdNetworkImageView;

public abstract class AdCardViewHolder3x extends AdCardWithDownloadViewHolder {
    YdNetworkImageView[] imageList = new YdNetworkImageView[3];

    public AdCardViewHolder3x(ViewGroup parent, int layoutId) {
        super(parent, layoutId);

        imageList[0] = (YdNetworkImageView) findViewById(R.id.news_img1);
        imageList[1] = (YdNetworkImageView) findViewById(R.id.news_img2);
        imageList[2] = (YdNetworkImageView) findViewById(R.id.news_img3);
    }

    @Override
    protected void displayAdsData() {
        super.displayAdsData();
        if (mAdCard.image_urls != null) {
            // Stops at whichever array is shorter. With five urls only three load; with two, the
            // third view is not touched here. Empty urls are skipped, which leaves that view as it
            // was.
            for (int i = 0; i < imageList.length && i < mAdCard.image_urls.length; i++) {
                String url = mAdCard.image_urls[i];
                if (!TextUtils.isEmpty(url)) {
                    initImage(imageList[i], url, 0);
                }
            }
        }
    }
}
