/*
 * Child holder for a special topic's article and picture items shown two per row. The image
 * container width is half the screen width left after both card paddings and the divider, and its
 * height keeps a 16:10 ratio. onBind shifts the position by ARTICLE_AND_PICTURE_START_INDEX before
 * the base bind. It then shows the image, title, label and play button.
 */
package com.wellatro.news.ui.newthememode.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.news.R;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.FeedUiController;
import com.wellatro.news.ui.newslist.data.BaseVideoLiveCard;
import com.wellatro.news.ui.newslist.data.PictureGalleryCard;
import com.wellatro.news.ui.newslist.data.VideoLiveCard;
import com.wellatro.news.ui.newthememode.ThemeItemData;
import com.wellatro.news.ui.newthememode.presenter.ThemeSpecialTopicActionHelper;
import com.wellatro.news.ui.newthememode.utils.ThemeCardListUtil;
import com.wellatro.news.ui.pinch2zoom.MathUtils;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.news.util.ResourceUtil;
import com.wellatro.nightmode.widget.YdFrameLayout;
import com.wellatro.nightmode.widget.YdImageView;
import com.wellatro.nightmode.widget.YdTextView;

public class ThemeSpecialArticlePicChildViewHolder extends ThemeBaseViewHolder {

    private static final String TAG = "ThemeSpecialArticlePicChildViewHolder";

    private int mPicContainerWidth = DensityUtil.dp2px(45);
    private int mPicContainerHeight = mPicContainerWidth;

    private Card mCard;
    // 播放按钮 + 视频时长 + 文字
    private YdTextView tvTitle, tvLabel;
    private YdFrameLayout flImageLayout;
    private YdImageView video_play_button;

    public ThemeSpecialArticlePicChildViewHolder(View itemView) {
        super(itemView);
        init();
    }

    private void init() {
        tvTitle = (YdTextView) itemView.findViewById(R.id.tvTitle);
        tvLabel = (YdTextView) itemView.findViewById(R.id.tvLabel);
        video_play_button = (YdImageView) itemView.findViewById(R.id.video_play_button);
        flImageLayout = (YdFrameLayout) itemView.findViewById(R.id.flImageLayout);
        // Shifted left by one to double the padding, covering both sides of the row.
        int itemMarginNarrow = DensityUtil.dp2pxUsingDimenId(FeedUiController.getInstance().applyCardPadding()) << 1;
        int itemDivideWidth = DensityUtil.dp2pxUsingDimenId(R.dimen.theme_channel_article_picture_divider);
        int hasUsedWith = itemMarginNarrow + itemDivideWidth;
        // Example: mScreenWith 1080, 30 px padding per side and a 20 px divider give (1080 − 80) /
        // 2 = 500 px.
        mPicContainerWidth = (int) ((mScreenWith - hasUsedWith) * 1.0 / 2);
        // Continuing the example, 500 × 10 / 16 = 312.5, truncated to 312 px.
        mPicContainerHeight = (int) (mPicContainerWidth * 10 / 16f);
        adjustViewLayout();
    }

    // 调整图片容器大小
    private void adjustViewLayout() {

        ViewGroup.LayoutParams lp = flImageLayout.getLayoutParams();
        // Only the height is fixed; the width is left to the layout.
        lp.height = mPicContainerHeight;
        flImageLayout.setLayoutParams(lp);
    }

    public void onBind(ThemeItemData itemData, int position, ThemeSpecialTopicActionHelper helper) {
        // Example: adapter position 0 is stored as 2, the value the click helper receives.
        onBindData(itemData, position + ThemeCardListUtil.ARTICLE_AND_PICTURE_START_INDEX, helper);
        this.mCard = itemData.data;
        showWidgets();
    }

    private void showWidgets() {
        showGif(ivImage, mCard.image, mPicContainerWidth, mPicContainerHeight);
        tvTitle.setText(mCard.title);
        if (mCard instanceof VideoLiveCard) {   // 只有视频类才有时长，文图暂时无。
            String duration = MathUtils.getDurationString(((BaseVideoLiveCard) mCard).videoDuration);
            tvLabel.setText(duration);
            // Hides the label when no duration string is produced.
            tvLabel.setVisibility(TextUtils.isEmpty(duration) ? View.GONE : View.VISIBLE);
        }
        else if(mCard instanceof PictureGalleryCard){   // 此处这里显示 组图
            if (((PictureGalleryCard) mCard).gallery_items != null){
                int len = ((PictureGalleryCard) mCard).gallery_items.length;
                // More than one gallery item shows the item count; zero or one shows the generic
                // more-pictures text.
                if (len > 1){
                    tvLabel.setText(ResourceUtil.getString(R.string.picture_gallery_unit, String.valueOf(len)));
                }
                else {
                    tvLabel.setText(ResourceUtil.getString(R.string.picture_gallery_more_picture));
                }
                tvLabel.setVisibility(View.VISIBLE);
            }
            else {
                tvLabel.setVisibility(View.GONE);
            }
        }
        else {
            // Every branch sets the label's visibility, so a recycled holder doesn't keep a stale
            // label from its previous card.
            tvLabel.setVisibility(View.GONE);
        }
        showVideoButton(mCard,video_play_button);
    }
}
