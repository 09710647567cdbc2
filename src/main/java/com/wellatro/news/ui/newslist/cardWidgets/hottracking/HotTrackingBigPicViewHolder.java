/*
 * Default big-picture hot-tracking card holder and the base for the Vine variant. The constructor
 * finds every view once. Bind picks a cover image, colors the header label, sets the title, lists
 * the standpoint avatars starting from the current index, and shows the paster text. It then
 * resets the bottom row: the topic label is visible, and the play button and tag icon are hidden.
 * The protected fields let the subclass change these views after this bind has run.
 */
package com.wellatro.news.ui.newslist.cardWidgets.hottracking;

import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.image.YdRatioImageView;
import com.wellatro.news.ui.newslist.data.HotTrackingBigPicCard;
import com.wellatro.news.util.ColorUtil;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.yd_annotations.card.CreateByFactory;

@CreateByFactory(
        contentType = "hot_tracking",
        createBy = "CardFactoryForHotTracking"
)
public class HotTrackingBigPicViewHolder extends HotTrackingViewHolder<HotTrackingBigPicCard> {
    protected final TextView mLabelTextView;
    private final TextView mTitleTextView;
    private final YdRatioImageView mImageView;
    protected final CircularAvatarLayout mCircularAvatarLayout;
    protected final TextView mDescTextView;
    /**
     * Non-final protected views are read and changed by the Vine subclass after this class's bind.
     */
    protected TextView mBottomLabeltextView;
    protected ImageView mVideoPlayButton;
    protected YdNetworkImageView mBottomIconView;

    public HotTrackingBigPicViewHolder(ViewGroup parent) {
        super(parent, R.layout.card_hot_tracking_big_pic);

        mLabelTextView = (TextView) findViewById(R.id.card_hot_tracking_big_pic_label_text_view);
        mTitleTextView = (TextView) findViewById(R.id.card_hot_tracking_big_pic_title_text_view);
        mImageView = (YdRatioImageView) findViewById(R.id.card_hot_tracking_big_pic_image_view);
        // 0.5625 equals 9/16.
        mImageView.setLengthWidthRatio(0.5625f);
        mCircularAvatarLayout = (CircularAvatarLayout) findViewById(R.id.card_hot_tracking_big_pic_circular_avatar_layout);
        mCircularAvatarLayout.setOffset(DensityUtil.dp2px(1));
        mDescTextView = (TextView) findViewById(R.id.card_hot_tracking_big_pic_avatar_desc_text_view);
        mBottomLabeltextView = (TextView) findViewById(R.id.card_hot_tracking_big_pic_subject_label_view);

        mVideoPlayButton = (ImageView) findViewById(R.id.video_play_button);
        mBottomIconView = (YdNetworkImageView) findViewById(R.id.card_hot_tracking_big_pic_icon);
    }

    @Override
    public void onBindViewHolder(HotTrackingBigPicCard card) {
        // A null card returns early and leaves the previous card's content in the views.
        if (card == null) {
            return;
        }
        mCard = card;

        // Prefers the doc's single image, then the first entry of imageUrls, and otherwise uses an
        // empty URL.
        String imageUrl;
        if (!TextUtils.isEmpty(card.getDocInfo().image)) {
            imageUrl = card.getDocInfo().image;
        } else if (card.getDocInfo().imageUrls != null && !card.getDocInfo().imageUrls.isEmpty()) {
            imageUrl = card.getDocInfo().imageUrls.get(0);
        } else {
            imageUrl = "";
        }
        mImageView.setImageUrl(imageUrl, 1, false);

        //bind label
        if (card.mDisplayInfo != null) {
            mLabelTextView.setText(card.mDisplayInfo.headerName);
            int bgColor = ColorUtil.getIntColor(card.mDisplayInfo.headerNameBgColor, R.color.red_ed2626);
            GradientDrawable gradientDrawable = (GradientDrawable) mLabelTextView.getBackground();
            // mutate keeps the color change from reaching other views that share this background
            // drawable.
            gradientDrawable.mutate();
            gradientDrawable.setColor(bgColor);
        } else {
            // Clears the text and restores the default red so a recycled view shows no stale
            // label.
            mLabelTextView.setText("");
            GradientDrawable gradientDrawable = (GradientDrawable) mLabelTextView.getBackground();
            gradientDrawable.mutate();
            gradientDrawable.setColor(ContextCompat.getColor(getContext(), R.color.red_ed2626));
        }

        if (card.getDocInfo() != null) {
            mTitleTextView.setText(card.getDocInfo().title);
        }

        // Rotates the standpoints so the current one comes first. For example, with 3 standpoints
        // and current index 1, the profile URLs are placed in the order 1, 2, 0.
        String[] sources = new String[card.getStandpoints().size()];
        int index = 0;
        for (int i = card.getCurrentIndex(); i < sources.length; i++) {
            sources[index++] = card.getStandpoints().get(i).getProfileUrl();
        }
        for (int i = 0; i < card.getCurrentIndex(); i++) {
            sources[index++] = card.getStandpoints().get(i).getProfileUrl();
        }
        mCircularAvatarLayout.setImageSources(sources, DensityUtil.dp2px(6));

        mDescTextView.setText(card.getPaster());

        itemView.setOnClickListener(this);

        // Each bind resets these views because holders are recycled, and the Vine subclass hides
        // the topic label and may show the icon after this runs.
        mBottomLabeltextView.setText(getResources().getString(R.string.tag_topic));
        mBottomLabeltextView.setVisibility(View.VISIBLE);
        mVideoPlayButton.setVisibility(View.GONE);
        mBottomIconView.setVisibility(View.GONE);
    }
}
