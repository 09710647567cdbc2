/*
 * Shows a scroll-window background ad on layout ad_news_list_37. The bitmap comes from
 * AdBackgroundImageHelper's backgroundAdMap, keyed by the card's aid, with handleBackgroundBitmap
 * as the fallback. A missing bitmap shows the default image and freezes scrolling. When a
 * ScrollAdScaleFinishEvent arrives for the same aid, the cached bitmap is read again and applied.
 */
package com.wellatro.ad.ui.feed;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.wellatro.ad.R;
import com.wellatro.ad.ui.event.ScrollAdScaleFinishEvent;
import com.wellatro.ad.ui.widget.AdScrollWindowImageView;
import com.wellatro.ad.util.AdBackgroundImageHelper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AdCardViewHolder37 extends AdBaseViewHolder {

    private final AdScrollWindowImageView imageView;
    private final View defaultImage;

    public AdCardViewHolder37(ViewGroup parent) {
        super(parent, R.layout.ad_news_list_37);
        mKeepDefaultTag = true;
        imageView = (AdScrollWindowImageView) findViewById(R.id.ad_image);
        defaultImage = findViewById(R.id.ad_default_image);
        // The image view's starting height is taken from the shared list value in
        // AdBackgroundImageHelper.
        imageView.setStartH(AdBackgroundImageHelper.mListViewStartH);
    }

    @Override
    protected int getAdjustPaddingType() {
        return -1;
    }

    @Override
    protected void displayAdsData() {
        Bitmap bitmap = AdBackgroundImageHelper.backgroundAdMap.get(mAdCard.getAid());
        setImageBitmap(bitmap);
        if (bitmap == null) {
            // The cache is tried first, and only a miss calls handleBackgroundBitmap. A null from
            // both leaves the default image visible.
            bitmap = AdBackgroundImageHelper.handleBackgroundBitmap(mAdCard);
            setImageBitmap(bitmap);
        }
    }

    private void setImageBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            defaultImage.setVisibility(View.GONE);
            imageView.setForbiddenScroll(false);
            // MATRIX draws the bitmap through the view's image matrix rather than a fixed fit.
            imageView.setScaleType(ImageView.ScaleType.MATRIX);
            imageView.setImageBitmap(bitmap);
        } else {
            imageView.setForbiddenScroll(true);
            defaultImage.setVisibility(View.VISIBLE);
        }
    }


    @SuppressWarnings("UnusedDeclaration")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final ScrollAdScaleFinishEvent event) {
        if (this.mAdCard != null && this.mAdCard.getAid() == event.mAdCard.getAid()) {
            Bitmap bitmap = AdBackgroundImageHelper.backgroundAdMap.get(mAdCard.getAid());
            setImageBitmap(bitmap);
        }
    }
}
