package com.wellatro.news.ui.newslist.cardWidgets.hottracking;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A list that the card scrolls by itself (the timeline steps on its own): it takes no touches, so
 * a tap or a drag goes to the card and the news list around it.
 */
public class TouchDisabledRecyclerView extends RecyclerView {

    public TouchDisabledRecyclerView(Context context) {
        super(context);
    }

    public TouchDisabledRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchDisabledRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        return false;
    }
}
