/*
 * Binds a video-channel download ad on layout ad_news_list_221 with its own large image and title
 * background views. Each display call registers a one-shot layout listener that sets the title
 * background to 35% of the image height. It then shows and loads the image, or hides the image
 * when the card has no image URL.
 */
package com.wellatro.ad.ui.feed;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.wellatro.ad.R;
import com.wellatro.ad.data.AdvertisementCard;
import com.wellatro.news.image.YdNetworkImageView;

public class AdCardViewHolder221 extends AdCardWithDownloadViewHolder {

    private YdNetworkImageView largeImage = (YdNetworkImageView) findViewById(R.id.large_image);
    /**
     * Looked up in the field initializer, which runs after the superclass constructor has received
     * this layout id.
     */
    protected View mTitleBackground = findViewById(R.id.title_background);

    public AdCardViewHolder221(ViewGroup parent) {
        super(parent, R.layout.ad_news_list_221);
    }

    @Override
    public void onBindViewHolder(AdvertisementCard advertisementCard, AdFeedBackListener feedBackListener) {
        super.onBindViewHolder(advertisementCard, feedBackListener);

    }

    @Override
    protected int getAdjustPaddingType() {
        return -1;
    }

    @Override
    protected void displayAdsData() {
        super.displayAdsData();
        // The listener fires after the next layout pass, so it reads the image height after the
        // visibility change below has taken effect.
        mTitleBackground.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ViewGroup.LayoutParams params = mTitleBackground.getLayoutParams();
                params.height = (int) (largeImage.getHeight() * 0.35);
                mTitleBackground.setLayoutParams(params);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    mTitleBackground.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    mTitleBackground.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            }
        });

        if (TextUtils.isEmpty(mAdCard.getImageUrl())) {
            largeImage.setVisibility(View.GONE);
        } else {
            largeImage.setVisibility(View.VISIBLE);
            initImage(largeImage, mAdCard.getImageUrl(), 0);
        }
    }

    @Override
    protected boolean isVideoChannelView() {
        return true;
    }
}
