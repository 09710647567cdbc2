/*
 * A text tag that shows how many pictures a gallery card holds, built on YdTextView with the three
 * standard view constructors. onBindData is called per card and decides both whether the tag is
 * visible and what it says.
 */
package com.wellatro.news.ui.newslist.cardWidgets.picturegallery;

import android.content.Context;
import android.util.AttributeSet;

import com.wellatro.news.R;
import com.wellatro.news.ui.newslist.data.PictureGalleryCard;
import com.wellatro.news.util.ImageUtil;
import com.wellatro.nightmode.widget.YdTextView;

public class PictureGalleryImageCountTagView extends YdTextView {
    public PictureGalleryImageCountTagView(Context context) {
        super(context);
    }

    public PictureGalleryImageCountTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PictureGalleryImageCountTagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void init() {
        setBackgroundDrawable(getResources().getDrawable(R.drawable.pic_number_bg_ns));
        setTextColor(getResources().getColor(R.color.white_ffffff));
    }

    public void onBindData(PictureGalleryCard card) {
        // Image count only matters when images are downloaded. gallery_items is read without a
        // null check in this branch, so the card must carry a non-null array. With 3 items the tag
        // shows the picture_gallery_unit string filled with "3". With 0 or 1 item it shows the
        // generic more-pictures string.
        if (ImageUtil.shouldDownloadImage()) {
            setVisibility(VISIBLE);
            int imgSize = card.gallery_items.length;
            if (imgSize > 1) {
                setText(getResources().getString(R.string.picture_gallery_unit, String.valueOf(imgSize)));
            } else {
                setText(getResources().getString(R.string.picture_gallery_more_picture));
            }
        } else {
            // GONE rather than INVISIBLE, so the tag takes no layout space when images are off.
            setVisibility(GONE);
        }
    }
}
