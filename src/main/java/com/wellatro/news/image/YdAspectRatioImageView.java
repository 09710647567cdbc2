package com.wellatro.news.image;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

/**
 * Measures its height from the measured width and the drawable's intrinsic size,
 * limited by the maximum height if one is set.
 */
public class YdAspectRatioImageView extends YdNetworkImageView {
    private boolean mAutoMeasureHeight = true;
    private int mMaxHeight = -1;
    public YdAspectRatioImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs,defStyle);
    }

    public YdAspectRatioImageView(Context context) {
        this(context,null);
    }

    public YdAspectRatioImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    public void setMaxHeight(int maxHeight) {
        super.setMaxHeight(maxHeight);
        mMaxHeight = maxHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mAutoMeasureHeight) {
            // Get the width actually available
            int widthSize = MeasureSpec.getSize(widthMeasureSpec);
            Drawable d = getDrawable();
            /** If image not set, measure normally */
            if (d == null || d.getIntrinsicWidth() == 0) {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                return;
            }

            /** Compute the height from the available width */
            int height = (widthSize * d.getIntrinsicHeight()) / d.getIntrinsicWidth();
            // A max height below 1, including the default -1, means no cap.
            height = Math.min(height, mMaxHeight >= 1 ? mMaxHeight : Integer.MAX_VALUE);
            // On this path the height spec is ignored.
            setMeasuredDimension(widthSize, height);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public void setAutoMeasureHeight(boolean autoHeight) {
        mAutoMeasureHeight = autoHeight;
    }
}
