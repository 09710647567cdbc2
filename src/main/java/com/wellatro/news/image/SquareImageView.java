package com.wellatro.news.image;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A network image view as tall as it is wide, for the picture grids of the publish screens.
 */
public class SquareImageView extends YdNetworkImageView {

    public SquareImageView(Context context) {
        super(context);
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
