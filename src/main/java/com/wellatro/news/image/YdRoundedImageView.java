/*
 * A deprecated image view that adds nothing to YdNetworkImageView; its shorter constructors chain
 * to the three-argument one with null attributes and style 0.
 */
package com.wellatro.news.image;

import android.content.Context;
import android.util.AttributeSet;

@Deprecated
public class YdRoundedImageView extends YdNetworkImageView {
    public YdRoundedImageView(Context context) {
        this(context, null);
    }

    public YdRoundedImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YdRoundedImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

}
