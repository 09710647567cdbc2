/*
 * Renders one tile of a special-topic strip that can hold image posts, user posts and videos. init
 * sizes the tile and a square image frame from the screen width, then picks a border drawable from
 * the night-mode setting. onBind fills the shared base state and then tests the card's runtime
 * type to choose the corner label, the author line and the summary. These checks run in a fixed
 * order, and the video-duration step comes last so it can overwrite the label set earlier.
 */
package com.wellatro.news.ui.newthememode.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.news.R;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.ContentCard;
import com.wellatro.news.image.YdRoundedImageView;
import com.wellatro.news.ui.newslist.data.IUgcInfo;
import com.wellatro.news.ui.newslist.data.VideoLiveCard;
import com.wellatro.news.ui.newthememode.ThemeItemData;
import com.wellatro.news.ui.newthememode.presenter.ThemeSpecialTopicActionHelper;
import com.wellatro.news.ui.pinch2zoom.MathUtils;
import com.wellatro.news.ui.yidianhao.feed.data.WeMediaHeader;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.nightmode.preference.NightModeConfig;
import com.wellatro.nightmode.widget.YdFrameLayout;
import com.wellatro.nightmode.widget.YdImageView;
import com.wellatro.nightmode.widget.YdRelativeLayout;
import com.wellatro.nightmode.widget.YdTextView;

public class ThemeSpecialJokeBeautyChildViewHolder extends ThemeBaseViewHolder {
    private final static String TAG = "ThemeSpecialJokeBeautyChildViewHolder";
    /**
     * init replaces this starting value during construction. The same width is used for the tile
     * and for both sides of the image.
     */
    private int mPicContainerWidth = DensityUtil.dp2px(45);
    private YdTextView tvTitleName;
    private YdTextView tvSummary;
    private YdTextView tvLabel;
    private YdRoundedImageView ivLogo;
    private YdImageView video_play_button;
    private YdRelativeLayout rlRoot;
    private YdFrameLayout flImageLayout;
    private final int ITEM_DIVIDE = DensityUtil.dp2pxUsingDimenId(R.dimen.theme_channel_joke_beauty_divider);

    public ThemeSpecialJokeBeautyChildViewHolder(View itemView) {
        super(itemView);
        init();
    }

    private void init() {
        tvTitleName = (YdTextView) itemView.findViewById(R.id.tvTitleName);
        tvLabel = (YdTextView) itemView.findViewById(R.id.tvLabel);
        rlRoot = (YdRelativeLayout) itemView.findViewById(R.id.rlRoot);
        tvSummary = (YdTextView) itemView.findViewById(R.id.tvSummary);
        flImageLayout = (YdFrameLayout) itemView.findViewById(R.id.flImageLayout);
        ivLogo = (YdRoundedImageView) itemView.findViewById(R.id.ivLogo);
        ivLogo.withRoundAsCircle(true);
        video_play_button = (YdImageView) itemView.findViewById(R.id.video_play_button);
        // Example: with mScreenWith 1080, ITEM_DEFAULT_MARGIN 45 and ITEM_DIVIDE 30, the width is
        // (1080 - 75) / 2.5 = 402.
        int hasUsedWith = ITEM_DEFAULT_MARGIN + ITEM_DIVIDE;
        mPicContainerWidth = (int) ((mScreenWith - hasUsedWith) * 1.0 / 2.5);
        adjustViewLayout();
        // The border drawable is chosen once, from the NightModeConfig value at construction time;
        // onBind does not revisit it.
        if (NightModeConfig.getInstance().getNightMode()) {
            rlRoot.setBackgroundResource(R.drawable.rectangle_border_1px_nt);
        } else {
            rlRoot.setBackgroundResource(R.drawable.rectangle_border_1px);
        }
    }

    private void adjustViewLayout() {
        ViewGroup.LayoutParams lp = rlRoot.getLayoutParams();
        lp.width = mPicContainerWidth;
        rlRoot.setLayoutParams(lp);

        // The image frame uses the tile width for both sides, giving a square that matches the
        // width and height passed to showGif in onBind.
        lp = flImageLayout.getLayoutParams();
        lp.width = mPicContainerWidth;
        lp.height = mPicContainerWidth;
        flImageLayout.setLayoutParams(lp);
    }

    public void onBind(ThemeItemData item, final int position, ThemeSpecialTopicActionHelper helper) {
        onBindData(item, position, helper);
        Card data = item.data;
        showGif(ivImage, data.image, mPicContainerWidth, mPicContainerWidth);

        // A ContentCard with more than one image URL gets the fixed multi-image label. Any other
        // card, a null list or a single-entry list hides the label with INVISIBLE, so its space
        // stays reserved.
        if (data instanceof ContentCard) {
            ContentCard card = (ContentCard) data;
            if (card.imageUrls != null && card.imageUrls.size() > 1) {
                tvLabel.setText("多图");
                tvLabel.setVisibility(View.VISIBLE);
            } else {
                tvLabel.setVisibility(View.INVISIBLE);
            }
        } else {
            tvLabel.setVisibility(View.INVISIBLE);
        }

        // The author line is chosen in priority order. A WeMediaHeader's channel name and image
        // come first, then the UGC nickname and profile when getUgcInfo is non-null. Otherwise a
        // fixed literal name and the local beauty drawable are used. Every branch sets both views
        // visible.
        if (data instanceof WeMediaHeader) {
            tvTitleName.setVisibility(View.VISIBLE);
            ivLogo.setVisibility(View.VISIBLE);
            WeMediaHeader weMediaHeader = (WeMediaHeader) data;
            tvTitleName.setText(weMediaHeader.getWeMediaChannel().name);
            ivLogo.setImageUrl(weMediaHeader.getWeMediaChannel().image, 0, false, true);
        } else if (data instanceof IUgcInfo && ((IUgcInfo) data).getUgcInfo() != null) {
            IUgcInfo card = (IUgcInfo) data;
            tvTitleName.setVisibility(View.VISIBLE);
            ivLogo.setVisibility(View.VISIBLE);
            tvTitleName.setText(card.getUgcInfo().nikeName);
            ivLogo.setImageUrl(card.getUgcInfo().profile, 0, false, true);
        } else {
            tvTitleName.setText("美图段子");
            tvTitleName.setVisibility(View.VISIBLE);
            ivLogo.setImageResource(R.drawable.beauty);
            ivLogo.setVisibility(View.VISIBLE);
        }

        // The summary falls back to the card title when the card is not a ContentCard or its
        // summary is null or empty; android.text.TextUtils treats both as empty.
        if (data instanceof ContentCard && !TextUtils.isEmpty(((ContentCard) data).summary)) {
            tvSummary.setText(((ContentCard) data).summary);
        } else {
            tvSummary.setText(data.title);
        }

        // This runs after the label logic above, so for a VideoLiveCard the duration replaces any
        // earlier label. An empty duration string hides the label with GONE rather than INVISIBLE.
        if (data instanceof VideoLiveCard) {
            VideoLiveCard videoCard = (VideoLiveCard) data;
            String duration = MathUtils.getDurationString(videoCard.videoDuration);
            tvLabel.setText(duration);
            tvLabel.setVisibility(TextUtils.isEmpty(duration) ? View.GONE : View.VISIBLE);
        }
        showVideoButton(data, video_play_button);
    }
}
