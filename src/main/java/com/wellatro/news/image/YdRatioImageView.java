package com.wellatro.news.image;

import android.content.Context;
import android.util.AttributeSet;

public class YdRatioImageView extends YdNetworkImageView {
    protected float mLengthWidthRatio;
    public YdRatioImageView(Context context) { this(context, null); }
    public YdRatioImageView(Context context, AttributeSet attrs) { this(context, attrs, 0); }
    public YdRatioImageView(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }
}
