/*
 * Shows one tile of a two-across video grid inside a special topic. init takes the screen width
 * minus a margin on each side and one divider, halves it, and gives the root a 4:7 portrait shape.
 * onBind fills the base state and the plain title, adds a duration label for video cards, sets the
 * play button, and sizes the image to the same box.
 */
package com.wellatro.news.ui.newthememode.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.news.R;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.data.VideoLiveCard;
import com.wellatro.news.ui.newthememode.ThemeItemData;
import com.wellatro.news.ui.newthememode.cardview.ThemeSpecialKuaishouVideoCardView;
import com.wellatro.news.ui.newthememode.presenter.ThemeSpecialTopicActionHelper;
import com.wellatro.news.ui.pinch2zoom.MathUtils;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.nightmode.widget.YdImageView;
import com.wellatro.nightmode.widget.YdRelativeLayout;
import com.wellatro.nightmode.widget.YdTextView;

public class ThemeSpecialKuaiShouChildViewHolder extends ThemeBaseViewHolder {
    private final static String TAG = "ThemeSpecialKuaiShouChildViewHolder";
    /**
     * init replaces this starting value during construction, before adjustViewLayout or onBind
     * reads it.
     */
    private int mPicContainerWidth = DensityUtil.dp2px(45);
    private YdTextView tvTitle;
    private YdTextView tvLabel;
    private YdImageView video_play_button;
    private YdTextView tvWatchNum;
    private YdRelativeLayout rlRoot;

    public ThemeSpecialKuaiShouChildViewHolder(View itemView) {
        super(itemView);
        init();
    }

    private void init() {
        // Example: with mScreenWith 1080, a margin of 45 and a divider of 30, the remaining width
        // is 1080 - 90 - 30 = 960.
        int hasUsedWith = (ITEM_DEFAULT_MARGIN << 1) + ThemeSpecialKuaishouVideoCardView.ITEM_DIVIDE;
        // Halving the example's 960 gives 480 per tile, and the cast truncates any odd half pixel.
        mPicContainerWidth = (int) ((mScreenWith - hasUsedWith) * 1.0 / 2);
        tvTitle = (YdTextView) itemView.findViewById(R.id.tvTitle);
        tvLabel = (YdTextView) itemView.findViewById(R.id.tvLabel);
        video_play_button = (YdImageView) itemView.findViewById(R.id.video_play_button);
        tvWatchNum = (YdTextView) itemView.findViewById(R.id.tvWatchNum);
        rlRoot = (YdRelativeLayout) itemView.findViewById(R.id.rlRoot);
        adjustViewLayout();
    }

    private void adjustViewLayout() {
        ViewGroup.LayoutParams lp = rlRoot.getLayoutParams();
        lp.width = mPicContainerWidth;
        // Example: a width of 480 gives 480 / 4 * 7 = 840 high. onBind repeats this expression for
        // showGif, so both places must stay in step.
        lp.height = (int) (mPicContainerWidth / 4f * 7);
        rlRoot.setLayoutParams(lp);
    }

    public void onBind(ThemeItemData item, final int position, ThemeSpecialTopicActionHelper helper) {
        onBindData(item, position, helper);
        Card data = item.data;
        tvTitle.setText(data.title);
        // For a video card, an empty duration string removes the label with GONE. Any other card
        // hides it with INVISIBLE, so its space stays reserved.
        if (data instanceof VideoLiveCard) {
            VideoLiveCard videoCard = (VideoLiveCard) data;
            String duration = MathUtils.getDurationString(videoCard.videoDuration);
            tvLabel.setText(duration);
            tvLabel.setVisibility(TextUtils.isEmpty(duration) ?View.GONE : View.VISIBLE);
        } else {
            tvLabel.setVisibility(View.INVISIBLE);
        }
        // The play button is handled by showVideoButton for every card type, after the label step.
        showVideoButton(data, video_play_button);
        showGif(ivImage, data.image, mPicContainerWidth, (int) (mPicContainerWidth / 4f * 7));
    }
}
