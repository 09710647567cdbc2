/*
 * Builds one child cell of a special-topic row. The constructor finds the title, play-button and
 * root views, derives a picture width from the inherited screen width and margins, and fixes the
 * root's width once. onBind then runs the shared onBindData step before it sets the title, the
 * image and the video button. Any bind therefore relies on the sizes that init computed at
 * construction.
 */
package com.wellatro.news.ui.newthememode.viewholder;

import android.view.View;
import android.view.ViewGroup;

import com.wellatro.news.R;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newthememode.ThemeItemData;
import com.wellatro.news.ui.newthememode.presenter.ThemeSpecialTopicActionHelper;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.nightmode.widget.YdImageView;
import com.wellatro.nightmode.widget.YdTextView;

public class ThemeSpecialComplexGraphic2ChildViewHolder extends ThemeBaseViewHolder {
    private final static String TAG = "ThemeSpecialComplexGraphicChildViewHolder";
    /**
     * init replaces this and the height below during construction, so onBind never sees the 45dp
     * starting values.
     */
    private int mPicContainerWidth = DensityUtil.dp2px(45);
    private int mPicContainerHeight = DensityUtil.dp2px(45);
    private YdTextView tvTitle;
    private YdImageView video_play_button;
    private ViewGroup rlRoot;
    private final int ITEM_DIVIDE = DensityUtil.dp2pxUsingDimenId(R.dimen.theme_channel_complex_graphic2_divider);

    public ThemeSpecialComplexGraphic2ChildViewHolder(View itemView) {
        super(itemView);
        init();
    }

    private void init() {
        tvTitle = (YdTextView) itemView.findViewById(R.id.tvTitle);
        video_play_button = (YdImageView) itemView.findViewById(R.id.video_play_button);
        rlRoot = (ViewGroup) itemView.findViewById(R.id.rlRoot);
        ivImage.setThumbImageRoundRadius(0);
        ivImage.setThumbImageStrokeWidth(0);
        // Example: with mScreenWith 1080, ITEM_DEFAULT_MARGIN 45 and ITEM_DIVIDE 30, the remaining
        // 1005 divided by 1.5 gives a width of 670. The 16:9 height is then 670 / 16 * 9 = 376
        // after truncation.
        int hasUsedWith = ITEM_DEFAULT_MARGIN + ITEM_DIVIDE;
        mPicContainerWidth = (int) ((mScreenWith - hasUsedWith) * 1.0 / 1.5);
        mPicContainerHeight = (int) (mPicContainerWidth / 16.0f * 9);
        adjustViewLayout();
    }

    private void adjustViewLayout() {
        // Only the root's width is forced here. mPicContainerHeight is used only as the height
        // passed to showGif in onBind.
        ViewGroup.LayoutParams lp = rlRoot.getLayoutParams();
        lp.width = mPicContainerWidth;
        rlRoot.setLayoutParams(lp);
    }

    public void onBind(ThemeItemData item, final int position, ThemeSpecialTopicActionHelper helper) {
        onBindData(item, position, helper);
        Card data = item.data;
        tvTitle.setText(data.title);
        showGif(ivImage, data.image, mPicContainerWidth, mPicContainerHeight);
        showVideoButton(data, video_play_button);
    }
}
