/*
 * Binds one Card into a self-inflated tile with an image, a title, a corner label and a
 * play-button overlay. Each constructor calls init, which inflates the layout into this view and
 * caches the child views, and setData then fills them. The label comes from the card's runtime
 * type: a duration for live or regular video cards, a picture count for galleries, and hidden
 * otherwise. The play button is decided separately, from the card's cType string.
 */
package com.wellatro.news.ui.newslist.cardWidgets.wemedia.widgets;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.wellatro.news.R;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.ui.newslist.data.PictureGalleryCard;
import com.wellatro.news.ui.newslist.data.VideoCard;
import com.wellatro.news.ui.newslist.data.VideoLiveCard;
import com.wellatro.news.ui.pinch2zoom.MathUtils;
import com.wellatro.news.util.ResourceUtil;
import com.wellatro.nightmode.widget.YdImageView;
import com.wellatro.nightmode.widget.YdTextView;

public class WemediaTopChannelItemCardView extends RelativeLayout {
    private static final String TAG = "ThemeSpecialArticlePicChildViewHolder";

    private YdNetworkImageView imageView;
    private YdTextView tvTitle;
    private YdTextView tvLabel;
    private YdImageView videoPlayButton;
    /**
     * Assigned only for a non-null card, so a later setData(null) leaves the previous card here.
     */
    private Card mCard;

    public WemediaTopChannelItemCardView(Context context) {
        super(context);
        init();
    }

    public WemediaTopChannelItemCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WemediaTopChannelItemCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // attachToRoot is true, so the inflated views become children of this layout, and the
        // findViewById calls below find them directly.
        LayoutInflater.from(getContext()).inflate(R.layout.wemedia_top_channel_item_view, this, true);
        tvTitle = (YdTextView) findViewById(R.id.tvTitle);
        tvLabel = (YdTextView) findViewById(R.id.tvLabel);
        videoPlayButton = (YdImageView) findViewById(R.id.video_play_button);
        imageView = (YdNetworkImageView) findViewById(R.id.ivImage);
    }

    public void setData(Card card) {
        // A null card blanks the image and title and hides the label and play button with
        // INVISIBLE, so they keep their space; the other branches use GONE for the label instead.
        if (card == null) {
            imageView.setImageUrl("", 0, false);
            tvTitle.setText("");
            tvLabel.setVisibility(View.INVISIBLE);
            videoPlayButton.setVisibility(View.INVISIBLE);
        } else {
            mCard = card;
            imageView.setCustomizedImageSize(500, 333);
            imageView.setImageUrl(mCard.image, 5, false);
            tvTitle.setText(mCard.title);
            showVideoButton(mCard, videoPlayButton);
            // The first matching instanceof branch wins, so this order decides which cast and
            // duration field are used for a card.
            if (mCard instanceof VideoLiveCard) {
                String topTag =MathUtils.getDurationString(((VideoLiveCard) mCard).videoDuration);
                tvLabel.setText(topTag);
                // When the formatted duration is empty, the label is removed from the layout
                // instead of showing blank.
                tvLabel.setVisibility(TextUtils.isEmpty(topTag) ? View.GONE : View.VISIBLE);
            } else if (mCard instanceof VideoCard) {
                String topTag = MathUtils.getDurationString(((VideoCard) mCard).videoDuration);
                tvLabel.setText(topTag);
                tvLabel.setVisibility(TextUtils.isEmpty(topTag) ? View.GONE : View.VISIBLE);
            } else if (mCard instanceof PictureGalleryCard && ((PictureGalleryCard) mCard).gallery_items != null) {

                int gallerySize = ((PictureGalleryCard) mCard).gallery_items.length;
                // For example, 4 items format picture_gallery_unit with "4", while 1 or 0 items
                // show the fixed picture_gallery_more_picture string; either way the label is made
                // visible.
                if (gallerySize > 1) {
                    tvLabel.setText(ResourceUtil.getString(R.string.picture_gallery_unit, String.valueOf(gallerySize)));
                } else {
                    tvLabel.setText(ResourceUtil.getString(R.string.picture_gallery_more_picture));
                }
                tvLabel.setVisibility(View.VISIBLE);
            } else {
                tvLabel.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The play button is VISIBLE only for cType "video_live" or "video"; any other value,
     * including null, gives INVISIBLE, because equals is called on the literal.
     */
    private void showVideoButton(Card card, View videoPlayButton) {
        if (card == null) {
            return;
        }

        if (videoPlayButton == null) {
            return;
        }
        videoPlayButton.setVisibility("video_live".equals(card.cType) || "video".equals(card.cType) ? View.VISIBLE : View.INVISIBLE);
    }
}
