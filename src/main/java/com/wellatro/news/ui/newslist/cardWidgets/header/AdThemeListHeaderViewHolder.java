/*
 * Shows the same optional ad image as AdThemeListHeaderCardView, for the holder-based list. The
 * constructor inflates the layout and finds the image once, and BaseHeaderViewHolder calls
 * showItemData on each bind.
 */
package com.wellatro.news.ui.newslist.cardWidgets.header;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.news.R;
import com.wellatro.news.image.YdNetworkImageView;

public class AdThemeListHeaderViewHolder extends BaseHeaderViewHolder {

    private YdNetworkImageView mAdHeaderImage;

    public AdThemeListHeaderViewHolder(ViewGroup parent) {
        super(parent, R.layout.card_adtheme_list_header);
        mAdHeaderImage = findViewById(R.id.adImage);
    }

    @Override
    protected void showItemData() {
        // Unlike the view class, missing data returns without hiding the image, so whatever the
        // previous bind set stays on screen.
        if (mCardData == null || mCardData.mDisplayInfo == null) {
            return;
        }
        if (TextUtils.isEmpty(mCardData.mDisplayInfo.adImage)) {
            mAdHeaderImage.setVisibility(View.GONE);
        } else {
            if (!mCardData.mDisplayInfo.adImage.startsWith("http")) {
                // The prefixed address is stored back into the card, so a rebind of the same card
                // skips the rewrite.
                mCardData.mDisplayInfo.adImage = "http://s.cdn.example/c/" + mCardData.mDisplayInfo.adImage;
            }
            mAdHeaderImage.setVisibility(View.VISIBLE);
            mAdHeaderImage.setDefaultImageResId(R.drawable.card_icon_placeholder);
            mAdHeaderImage.setImageUrl(mCardData.mDisplayInfo.adImage, 0, true);
        }
    }

    @Override
    public void onClick(View view) {

    }
}
