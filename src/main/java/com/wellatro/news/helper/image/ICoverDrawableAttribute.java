package com.wellatro.news.helper.image;

import android.graphics.drawable.Drawable;

/**
 * The settings of a cover drawn over a view's content: the drawable, the share of the view's
 * height it covers, and whether it starts at the top or ends at the bottom. Setters chain.
 */
public interface ICoverDrawableAttribute {

    ICoverDrawableAttribute setCoverDrawable(Drawable drawable);

    ICoverDrawableAttribute setCoverDrawableHeightRatio(float coverDrawableHeightRatio);

    ICoverDrawableAttribute setCoverStartFromTop(boolean startFromTop);

    ICoverDrawableAttribute setCoverStartFromBottom(boolean startFromBottom);
}
