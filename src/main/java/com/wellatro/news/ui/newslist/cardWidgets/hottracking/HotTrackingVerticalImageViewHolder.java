/*
 * Shows a hot tracking card as a tall tile, half the screen width wide, with a vertical banner,
 * title, optional play-count text and optional label. Tapping the tile opens VineNavigator's hot
 * tracking screen for the bound document, so a tile must be bound before it is clicked.
 */
package com.wellatro.news.ui.newslist.cardWidgets.hottracking;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.image.YdRatioImageView;
import com.wellatro.news.ui.content.video.vine.VineConsts;
import com.wellatro.news.ui.content.video.vine.VineNavigator;
import com.wellatro.news.ui.newslist.data.HotTrackingCard;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.nightmode.widget.YdTextView;
import com.wellatro.terra.BaseViewHolder;

public class HotTrackingVerticalImageViewHolder extends BaseViewHolder<HotTrackingCard>
        implements View.OnClickListener {

    /**
     * Pixels taken out of the screen width before it is halved between two tiles.
     */
    private static final int WIDTH_SPACE = 2;
    public YdRatioImageView mImageView;

    private final TextView mViewCount;
    private final TextView mVideoThumbUp;
    private final YdTextView mTitle;
    private HotTrackingCard mCard;
    private YdTextView labelTextView;

    public HotTrackingVerticalImageViewHolder(ViewGroup parent) {
        super(parent, R.layout.hottracking_vertical_image_item);
        mImageView = (YdRatioImageView) itemView.findViewById(R.id.image);
        mViewCount = (TextView) itemView.findViewById(R.id.viewCount);
        mVideoThumbUp = (TextView) itemView.findViewById(R.id.video_thumb_up);
        mTitle = (YdTextView) itemView.findViewById(R.id.title);
        labelTextView = (YdTextView) itemView.findViewById(R.id.card_hot_tracking_label_text_view);
        itemView.setOnClickListener(this);
    }

    @Override
    public void onBindViewHolder(HotTrackingCard data) {
        mCard = data;
        float heightToWidth = 1.6F;
        mImageView.setLengthWidthRatio(heightToWidth);
        // On a 1080px-wide screen this gives (1080 - 2) / 2 = 539 wide and 539 * 1.6 = 862.4,
        // truncated to 862 high.
        int width = (DensityUtil.getScreenWidth() - WIDTH_SPACE) / 2;
        int height = (int) (width * heightToWidth);
        mImageView.withImageUrl(mCard.getDocInfo().banner_vertical_media).withDirectUrl(false).
                withCustomizedImageSize(width, height).withImageSize(7).build();

        String viewCount = mCard.getDocInfo().vineTopicPlayNumDesc;
        // The count text is hidden when null or empty; setText still runs either way.
        boolean visible = !TextUtils.isEmpty(viewCount);
        mViewCount.setVisibility(visible ? View.VISIBLE : View.GONE);
        mViewCount.setText(viewCount);
        mTitle.setText(mCard.getDocInfo().title);

        // The label shows only when the card has a label object with non-empty text; otherwise it
        // is hidden, so a recycled tile drops an old label.
        if (mCard.cardLabel == null || TextUtils.isEmpty(mCard.cardLabel.text)) {
            labelTextView.setVisibility(View.GONE);
        } else {
            labelTextView.setText(mCard.cardLabel.text);
            labelTextView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        new VineNavigator(getContext(), VineConsts.TYPE_HOT_TRACKING)
                .fromHotTracking()
                .setActionDocid(mCard.getDocInfo().docid)
                .navigate(getContext());
    }
}
