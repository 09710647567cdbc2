/*
 * Child holder that shows a theme's first content item as a title, a picture and, for video items,
 * a duration label. The constructor looks up the views and sizes the root once. Each bind goes
 * through the parent's onBindData, which stores the card and then calls _onBindData to fill the
 * title, picture and duration from the theme's first child.
 */
package com.wellatro.news.ui.newslist.cardWidgets.discoverycollection.discovery.viewHolder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.image.YdRatioImageView;
import com.wellatro.news.ui.newslist.cardWidgets.discoverycollection.discovery.cardview.widgets.DiscoveryCommonTitle;
import com.wellatro.news.ui.newslist.data.VideoCard;
import com.wellatro.news.ui.newslist.data.VideoLiveCard;
import com.wellatro.news.ui.pinch2zoom.MathUtils;

public class DiscoveryDtype140ChildViewHolder extends DiscoveryOneThemeOneCardChildViewHolder {

    private final static float VIEW_WINDOWN_WIDTH_RATIO = 0.365f;
    private final static float IMAGE_LENGTH_WIDTH_RATIO = 0.5625f;


    /**
     * With a 1080-pixel short side the width is (int)(1080 × 0.365) = 394 and the height (int)(394
     * × 0.5625) = 221.
     */
    private final static int IMAGE_WIDTH = (int) (SCREEN_WIDTH * VIEW_WINDOWN_WIDTH_RATIO);
    private final static int IMAGE_HEIGHT = (int) (IMAGE_WIDTH * IMAGE_LENGTH_WIDTH_RATIO);

    private DiscoveryCommonTitle faXianCommonTitle;
    private YdRatioImageView imageView;
    private TextView videoDuration;

    public DiscoveryDtype140ChildViewHolder(View itemView) {
        super(itemView);
        init();
    }

    private void init() {
        faXianCommonTitle = (DiscoveryCommonTitle) findView(R.id.commonTitle);
        imageView = (YdRatioImageView) findView(R.id.ivImage);
        videoDuration = (TextView) findView(R.id.video_duration);
        // Sizing happens once here, not per bind, because the dimensions depend only on the
        // screen.
        setDesiredWidth(IMAGE_WIDTH);
        imageView.setLengthWidthRatio(IMAGE_LENGTH_WIDTH_RATIO);
    }

    @Override
    void _onBindData() {
        showCommonTitle(faXianCommonTitle);
        showCommonCustomPic(imageView, IMAGE_WIDTH, IMAGE_HEIGHT);
        showVideoDuration(videoDuration);
    }

    /**
     * Live video cards are tested first, then plain video cards, and each formats its
     * videoDuration through MathUtils.getDurationString. Any other first child, including no child
     * at all, hides the label.
     */
    private void showVideoDuration(TextView videoDuration) {
        if (mCard == null || videoDuration == null) {
            return;
        }
        Card contentCard = getContentListFirstChild();

        if (contentCard instanceof VideoLiveCard) {
            VideoLiveCard videoCard = (VideoLiveCard) contentCard;
            String durationStr = MathUtils.getDurationString(videoCard.videoDuration);
            showDuration(videoDuration, durationStr);
        } else if (contentCard instanceof VideoCard) {
            VideoCard videoCard = (VideoCard) contentCard;
            String durationStr = MathUtils.getDurationString(videoCard.videoDuration);
            showDuration(videoDuration, durationStr);
        } else {
            videoDuration.setVisibility(View.GONE);
        }
    }

    private void showDuration(TextView videoDuration, String duration) {
        if (videoDuration == null) {
            return;
        }
        // A null or empty duration hides the label; otherwise the text is replaced and the label
        // shown, so a recycled holder never shows a previous item's duration.
        if (TextUtils.isEmpty(duration)) {
            videoDuration.setVisibility(View.GONE);
        } else {
            videoDuration.setText(duration);
            videoDuration.setVisibility(View.VISIBLE);
        }
    }
}
