/*
 * Theme card showing a single content item as an image with a title, comment count and an optional
 * video or gallery marker. It also has a ThemeSpecialSquareItem updated from the whole card, and a
 * header with a more arrow. _initWidgets binds the child views once and routes the bottom feedback
 * button to this view's onClick. _showItemData fills everything from the first element of
 * mCardData.contentList. Taps on the content area and on the square item both open that first item
 * through the helper, and differ only in the page-source code they pass.
 */
package com.wellatro.news.ui.newthememode.cardview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.wellatro.news.R;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.image.YdGifView;
import com.wellatro.news.ui.newslist.FeedUiController;
import com.wellatro.news.ui.newslist.data.PictureGalleryCard;
import com.wellatro.news.ui.newslist.data.VideoCard;
import com.wellatro.news.ui.newslist.data.VideoLiveCard;
import com.wellatro.news.ui.newthememode.widget.ThemeSpecialSquareItem;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.news.util.ResourceUtil;
import com.wellatro.nightmode.widget.YdRelativeLayout;
import com.wellatro.nightmode.widget.YdTextView;

/**
 * Purpose: 一图三行
 */
public class ThemeSpecialSquareCardView extends ThemeSpecialBaseCardView implements FeedUiController.ISupportPaddingAdjustment {

    private YdGifView mGifView;
    private ImageView mBottomFbButton;
    private ImageView mVideoTag;
    private ThemeSpecialSquareItem mSquareItem;
    private YdTextView mCommentCount;

    private YdRelativeLayout rlContentLayout;
    private YdTextView tvTitle;
    private YdTextView tvLabel;//图集标记

    public ThemeSpecialSquareCardView(Context context) {
        super(context);
    }

    public ThemeSpecialSquareCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected ThemeSpecialSquareCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    @Override
    void _initWidgets() {
        mGifView = (YdGifView) findViewById(R.id.ivImage);
        mVideoTag = (ImageView) findViewById(R.id.video_play_button);
        mSquareItem = (ThemeSpecialSquareItem) findViewById(R.id.square_item);
        mCommentCount = (YdTextView) findViewById(R.id.comment_count);
        tvTitle = (YdTextView) findViewById(R.id.tvTitle);
        rlContentLayout = (YdRelativeLayout) findViewById(R.id.rlContentLayout);
        tvLabel=(YdTextView) findViewById(R.id.tvLabel);

        mBottomFbButton = (ImageView) findViewById(R.id.bottom_btnToggle);
        mBottomFbButton.setOnClickListener(this);
    }

    @Override
    void _showItemData() {
        // 目前,一图三行卡片,服务端保证只有一个元素
        Card card = mCardData.contentList != null && !mCardData.contentList.isEmpty()
                ? mCardData.contentList.get(0) : null;

        if (mCardData != null && mCardData.contentList != null && mCardData.contentList.size() >= 1) {
            tvTitle.setText(card.title);

            // Width and height both use the same dimension, so the image is requested square.
            showGif(mGifView, card.image, DensityUtil.dp2pxUsingDimenId(R.dimen.theme_square_image_width),
                    DensityUtil.dp2pxUsingDimenId(R.dimen.theme_square_image_width));
            if (card instanceof VideoLiveCard || card instanceof VideoCard) {
                // 显示视频标记
                mVideoTag.setVisibility(View.VISIBLE);
            } else {
                mVideoTag.setVisibility(View.GONE);
            }
            // The count is turned into text and the existing suffix is appended, so 12 comments
            // shows 12 followed by that suffix.
            mCommentCount.setText(String.valueOf(card.commentCount) + "评");
        }

        // instanceof is false for null, so a missing card hides the label. A gallery of 5 fills
        // the unit string with "5", while 0 or 1 items show the generic more-pictures string.
        if (card instanceof PictureGalleryCard && ((PictureGalleryCard) card).gallery_items != null) {
            int gallerySize = ((PictureGalleryCard) card).gallery_items.length;
            if (gallerySize > 1) {
                tvLabel.setText(ResourceUtil.getString(R.string.picture_gallery_unit, String.valueOf(gallerySize)));
            } else {
                tvLabel.setText(ResourceUtil.getString(R.string.picture_gallery_more_picture));
            }
            tvLabel.setVisibility(View.VISIBLE);
        } else {
            tvLabel.setVisibility(View.GONE);
        }

        header.setThemeIcon(mCardData.mDisplayInfo.headerIcon, -2, -2, false)
                .setTitle(mCardData.mDisplayInfo.headerName, false)
                .showMoreArrow(true, mCardData.mDisplayInfo.footerTitle);

        mSquareItem.updateInfo(mCardData);
        // Both listeners call reportData, which reads the first element of contentList. Only the
        // page-source code differs: 2502 here and 300 for the square item.
        rlContentLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                reportData(2502);
            }
        });
        mSquareItem.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                reportData(300);
            }
        });
        mBottomFbButton.setVisibility(mCardData.newsFeedBackFobidden ? GONE : VISIBLE);
    }

    private void reportData(int pageFrom) {
        mHelper.launchChannelOrVideo(mContext, mCardData.contentList.get(0), null, 0, pageFrom);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.card_theme_special_square_cardview;
    }

    @Override
    public void adjustCardViewPadding() {
        FeedUiController.getInstance().adjustCardViewPadding(this);
    }

    @Override
    public void onClick(View v) {
        // The bottom feedback button has this view as its listener, so its taps arrive here and
        // pass that button to clickFeedBack. All other ids fall through to the base handler.
        if (v.getId() == R.id.bottom_btnToggle) {
            clickFeedBack(mBottomFbButton);
        } else {
            super.onClick(v);
        }
    }

}
