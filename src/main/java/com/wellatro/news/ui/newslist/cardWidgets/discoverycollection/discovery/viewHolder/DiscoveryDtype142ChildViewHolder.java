/*
 * Child holder for a taller tile that shows only the first content item's title and picture, sized
 * from the shorter screen side and bound through the parent's _onBindData hook.
 */
package com.wellatro.news.ui.newslist.cardWidgets.discoverycollection.discovery.viewHolder;

import android.view.View;

import com.wellatro.news.R;
import com.wellatro.news.image.YdRatioImageView;
import com.wellatro.news.ui.newslist.cardWidgets.discoverycollection.discovery.cardview.widgets.DiscoveryCommonTitle;

public class DiscoveryDtype142ChildViewHolder extends DiscoveryOneThemeOneCardChildViewHolder {

    private final static float VIEW_WINDOWN_WIDTH_RATIO = 0.361f;
    private final static float IMAGE_LENGTH_WIDTH_RATIO = 1.125f;


    /**
     * With a 1080-pixel short side: width (int)(1080 × 0.361) = 389 and height (int)(389 × 1.125)
     * = 437, so the picture is taller than it is wide.
     */
    private final static int IMAGE_WIDTH = (int) (SCREEN_WIDTH * VIEW_WINDOWN_WIDTH_RATIO);
    private final static int IMAGE_HEIGHT = (int) (IMAGE_WIDTH * IMAGE_LENGTH_WIDTH_RATIO);

    private DiscoveryCommonTitle faXianCommonTitle;
    private YdRatioImageView imageView;

    public DiscoveryDtype142ChildViewHolder(View itemView) {
        super(itemView);
        init();
    }

    private void init() {
        faXianCommonTitle = (DiscoveryCommonTitle) findView(R.id.commonTitle);
        imageView = (YdRatioImageView) findView(R.id.ivImage);
        // Sized once here because the dimensions depend only on the screen.
        setDesiredWidth(IMAGE_WIDTH);
        imageView.setLengthWidthRatio(IMAGE_LENGTH_WIDTH_RATIO);
    }

    @Override
    void _onBindData() {
        showCommonTitle(faXianCommonTitle);
        showCommonCustomPic(imageView, IMAGE_WIDTH, IMAGE_HEIGHT);
    }
}
