/*
 * Shows one portrait video tile in a special-topic row. init computes a width from the screen
 * width minus one margin and the card view's divider, divided by 2.5, and gives the root a 9:16
 * shape. onBind fills the base state and a highlighted title, adds the duration and play count for
 * video cards, and sizes the image to the same portrait box. onClick replaces the inherited
 * handler: when the helper is the special-topic type, it launches the helper's search flow at this
 * position. It then submits a report built from the bound item and the topic card.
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
import com.wellatro.news.util.SpanUtil;
import com.wellatro.nightmode.widget.YdImageView;
import com.wellatro.nightmode.widget.YdRelativeLayout;
import com.wellatro.nightmode.widget.YdTextView;
import com.wellatro.report.Report;

public class ThemeSpecialKuaiShouChild2ViewHolder extends ThemeBaseViewHolder {
    private int mPicContainerWidth = DensityUtil.dp2px(45);
    private YdTextView tvTitle;
    private YdTextView tvLabel;
    private YdImageView video_play_button;
    private YdTextView tvWatchNum;
    private YdRelativeLayout rlRoot;

    public ThemeSpecialKuaiShouChild2ViewHolder(View itemView) {
        super(itemView);
        init();
    }

    private void init() {
        // Example: with mScreenWith 1080, a margin of 45 and a divider of 30, the width is (1080 -
        // 75) / 2.5 = 402. The width is computed before adjustViewLayout runs, because that method
        // reads it.
        int hasUsedWith = ITEM_DEFAULT_MARGIN + ThemeSpecialKuaishouVideoCardView.ITEM_DIVIDE;
        mPicContainerWidth = (int) ((mScreenWith - hasUsedWith) * 1.0 / 2.5);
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
        // Example: a width of 402 gives 402 / 9 * 16 = 714 high. onBind repeats this expression
        // for showGif, so a change to the ratio must be made in both places.
        lp.height = (int) (mPicContainerWidth / 9f * 16);
        rlRoot.setLayoutParams(lp);
    }

    public void onBind(ThemeItemData item, final int position, ThemeSpecialTopicActionHelper helper) {
        onBindData(item, position, helper);
        Card data = item.data;
        // The title goes through SpanUtil.getHighlightString rather than being set as plain text,
        // unlike the other child holders.
        tvTitle.setText(SpanUtil.getHighlightString(data.title));
        if (data instanceof VideoLiveCard) {
            VideoLiveCard videoCard = (VideoLiveCard) data;
            String duration = MathUtils.getDurationString(videoCard.videoDuration);
            tvLabel.setText(duration);
            tvLabel.setVisibility(TextUtils.isEmpty(duration) ? View.GONE : View.VISIBLE);
            // Appending an empty string turns the numeric playTimes into text for setText.
            tvWatchNum.setText(videoCard.playTimes + "");
            tvWatchNum.setVisibility(View.VISIBLE);
        } else {
            // Non-video cards hide both the duration and play-count views with INVISIBLE, so their
            // space stays reserved.
            tvLabel.setVisibility(View.INVISIBLE);
            tvWatchNum.setVisibility(View.INVISIBLE);
        }
        showVideoButton(data, video_play_button);
        showGif(ivImage, data.image, mPicContainerWidth, (int) (mPicContainerWidth / 9f * 16));
    }

    @Override
    public void onClick(View view) {
        // A click does nothing unless mHelper is a ThemeSpecialTopicActionHelper. The report takes
        // the impression id and doc id from mItemData and the word from the topic card's display
        // target name.
        if(mHelper instanceof ThemeSpecialTopicActionHelper) {
            ((ThemeSpecialTopicActionHelper) mHelper).launchVineForSearch(itemView.getContext(), position);
            new Report.Builder(2502).card(210).impressionId(mItemData.data.impId).word(((ThemeSpecialTopicActionHelper) mHelper).getThemeSpecialTopicCard().mDisplayInfo.targetName).docId(mItemData.data.id).submit();
        }
    }
}
