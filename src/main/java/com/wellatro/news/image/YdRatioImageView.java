package com.wellatro.news.image;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A network image view whose height follows its width: height = width x lengthWidthRatio. A ratio
 * of 0 or below measures as a plain image view.
 */
public class YdRatioImageView extends YdNetworkImageView {
    protected float mLengthWidthRatio;

    public YdRatioImageView(Context context) {
        super(context);
    }

    public YdRatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YdRatioImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setLengthWidthRatio(float lengthWidthRatio) {
        if (mLengthWidthRatio != lengthWidthRatio) {
            mLengthWidthRatio = lengthWidthRatio;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mLengthWidthRatio <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = (int) (width * mLengthWidthRatio);
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }
}
