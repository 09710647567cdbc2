/*
 * Lays out one special-topic child at nearly full screen width. init derives the width from the
 * screen width minus a margin on each side, adds a 16:9 height, and applies both to the root
 * container. onBind runs the shared base binding and sets the title. When the helper is the
 * special-topic type, it shows a tag read from that helper's topic card. It then passes the
 * computed size to showGif and sets up the video button.
 */
package com.wellatro.news.ui.newthememode.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newthememode.ThemeItemData;
import com.wellatro.news.ui.newthememode.presenter.ThemeSpecialTopicActionHelper;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.news.util.ResourceUtil;
import com.wellatro.nightmode.widget.YdImageView;
import com.wellatro.nightmode.widget.YdRelativeLayout;
import com.wellatro.nightmode.widget.YdTextView;
import com.wellatro.thor.util.TextUtils;

public class ThemeSpecialComplexGraphicChildViewHolder extends ThemeBaseViewHolder {
    private final static String TAG = "ThemeSpecialComplexGraphicChildViewHolder";
    /**
     * init overwrites both size fields during construction, before any bind uses them.
     */
    private int mPicContainerWidth = DensityUtil.dp2px(45);
    private int mPicContainerHeight = DensityUtil.dp2px(45);
    private YdTextView tvTitle;
    private YdImageView video_play_button;
    private YdRelativeLayout rlRoot;
    private TextView mThemeTag;

    public ThemeSpecialComplexGraphicChildViewHolder(View itemView) {
        super(itemView);
        init();
    }

    private void init() {
        mThemeTag = (TextView) itemView.findViewById(R.id.theme_tag);
        tvTitle = (YdTextView) itemView.findViewById(R.id.tvTitle);
        video_play_button = (YdImageView) itemView.findViewById(R.id.video_play_button);
        rlRoot = (YdRelativeLayout) itemView.findViewById(R.id.rlRoot);
        // Shifting left by one doubles the margin, one for each side. Example: 1080 - 90 leaves
        // 990 wide, and 990 / 16 * 9 gives 556 high after truncation.
        int hasUsedWith = (ITEM_DEFAULT_MARGIN << 1);
        mPicContainerWidth = (int) ((mScreenWith - hasUsedWith) * 1.0 / 1.0);
        mPicContainerHeight = (int) (mPicContainerWidth / 16.0f * 9);
        adjustViewLayout();
    }

    private void adjustViewLayout() {
        ViewGroup.LayoutParams lp = rlRoot.getLayoutParams();
        lp.width = mPicContainerWidth;
        // Both dimensions are forced here, so the root exactly matches the box later passed to
        // showGif.
        lp.height = mPicContainerHeight;
        rlRoot.setLayoutParams(lp);
    }

    public void onBind(ThemeItemData item, final int position, ThemeSpecialTopicActionHelper helper) {
        onBindData(item, position, helper);
        Card data = item.data;
        tvTitle.setText(data.title);
        // This tests the inherited mHelper, not the helper argument. The tag is set only when that
        // field holds a ThemeSpecialTopicActionHelper; otherwise the tag view's visibility and
        // text are left as they were.
        if (mHelper instanceof ThemeSpecialTopicActionHelper) {
            String tag = ((ThemeSpecialTopicActionHelper) mHelper).getThemeSpecialTopicCard().themeInfo.showTag;
            // When TextUtils judges the topic's showTag empty, the theme_default_tag string
            // resource is shown instead.
            if (TextUtils.isEmpty(tag)) {
                tag = ResourceUtil.getString(R.string.theme_default_tag);
            }
            mThemeTag.setVisibility(View.VISIBLE);
            mThemeTag.setText(tag);
        }
        showGif(ivImage, data.image, mPicContainerWidth, mPicContainerHeight);
        showVideoButton(data, video_play_button);
    }
}
