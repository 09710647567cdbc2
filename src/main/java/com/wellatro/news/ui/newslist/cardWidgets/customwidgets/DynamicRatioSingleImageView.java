package com.wellatro.news.ui.newslist.cardWidgets.customwidgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.wellatro.news.R;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.util.DensityUtil;

/**
 * Sizes itself from the screen width minus the list padding on both sides, so it ignores the
 * actual width of its parent.
 */
public class DynamicRatioSingleImageView extends YdNetworkImageView {

    private int screenWidth;
    /**
     * Left and right padding
     */
    private int padding;


    public DynamicRatioSingleImageView(Context context) {
        super(context);
        initDimen();
    }

    public DynamicRatioSingleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDimen();
    }

    public DynamicRatioSingleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initDimen();
    }

    private void initDimen() {
        // Both values are read once at construction. A later change of screen width is not picked
        // up by views that already exist.
        screenWidth = DensityUtil.getScreenWidth();
        padding = getResources().getDimensionPixelOffset(R.dimen.news_list_padding_left_ns);
    }

    /**
     * Control the length ratio and height ratio dynamically according to the width and height of each big map.
     *
     * @param imageWidth
     * @param imageHeight
     * @param imageUrl
     */
    public void setImageUrl(int imageWidth, int imageHeight, String ctype, String imageUrl) {
        //16:10  small image
        //4:3   large figure
        int imageMaxWidth, imageMaxHeight;
        // Square images take the landscape branch. With a screen width of 1080 and padding of 30,
        // the content width is 1020: landscape gives 680x510 and portrait gives 510x816. Integer
        // division truncates.
        if (imageWidth >= imageHeight) {
            //The width of a large picture is 2/3 of the screen width without padding
            imageMaxWidth = (screenWidth - padding * 2) * 2 / 3;
            imageMaxHeight = imageMaxWidth * 3 / 4;
        } else {
            imageMaxWidth = (screenWidth - padding * 2) / 2;
            imageMaxHeight = imageMaxWidth * 16 / 10;
        }

        // Layout params must already be set, so call this only after the view is in a layout.
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        layoutParams.width = imageMaxWidth;
        layoutParams.height = imageMaxHeight;
        setLayoutParams(layoutParams);
        setCustomizedImageSize(imageMaxWidth, imageMaxHeight);
        setImageUrl(imageUrl, 5, ctype, false);
    }
}
