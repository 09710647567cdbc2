/*
 * Child holder for a wider tile that shows the first content item's picture and title, plus a play
 * button whose visibility follows that item's content type.
 */
package com.wellatro.news.ui.newslist.cardWidgets.discoverycollection.discovery.viewHolder;

import android.view.View;
import android.widget.ImageView;

import com.wellatro.news.R;
import com.wellatro.news.image.YdRatioImageView;
import com.wellatro.news.ui.newslist.cardWidgets.discoverycollection.discovery.cardview.widgets.DiscoveryCommonTitle;

public class DiscoveryDtype141ChildViewHolder extends DiscoveryOneThemeOneCardChildViewHolder {

    private final static float VIEW_WINDOWN_WIDTH_RATIO = 0.594f;
    private final static float IMAGE_LENGTH_WIDTH_RATIO = 0.5625f;


    /**
     * For a 1080-pixel short side: width (int)(1080 × 0.594) = 641, height (int)(641 × 0.5625) =
     * 360.
     */
    private final static int IMAGE_WIDTH = (int) (SCREEN_WIDTH * VIEW_WINDOWN_WIDTH_RATIO);
    private final static int IMAGE_HEIGHT = (int) (IMAGE_WIDTH * IMAGE_LENGTH_WIDTH_RATIO);

    private DiscoveryCommonTitle faXianCommonTitle;
    private YdRatioImageView imageView;
    private ImageView videoPlay;

    public DiscoveryDtype141ChildViewHolder(View itemView) {
        super(itemView);
        init();
    }

    private void init() {
        faXianCommonTitle = (DiscoveryCommonTitle) findView(R.id.commonTitle);
        imageView = (YdRatioImageView) findView(R.id.ivImage);
        videoPlay = (ImageView) findView(R.id.video_play_button);
        setDesiredWidth(IMAGE_WIDTH);
        imageView.setLengthWidthRatio(IMAGE_LENGTH_WIDTH_RATIO);
        // INVISIBLE rather than GONE keeps the button's layout space, and showVideoButton later
        // switches only between INVISIBLE and VISIBLE.
        videoPlay.setVisibility(View.INVISIBLE);
    }

    @Override
    void _onBindData() {
        // The picture and title steps both read the first child independently, so their order does
        // not matter.
        showCommonCustomPic(imageView, IMAGE_WIDTH, IMAGE_HEIGHT);
        showCommonTitle(faXianCommonTitle);
        showVideoButton(videoPlay);
    }
}
