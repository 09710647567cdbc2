/*
 * Binds a theme topic card to a square layout that shows the first content item's title, square
 * image, video tag, comment count and gallery label, along with a header and a
 * ThemeSpecialSquareItem. The constructor inflates the layout and caches every view once, and the
 * overridden _showItemData fills those views from mCardData. Clicks on the content area and on the
 * square item both open the first content item through actionHelper, each with its own method
 * code. The feedback button is handled in onClick.
 */
package com.wellatro.news.ui.newthememode.cardview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.wellatro.news.R;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.image.YdGifView;
import com.wellatro.news.ui.newslist.data.PictureGalleryCard;
import com.wellatro.news.ui.newslist.data.VideoCard;
import com.wellatro.news.ui.newslist.data.VideoLiveCard;
import com.wellatro.news.ui.newthememode.presenter.ThemeSpecialTopicActionHelper;
import com.wellatro.news.ui.newthememode.widget.ThemeSpecialSquareItem;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.news.util.ResourceUtil;
import com.wellatro.nightmode.widget.YdRelativeLayout;
import com.wellatro.nightmode.widget.YdTextView;

import java.util.ArrayList;
import java.util.List;

public class ThemeSpecialSquareViewHolder extends ThemeSpecialBaseViewHolder {

    private YdGifView mGifView;
    private ImageView mVideoTag;
    private ThemeSpecialSquareItem mSquareItem;
    private YdTextView mCommentCount;
    private ImageView mBottomFbButton;
    private YdTextView tvTitle;
    private YdRelativeLayout rlContentLayout;
    private YdTextView tvLabel;

    public ThemeSpecialSquareViewHolder(ViewGroup parent) {
        super(parent, R.layout.card_theme_special_square_cardview, ThemeSpecialTopicActionHelper.createFrom());
        initWidgets();
    }

    private void initWidgets() {
        mGifView = (YdGifView) findViewById(R.id.ivImage);
        mVideoTag = (ImageView) findViewById(R.id.video_play_button);
        mSquareItem = (ThemeSpecialSquareItem) findViewById(R.id.square_item);
        mCommentCount = (YdTextView) findViewById(R.id.comment_count);
        tvTitle = (YdTextView) findViewById(R.id.tvTitle);
        rlContentLayout = (YdRelativeLayout) findViewById(R.id.rlContentLayout);
        tvLabel = (YdTextView) findViewById(R.id.tvLabel);

        mBottomFbButton = (ImageView) findViewById(R.id.bottom_btnToggle);
        // The holder itself is the listener, so onClick can catch this button before the base
        // class handles other clicks.
        mBottomFbButton.setOnClickListener(this);
    }

    @Override
    void _showItemData() {
        // Only the first card of contentList is shown. subCard is null when the list is null or
        // empty, and then the block below is skipped, leaving the title, image, tag and count as
        // they were.
        Card subCard = (mCardData.contentList != null && !mCardData.contentList.isEmpty()) ? mCardData.contentList.get(0) : null;
        if (mCardData.contentList != null && mCardData.contentList.size() >= 1) {
            tvTitle.setText(subCard.title);
            // The width dimension is passed for both width and height, so the image is requested
            // as a square.
            showGif(mGifView, subCard.image, DensityUtil.dp2pxUsingDimenId(R.dimen.theme_square_image_width), DensityUtil.dp2pxUsingDimenId(R.dimen.theme_square_image_width));
            // Live and regular video cards both show the play tag. Any other type hides it, so a
            // recycled view does not keep it.
            if (subCard instanceof VideoLiveCard || subCard instanceof VideoCard) {
                mVideoTag.setVisibility(View.VISIBLE);
            } else {
                mVideoTag.setVisibility(View.GONE);
            }
            // Appends a fixed suffix to the count, so a count of 12 becomes 12 followed by that
            // suffix.
            mCommentCount.setText(String.valueOf(subCard.commentCount) + "评");

            // Exposure is stored only for the displayed first card, wrapped in a one-element list.
            List<Card> cardList = new ArrayList<>();
            cardList.add(subCard);
            storageCardExposeOnlineInfo(cardList);
        }

        // A null subCard fails instanceof and hides the label. A gallery of 5 items gets the unit
        // string filled with "5". With 0 or 1 item it gets the more-pictures string, and a null
        // gallery array hides the label.
        if (subCard instanceof PictureGalleryCard) {
            PictureGalleryCard pictureGalleryCard = (PictureGalleryCard) subCard;
            if (pictureGalleryCard.gallery_items != null) {
                int picCount = pictureGalleryCard.gallery_items.length;
                if (picCount > 1) {
                    tvLabel.setText(ResourceUtil.getString(R.string.picture_gallery_unit, String.valueOf(picCount)));
                } else {
                    tvLabel.setText(ResourceUtil.getString(R.string.picture_gallery_more_picture));
                }
                tvLabel.setVisibility(View.VISIBLE);
            } else {
                tvLabel.setVisibility(View.GONE);
            }

        } else {
            tvLabel.setVisibility(View.GONE);
        }

        header.setThemeIcon(mCardData.mDisplayInfo.headerIcon, -2, -2, false)
                .setTitle(mCardData.mDisplayInfo.headerName, false)
                .showMoreArrow(true, mCardData.mDisplayInfo.footerTitle);

        mSquareItem.updateInfo(mCardData);

        // Listeners are set again on every bind, so they read the current mCardData. Both pass an
        // int method code that reportData forwards unchanged.
        rlContentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reportData(2502);
            }
        });

        mSquareItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reportData(300);
            }
        });

        // Hidden when feedback is forbidden for this card, shown otherwise.
        mBottomFbButton.setVisibility(mCardData.newsFeedBackFobidden ? View.GONE : View.VISIBLE);
    }

    /**
     * Opens the first content item through actionHelper, passing null and 0 as the middle
     * arguments. It reads contentList.get(0), so it expects a non-empty list at click time.
     */
    private void reportData(int method) {
        actionHelper.launchChannelOrVideo(getContext(), mCardData.contentList.get(0), null, 0, method);
    }

    /**
     * Feedback button clicks are consumed here and return early. Every other view id goes to the
     * base handler.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bottom_btnToggle) {
            clickFeedBack(mBottomFbButton);
            return;
        }
        super.onClick(v);
    }


    /**
     * Adds no behaviour of its own. Having a separate class per display type lets the factory map
     * type 82 and type 81 to distinct holder classes that share the same layout and binding.
     */
    public static class ThemeSpecialSquareDtype82CardParentViewHolder extends ThemeSpecialSquareViewHolder {
        public ThemeSpecialSquareDtype82CardParentViewHolder(ViewGroup parent) {
            super(parent);
        }
    }

    public static class ThemeSpecialSquareDtype81CardParentViewHolder extends
            ThemeSpecialSquareViewHolder {
        public ThemeSpecialSquareDtype81CardParentViewHolder(ViewGroup parent) {
            super(parent);
        }
    }
}
