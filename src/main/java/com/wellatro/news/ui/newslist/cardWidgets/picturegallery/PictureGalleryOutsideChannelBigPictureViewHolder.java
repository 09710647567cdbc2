/*
 * A view holder for the large-image gallery layout, built on PictureGalleryBaseViewHolder with a
 * CommonNewsCardViewHelper. The constructor finds the image view and scales the title font.
 * _showItemData then shows or hides the image together with the inherited pictureNumber tag.
 */
package com.wellatro.news.ui.newslist.cardWidgets.picturegallery;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.image.YdRatioImageView;
import com.wellatro.news.ui.newslist.FeedUiController;
import com.wellatro.news.ui.newslist.data.PictureGalleryCard;
import com.wellatro.news.ui.newslist.newstructure.card.helper.CommonNewsCardViewHelper;
import com.wellatro.news.util.FontUtil;
import com.wellatro.news.util.ImageUtil;

public class PictureGalleryOutsideChannelBigPictureViewHolder extends PictureGalleryBaseViewHolder {

    private final YdRatioImageView img;

    public PictureGalleryOutsideChannelBigPictureViewHolder(ViewGroup parent) {
        super(parent, R.layout.card_picturegallery_outsidechannel_bigimage_ns, CommonNewsCardViewHelper.createFrom());
        img = (YdRatioImageView) findViewById(R.id.news_image);
        TextView tvTitle = (TextView) findViewById(R.id.news_title);
        // The base size 17 goes through FontUtil.getAdjustedFontSize rather than being applied
        // directly.
        tvTitle.setTextSize(FontUtil.getAdjustedFontSize(17));
    }

    @Override
    public void _showItemData() {
        // The image needs both a non-empty URL and downloading enabled. If either fails, the image
        // and the count tag are hidden together, so no count appears over a missing picture.
        if (!TextUtils.isEmpty(card.image) && ImageUtil.shouldDownloadImage()) {
            img.setVisibility(View.VISIBLE);
            // The requested size follows the card theme: 960x540 (16:9) under the new card theme,
            // otherwise 1000x500 (2:1).
            if (FeedUiController.getInstance().isCurApplyNewThemeForCard()) {
                img.setCustomizedImageSize(960, 540);
            } else {
                img.setCustomizedImageSize(1000, 500);
            }
            img.setImageUrl(card.image, 5, false);
            pictureNumber.setVisibility(View.VISIBLE);
        } else {
            img.setVisibility(View.GONE);
            pictureNumber.setVisibility(View.GONE);
        }
    }
}
