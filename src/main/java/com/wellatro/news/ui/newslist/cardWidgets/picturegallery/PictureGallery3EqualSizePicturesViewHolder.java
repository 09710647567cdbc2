/*
 * Shows a picture gallery card as a row of three equal pictures, reusing the
 * card_news_item_imgline_ns layout. The base class binds the title, the bottom panel and the
 * count, then calls _showItemData to fill the row.
 */
package com.wellatro.news.ui.newslist.cardWidgets.picturegallery;

import android.view.View;
import android.view.ViewGroup;

import com.wellatro.news.R;
import com.wellatro.news.image.YdRatioImageView;
import com.wellatro.news.ui.newslist.newstructure.card.helper.CommonNewsCardViewHelper;
import com.wellatro.news.util.ImageUtil;

public class PictureGallery3EqualSizePicturesViewHolder extends PictureGalleryBaseViewHolder {
    private final YdRatioImageView img_one;
    private final YdRatioImageView img_two;
    private final YdRatioImageView img_three;

    public PictureGallery3EqualSizePicturesViewHolder(ViewGroup parent) {
        super(parent, R.layout.card_news_item_imgline_ns, CommonNewsCardViewHelper.createFrom());
        // This layout names its image views news_img1 to news_img3, not the img_one ids used by
        // the other gallery layouts.
        img_one = (YdRatioImageView) findViewById(R.id.news_img1);
        img_two = (YdRatioImageView) findViewById(R.id.news_img2);
        img_three = (YdRatioImageView) findViewById(R.id.news_img3);
    }

    @Override
    public void _showItemData() {
        // At least three URLs and image downloading on are needed; otherwise the whole row and the
        // count are hidden.
        if (card.imageUrls != null && card.imageUrls.size() >= 3 && ImageUtil.shouldDownloadImage()) {
            img_one.setVisibility(View.VISIBLE);
            // Every picture asks for the same 300 by 200 size.
            img_one.setCustomizedImageSize(300, 200);
            img_one.setImageUrl(card.imageUrls.get(0), 5, false);
            img_two.setVisibility(View.VISIBLE);
            img_two.setCustomizedImageSize(300, 200);
            img_two.setImageUrl(card.imageUrls.get(1), 5, false);
            img_three.setVisibility(View.VISIBLE);
            img_three.setCustomizedImageSize(300, 200);
            img_three.setImageUrl(card.imageUrls.get(2), 5, false);
            // The count is set again so that it also depends on the URL check.
            pictureNumber.setVisibility(View.VISIBLE);
        } else {
            img_one.setVisibility(View.GONE);
            img_two.setVisibility(View.GONE);
            img_three.setVisibility(View.GONE);
            pictureNumber.setVisibility(View.GONE);
        }
    }
}
