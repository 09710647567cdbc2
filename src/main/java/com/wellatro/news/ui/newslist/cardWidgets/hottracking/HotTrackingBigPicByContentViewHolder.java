/*
 * Binds a hot-tracking big-picture card into the content-page layout. It picks a cover image,
 * colors the header label, sets the title, lists the standpoint avatars starting from the card's
 * current index, and shows the paster text. onBindViewHolder must run with a non-null card before
 * the card is clicked, because reportOnline reads the item stored there. The image ratio and
 * avatar spacing differ from the plain big-picture holder.
 */
package com.wellatro.news.ui.newslist.cardWidgets.hottracking;

import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.image.YdRatioImageView;
import com.wellatro.news.report.card.CardClickReporter;
import com.wellatro.news.ui.comment.data.CommentViewItem;
import com.wellatro.news.ui.newslist.data.HotTrackingBigPicCard;
import com.wellatro.news.util.ColorUtil;
import com.wellatro.news.util.DensityUtil;

public class HotTrackingBigPicByContentViewHolder extends HotTrackingViewHolder<HotTrackingBigPicCard> {
    private final TextView mLabelTextView;
    private final TextView mTitleTextView;
    private final YdRatioImageView mImageView;
    private final CircularAvatarLayout mCircularAvatarLayout;
    private final TextView mDescTextView;

    /**
     * Stored by onBindViewHolder and later passed to CardClickReporter by reportOnline; it stays
     * null until the first bind with a non-null card.
     */
    private CommentViewItem<?> item;

    public HotTrackingBigPicByContentViewHolder(ViewGroup parent) {
        super(parent, R.layout.card_hot_tracking_big_pic_by_content);

        mLabelTextView = (TextView) findViewById(R.id.card_hot_tracking_big_pic_label_text_view);
        mTitleTextView = (TextView) findViewById(R.id.card_hot_tracking_big_pic_title_text_view);
        mImageView = (YdRatioImageView) findViewById(R.id.card_hot_tracking_big_pic_image_view);
        // Uses a 0.5 ratio, while the plain big-picture holder uses 0.5625.
        mImageView.setLengthWidthRatio(0.5f);
        mCircularAvatarLayout = (CircularAvatarLayout) findViewById(R.id.card_hot_tracking_big_pic_circular_avatar_layout);
        mCircularAvatarLayout.setOffset(DensityUtil.dp2px(5));
        mDescTextView = (TextView) findViewById(R.id.card_hot_tracking_big_pic_avatar_desc_text_view);
    }

    /**
     * This is not an override: it takes the comment item as an extra argument. A null card returns
     * at once, so the views, mCard and item all keep whatever the previous bind left.
     */
    public void onBindViewHolder(CommentViewItem<?> item, HotTrackingBigPicCard card) {
        if (card == null) {
            return;
        }

        this.item = item;
        mCard = card;

        // Prefers the doc's single image, then the first entry of imageUrls, and otherwise loads
        // an empty URL.
        String imageUrl = "";
        if (!TextUtils.isEmpty(card.getDocInfo().image)) {
            imageUrl = card.getDocInfo().image;
        } else if (card.getDocInfo().imageUrls != null && !card.getDocInfo().imageUrls.isEmpty()) {
            imageUrl = card.getDocInfo().imageUrls.get(0);
        }
        mImageView.withImageUrl(imageUrl)
                .withDirectUrl(false)
                .withImageSize(1)
                .withRadius(DensityUtil.dp2px(3F))
                .withHideRadiusSide(3)
                .build();

        //bind label
        if (card.mDisplayInfo != null) {
            mLabelTextView.setText(card.mDisplayInfo.headerName);
            // Passes red_ed2626 to ColorUtil as the fallback for headerNameBgColor.
            int bgColor = ColorUtil.getIntColor(card.mDisplayInfo.headerNameBgColor, R.color.red_ed2626);
            GradientDrawable gradientDrawable = (GradientDrawable) mLabelTextView.getBackground();
            // mutate gives this view its own drawable state, so setting the color does not recolor
            // other views that share the background drawable.
            gradientDrawable.mutate();
            gradientDrawable.setColor(bgColor);
        } else {
            // Clears the text and restores the default red so a recycled view does not keep the
            // previous card's label.
            mLabelTextView.setText("");
            GradientDrawable gradientDrawable = (GradientDrawable) mLabelTextView.getBackground();
            gradientDrawable.mutate();
            gradientDrawable.setColor(ContextCompat.getColor(getContext(), R.color.red_ed2626));
        }

        if (card.getDocInfo() != null) {
            mTitleTextView.setText(card.getDocInfo().title);
        }

        // Rotates the standpoints so the current one comes first. For example, with 4 standpoints
        // and current index 2, the profile URLs are placed in the order 2, 3, 0, 1.
        String[] sources = new String[card.getStandpoints().size()];
        int index = 0;
        for (int i = card.getCurrentIndex(); i < sources.length; i++) {
            sources[index++] = card.getStandpoints().get(i).getProfileUrl();
        }
        for (int i = 0; i < card.getCurrentIndex(); i++) {
            sources[index++] = card.getStandpoints().get(i).getProfileUrl();
        }
        // Avatars use a 10dp value here, against 6dp in the plain big-picture holder.
        mCircularAvatarLayout.setImageSources(sources, DensityUtil.dp2px(10));

        mDescTextView.setText(card.getPaster());

        itemView.setOnClickListener(this);
    }

    @Override
    protected void reportOnline() {
        // Reports with the fixed id from getUniqueId and the item stored at bind time.
        CardClickReporter.getInstance().reportClickEvent(getUniqueId(), item);
    }

    protected String getUniqueId() {
        return "NewsContentView";
    }

    @Override
    protected boolean isContentCard() {
        return true;
    }
}
