/*
 * Lays out a picture gallery card with two pictures side by side. The base class binds the shared
 * title, bottom panel and count, then calls _showItemData to fill both pictures.
 */
package com.wellatro.news.ui.newslist.cardWidgets.picturegallery;

import android.view.View;
import android.view.ViewGroup;

import com.wellatro.news.R;
import com.wellatro.news.image.YdRatioImageView;
import com.wellatro.news.ui.newslist.newstructure.card.helper.CommonNewsCardViewHelper;
import com.wellatro.news.util.FontUtil;
import com.wellatro.news.util.ImageUtil;

public class PictureGallery2PicturesViewHolder extends PictureGalleryBaseViewHolder {
    private final YdRatioImageView img_one;
    private final YdRatioImageView img_two;

    public PictureGallery2PicturesViewHolder(ViewGroup parent) {
        super(parent, R.layout.card_picturegallery_two_pictures, CommonNewsCardViewHelper.createFrom());
        img_one = (YdRatioImageView) findViewById(R.id.image_one);
        img_two = (YdRatioImageView) findViewById(R.id.image_two);

        titleView.setTextSize(FontUtil.getAdjustedFontSize(17));
    }

    @Override
    public void _showItemData() {
        // Two URLs are needed; a list with one or none hides both pictures and the count.
        if (card.imageUrls != null && card.imageUrls.size() >= 2 && ImageUtil.shouldDownloadImage()) {
            img_one.setVisibility(View.VISIBLE);
            // Both slots ask for 600 by 900, an upright 2:3 shape, unlike the 3:2 sizes that the
            // other gallery holders request.
            img_one.setCustomizedImageSize(600, 900);
            img_one.setImageUrl(card.imageUrls.get(0), 5, false);
            img_two.setVisibility(View.VISIBLE);
            img_two.setCustomizedImageSize(600, 900);
            img_two.setImageUrl(card.imageUrls.get(1), 5, false);
            // The count is set again so that it also depends on having enough URLs.
            pictureNumber.setVisibility(View.VISIBLE);
        } else {
            img_one.setVisibility(View.GONE);
            img_two.setVisibility(View.GONE);
            pictureNumber.setVisibility(View.GONE);
        }
    }
}
