/*
 * Lays out a picture gallery card with one large picture above two small ones. The base class
 * binds the title, the bottom panel and the picture count, then calls _showItemData to fill the
 * three pictures.
 */
package com.wellatro.news.ui.newslist.cardWidgets.picturegallery;

import android.view.View;
import android.view.ViewGroup;

import com.wellatro.news.R;
import com.wellatro.news.image.YdRatioImageView;
import com.wellatro.news.ui.newslist.newstructure.card.helper.CommonNewsCardViewHelper;
import com.wellatro.news.util.FontUtil;
import com.wellatro.news.util.ImageUtil;

public class PictureGallery1Above2BottomPicturesViewHolder extends PictureGalleryBaseViewHolder {
    private final YdRatioImageView img_one;
    private final YdRatioImageView img_two;
    private final YdRatioImageView img_three;

    public PictureGallery1Above2BottomPicturesViewHolder(ViewGroup parent) {
        super(parent, R.layout.card_picturegallery_1_above_2_bottom_pictures, CommonNewsCardViewHelper.createFrom());
        img_one = (YdRatioImageView) findViewById(R.id.img_one);
        img_two = (YdRatioImageView) findViewById(R.id.img_two);
        img_three = (YdRatioImageView) findViewById(R.id.img_three);

        // titleView is set by the base constructor, so it can be sized here, after super returns.
        titleView.setTextSize(FontUtil.getAdjustedFontSize(17));
    }

    @Override
    public void _showItemData() {
        // All three pictures need at least three URLs and image downloading on; otherwise every
        // picture and the count are hidden, not shown half filled.
        if (card.imageUrls != null && card.imageUrls.size() >= 3 && ImageUtil.shouldDownloadImage()) {
            img_one.setVisibility(View.VISIBLE);
            // The top picture asks for 900 by 600, which is three times the 300 by 200 of the two
            // bottom pictures on each side and keeps the same 3:2 shape.
            img_one.setCustomizedImageSize(900, 600);
            img_one.setImageUrl(card.imageUrls.get(0), 5, false);
            img_two.setVisibility(View.VISIBLE);
            img_two.setCustomizedImageSize(300, 200);
            img_two.setImageUrl(card.imageUrls.get(1), 5, false);
            img_three.setVisibility(View.VISIBLE);
            img_three.setCustomizedImageSize(300, 200);
            img_three.setImageUrl(card.imageUrls.get(2), 5, false);
            // The count is set again here so that it follows the URL check as well as the base
            // class's download check.
            pictureNumber.setVisibility(View.VISIBLE);
        } else {
            img_one.setVisibility(View.GONE);
            img_two.setVisibility(View.GONE);
            img_three.setVisibility(View.GONE);
            pictureNumber.setVisibility(View.GONE);
        }
    }
}
