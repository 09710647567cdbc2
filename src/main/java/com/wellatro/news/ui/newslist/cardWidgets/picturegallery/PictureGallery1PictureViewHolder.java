/*
 * Shows a picture gallery card with a single picture taken from card.image rather than from the
 * URL list. The base class binds the shared parts first and then calls _showItemData.
 */
package com.wellatro.news.ui.newslist.cardWidgets.picturegallery;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.image.YdRatioImageView;
import com.wellatro.news.ui.newslist.newstructure.card.helper.CommonNewsCardViewHelper;
import com.wellatro.news.util.FontUtil;
import com.wellatro.news.util.ImageUtil;

public class PictureGallery1PictureViewHolder extends PictureGalleryBaseViewHolder {
	private final YdRatioImageView img;
	public PictureGallery1PictureViewHolder(ViewGroup parent) {
		super(parent, R.layout.card_picturegallery_one_picture, CommonNewsCardViewHelper.createFrom());
        img = (YdRatioImageView) findViewById(R.id.news_image);
        // Looks up news_title again, the same id that the base class stores as titleView, only to
        // set its text size.
        TextView tvTitle = (TextView) findViewById(R.id.news_title);
        tvTitle.setTextSize(FontUtil.getAdjustedFontSize(17));
	}

    @Override
    public void _showItemData() {
        // A null or empty image, or image downloading turned off, hides both the picture and the
        // count.
        if (!TextUtils.isEmpty(card.image) && ImageUtil.shouldDownloadImage()) {
        	img.setVisibility(View.VISIBLE);
        	img.setCustomizedImageSize(900, 600);
        	img.setImageUrl(card.image, 5, false);
        	pictureNumber.setVisibility(View.VISIBLE);
        } else {
        	img.setVisibility(View.GONE);
        	pictureNumber.setVisibility(View.GONE);
        }
    }
}
