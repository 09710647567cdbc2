package com.torbedor.iReader.ui.view.booklibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * The grid of channels that can be added. It lays out every row (the page scrolls, not the grid),
 * so the move animations can find each channel's child view.
 */
public class MoreChannelGridView extends GridView {

    public MoreChannelGridView(Context context) {
        super(context);
    }

    public MoreChannelGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MoreChannelGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
