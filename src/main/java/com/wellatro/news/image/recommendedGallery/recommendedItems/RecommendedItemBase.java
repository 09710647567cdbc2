/*
 * Holds the title and image URL shared by gallery items, plus a helper that loads an image at a
 * fixed 300 by 200 size.
 */
package com.wellatro.news.image.recommendedGallery.recommendedItems;

import android.text.TextUtils;

import com.wellatro.news.image.YdNetworkImageView;

public class RecommendedItemBase {
    protected String mTitle;
    protected String mImage;

    public RecommendedItemBase(String image, String title) {
        mImage = image;
        mTitle = title;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getImage() {
        return mImage;
    }

    public static void setImageUrl(YdNetworkImageView view, String imageUrl) {
        view.setCustomizedImageSize(300, 200);
        if (TextUtils.isEmpty(imageUrl)) {
            view.setImageUrl(null, 5, false);
        } else {
            boolean directUrl = imageUrl.startsWith("http://");
            view.setImageUrl(imageUrl, 5, directUrl);
        }
    }
}
