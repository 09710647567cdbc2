/*
 * RecyclerView decoration that spaces items vertically. Every item gets mSpace above it except the
 * first, which gets mTop. Only the last item gets mBottom below it; all others get 0. A lone item
 * is both first and last, so it gets mTop and mBottom.
 */
package com.wellatro.news.ui.newslist.cardWidgets;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class VerticalSpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int mSpace;
    private final int mTop;
    private final int mBottom;

    /**
     * One value for all three gaps; the two-argument form changes only the top gap of the first
     * item.
     */
    public VerticalSpaceItemDecoration(int space) {
        this(space, space, space);
    }

    public VerticalSpaceItemDecoration(int space, int top) {
        this(space, top, space);
    }

    public VerticalSpaceItemDecoration(int space, int top, int bottom) {
        this.mSpace = space;
        this.mTop = top;
        this.mBottom = bottom;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {

        outRect.bottom = 0;
        if (parent.getAdapter().getItemCount() - 1 == parent.getChildLayoutPosition(view)) {
            outRect.bottom = mBottom;
        }

        outRect.top = mSpace;

        if (parent.getChildLayoutPosition(view) == 0) {
            outRect.top = mTop;
        }
    }

}
