/*
 * Binds an image ad on layout ad_news_list_33 whose picture carries tags drawn over it. Display
 * hands the card to the tagged-image widget and loads its inner ratio image. When loading
 * finishes, the drawable is converted to a bitmap and passed back to the widget to paint the tags.
 */
package com.wellatro.ad.ui.feed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.ad.R;
import com.wellatro.ad.ui.widget.AdRatioImageWithTag;
import com.wellatro.news.glide.listener.imageload.OnWrapperImageResponseStatusListener;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.image.YdRatioImageView;
import com.wellatro.news.util.BitmapUtils;

public class AdCardViewHolder33 extends AdCardWithFeedbackViewHolder {

    protected View mTitleBackground;
    protected OnWrapperImageResponseStatusListener imageListener = new OnWrapperImageResponseStatusListener() {
        @Override
        public void onFinished(Drawable response) {
            super.onFinished(response);
            // The null checks cover a failed load and a callback that arrives while imageWithTag
            // is still unset; this listener is created before the constructor assigns
            // imageWithTag.
            if (response != null && imageWithTag != null) {
                Bitmap bitmap = BitmapUtils.drawableToBitmap(response);
                imageWithTag.addTagsOnImage(bitmap, false);
            }
        }
    };
    protected AdRatioImageWithTag imageWithTag;
    protected YdRatioImageView imageView;

    public AdCardViewHolder33(ViewGroup parent) {
        super(parent, R.layout.ad_news_list_33);
        imageWithTag = (AdRatioImageWithTag) findViewById(R.id.imageWithTag);
        imageView = imageWithTag.getRatioImage();

        imageWithTag.setOnClickListener(this);
    }

    @Override
    public void displayAdsData() {
        imageWithTag.setAd(mAdCard);
        if (imageView != null) {
            initImage(imageView, mAdCard.getImageUrl(), 0);
        }
    }


    @Override
    public void initImage(YdNetworkImageView img, String imgUrl, int imageSize) {
        // An empty URL hides the image instead of loading it. Any other URL goes through
        // imageListener, so the tags are added after the image arrives.
        if (!TextUtils.isEmpty(imgUrl)) {
            img.setVisibility(View.VISIBLE);
            img.setImageUrl(imgUrl, imageSize, true, false, imageListener);
        } else {
            img.setVisibility(View.GONE);
        }
    }
}
