/*
 * Lays out a picture gallery card with two small pictures above one large one. The base class
 * binds the title, the bottom panel and the count, then calls _showItemData to fill the three
 * pictures.
 */
package com.wellatro.news.ui.newslist.cardWidgets.picturegallery;

import android.view.View;
import android.view.ViewGroup;

import com.wellatro.news.R;
import com.wellatro.news.image.YdRatioImageView;
import com.wellatro.news.ui.newslist.newstructure.card.helper.CommonNewsCardViewHelper;
import com.wellatro.news.util.FontUtil;
import com.wellatro.news.util.ImageUtil;

public class PictureGallery2Above1BottomPicturesViewHolder extends PictureGalleryBaseViewHolder {
    private final YdRatioImageView img_one;
    private final YdRatioImageView img_two;
    private final YdRatioImageView img_three;

    public PictureGallery2Above1BottomPicturesViewHolder(ViewGroup parent) {
        super(parent, R.layout.card_picturegallery_2_above_1_bottom_pictures, CommonNewsCardViewHelper.createFrom());
        img_one = (YdRatioImageView) findViewById(R.id.img_one);
        img_two = (YdRatioImageView) findViewById(R.id.img_two);
        img_three = (YdRatioImageView) findViewById(R.id.img_three);

        // titleView comes from the base constructor, so it is already set when it is sized here.
        titleView.setTextSize(FontUtil.getAdjustedFontSize(17));
    }

    @Override
    public void _showItemData() {
        // At least three URLs and image downloading on are needed; otherwise all three pictures
        // and the count are hidden together.
        if (card.imageUrls != null && card.imageUrls.size() >= 3 && ImageUtil.shouldDownloadImage()) {
            img_one.setVisibility(View.VISIBLE);
            // The two top pictures ask for 300 by 200. The bottom picture asks for 900 by 600,
            // which has the same 3:2 shape at three times the size.
            img_one.setCustomizedImageSize(300, 200);
            img_one.setImageUrl(card.imageUrls.get(0), 5, false);
            img_two.setVisibility(View.VISIBLE);
            img_two.setCustomizedImageSize(300, 200);
            img_two.setImageUrl(card.imageUrls.get(1), 5, false);
            img_three.setVisibility(View.VISIBLE);
            img_three.setCustomizedImageSize(900, 600);
            img_three.setImageUrl(card.imageUrls.get(2), 5, false);
            // The count is set again here so that it matches the URL check, not only the base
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
