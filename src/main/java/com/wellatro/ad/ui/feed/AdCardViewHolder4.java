/*
 * Shows an advertisement card with one small image, an optional source label and an optional count
 * line, on top of the feedback-capable base holder. displayAdsData fills the two labels and then
 * calls showImage, which subclasses can override to load a different view. getDateRestWidth
 * shrinks the width computed by the base class by the width of the count label.
 */
package com.wellatro.ad.ui.feed;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatro.ad.R;
import com.wellatro.ad.util.AdViewHolderImageUtil;
import com.wellatro.news.image.YdNetworkImageView;

public class AdCardViewHolder4 extends AdCardWithFeedbackViewHolder {
    private static final String TAG = AdCardViewHolder4.class.getSimpleName();

    protected YdNetworkImageView smallImage;
    protected TextView txtCount;

    public AdCardViewHolder4(ViewGroup parent) {
        this(parent, R.layout.ad_news_list_4);
    }

    public AdCardViewHolder4(ViewGroup parent, int layoutId) {
        super(parent, layoutId);
        smallImage = findViewById(R.id.small_image);
        txtCount = findViewById(R.id.txtCount);
        AdViewHolderImageUtil.resetNewsListSmallImageSize(smallImage);
    }

    @Override
    protected void displayAdsData() {
        if (txtSource != null) {
            // The source is hidden when it is empty or when it equals the literal compared here,
            // so that value never appears as a source.
            if (!TextUtils.isEmpty(mAdCard.getSource()) && !TextUtils.equals(mAdCard.getSource(), "推广")) {
                txtSource.setText(mAdCard.getSource());
                txtSource.setVisibility(View.VISIBLE);
            } else {
                txtSource.setVisibility(View.GONE);
            }
        }

        if (txtCount != null) {
            // Prefers mutuallyCount and falls back to actionDescription. If both are empty the
            // label is hidden.
            String usersRegisteredCount = !TextUtils.isEmpty(mAdCard.mutuallyCount) ? mAdCard.mutuallyCount : mAdCard.actionDescription;
            if (!TextUtils.isEmpty(usersRegisteredCount)) {
                txtCount.setText(usersRegisteredCount);
                txtCount.setVisibility(View.VISIBLE);
            } else {
                txtCount.setVisibility(View.GONE);
            }
        }
        showImage();
    }

    public void showImage() {
        initImage(smallImage, mAdCard.getImageUrl(), 0);
    }

    @Override
    protected float getDateRestWidth() {
        float restWidth = super.getDateRestWidth();
        if (txtCount != null) {
            restWidth -= txtCount.getWidth();
        }

        return restWidth;
    }

}
