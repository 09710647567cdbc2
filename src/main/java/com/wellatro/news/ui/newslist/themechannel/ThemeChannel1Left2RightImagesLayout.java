/*
 * Fills a one-large, two-small image grid from a content card. Every constructor calls init, which
 * inflates the item layout into this view and caches the child views. setData then loads the
 * card's first three image URLs into the large view and the two small ones. It shows a
 * picture-count label only for gallery cards, and only when image download is allowed. setData
 * depends on the views that init cached, so it must come after construction.
 */
package com.wellatro.news.ui.newslist.themechannel;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.data.card.ContentCard;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.image.YdRatioImageView;
import com.wellatro.news.ui.newslist.data.PictureGalleryCard;
import com.wellatro.news.util.ImageUtil;

public class ThemeChannel1Left2RightImagesLayout extends LinearLayout {
    private Context mContext;
    private YdRatioImageView mOneImageView;
    private LinearLayout mRightImageLayout;
    private YdNetworkImageView mTwoImageView;
    private YdNetworkImageView mThreeImageView;
    protected TextView pictureNumber;
    private ContentCard mCard;

    public ThemeChannel1Left2RightImagesLayout(Context context) {
        super(context);
        init(context);
    }

    public ThemeChannel1Left2RightImagesLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ThemeChannel1Left2RightImagesLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        // Inflating with this view as the root attaches the children directly to it, so the
        // findViewById calls below search the inflated tree.
        LayoutInflater.from(mContext).inflate(R.layout.card_themechannel_1_left_2_right_images_item, this);

        mOneImageView = findViewById(R.id.news_img1);
        mRightImageLayout = findViewById(R.id.right_image_layout);
        mTwoImageView = findViewById(R.id.news_img2);
        mThreeImageView = findViewById(R.id.news_img3);
        pictureNumber = findViewById(R.id.picture_number);
    }

    /**
     * Precondition: card.imageUrls must hold at least three entries, because indexes 0, 1 and 2
     * are read without a check. ThemeChannelMultiImageCardView only calls this when the list size
     * is 3 or more.
     */
    public void setData(@NonNull ContentCard card) {
        mCard = card;

        mOneImageView.setVisibility(VISIBLE);
        // The large view asks for 900 by 600 and the two small ones for 300 by 200, so all three
        // requests share a 3:2 shape.
        mOneImageView.setCustomizedImageSize(900, 600);
        mOneImageView.setImageUrl(mCard.imageUrls.get(0), 5, false);

        mTwoImageView.setVisibility(VISIBLE);
        mTwoImageView.setCustomizedImageSize(300, 200);
        mTwoImageView.setImageUrl(mCard.imageUrls.get(1), 5, false);

        mThreeImageView.setVisibility(VISIBLE);
        mThreeImageView.setCustomizedImageSize(300, 200);
        mThreeImageView.setImageUrl(mCard.imageUrls.get(2), 5, false);

        // A gallery with 12 items shows the unit string filled with "12". A gallery with 0 or 1
        // items shows the generic more-pictures string instead. The else branch sets GONE so a
        // reused view does not keep a label from an earlier gallery card.
        if (mCard instanceof PictureGalleryCard && ImageUtil.shouldDownloadImage()) {
            pictureNumber.setVisibility(VISIBLE);
            int len = ((PictureGalleryCard) mCard).gallery_items.length;
            if (len > 1) {
                pictureNumber.setText(getResources().getString(R.string.picture_gallery_unit, String.valueOf(len)));
            } else {
                pictureNumber.setText(getResources().getString(R.string.picture_gallery_more_picture));
            }
        } else {
            pictureNumber.setVisibility(GONE);
        }
    }
}
