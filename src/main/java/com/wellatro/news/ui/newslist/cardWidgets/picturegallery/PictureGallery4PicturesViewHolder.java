/*
 * Lays out a picture gallery card with four equal pictures. The base class binds the title, the
 * bottom panel and the count, then calls _showItemData to fill the four slots.
 */
package com.wellatro.news.ui.newslist.cardWidgets.picturegallery;

import android.view.View;
import android.view.ViewGroup;

import com.wellatro.news.R;
import com.wellatro.news.image.YdRatioImageView;
import com.wellatro.news.ui.newslist.newstructure.card.helper.CommonNewsCardViewHelper;
import com.wellatro.news.util.FontUtil;
import com.wellatro.news.util.ImageUtil;

public class PictureGallery4PicturesViewHolder extends PictureGalleryBaseViewHolder {
    private final YdRatioImageView img_one;
    private final YdRatioImageView img_two;
    private final YdRatioImageView img_three;
    private final YdRatioImageView img_four;

    public PictureGallery4PicturesViewHolder(ViewGroup parent) {
        super(parent, R.layout.card_picturegallery_four_pictures, CommonNewsCardViewHelper.createFrom());
        img_one = (YdRatioImageView) findViewById(R.id.img_one);
        img_two = (YdRatioImageView) findViewById(R.id.img_two);
        img_three = (YdRatioImageView) findViewById(R.id.img_three);
        img_four = (YdRatioImageView) findViewById(R.id.img_four);

        // titleView comes from the base constructor, so it can be sized once super returns.
        titleView.setTextSize(FontUtil.getAdjustedFontSize(17));
    }

    @Override
    public void _showItemData() {
        // Four URLs are needed: a list of three leaves all four slots hidden rather than showing
        // three of them.
        if (card.imageUrls != null && card.imageUrls.size() >= 4 && ImageUtil.shouldDownloadImage()) {
            img_one.setVisibility(View.VISIBLE);
            // All four slots ask for the same 300 by 200 size.
            img_one.setCustomizedImageSize(300, 200);
            img_one.setImageUrl(card.imageUrls.get(0), 5, false);
            img_two.setVisibility(View.VISIBLE);
            img_two.setCustomizedImageSize(300, 200);
            img_two.setImageUrl(card.imageUrls.get(1), 5, false);
            img_three.setVisibility(View.VISIBLE);
            img_three.setCustomizedImageSize(300, 200);
            img_three.setImageUrl(card.imageUrls.get(2), 5, false);
            img_four.setVisibility(View.VISIBLE);
            img_four.setCustomizedImageSize(300, 200);
            img_four.setImageUrl(card.imageUrls.get(3), 5, false);
            // The count is set again so that it follows the URL check as well as the download
            // check.
            pictureNumber.setVisibility(View.VISIBLE);
        } else {
            // Hiding every slot means a reused holder shows no pictures left over from its
            // previous card.
            img_one.setVisibility(View.GONE);
            img_two.setVisibility(View.GONE);
            img_three.setVisibility(View.GONE);
            img_four.setVisibility(View.GONE);
            pictureNumber.setVisibility(View.GONE);
        }
    }
}
