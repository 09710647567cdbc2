package com.wellatro.news.ui.newslist.cardWidgets;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * Horizontal list inside a card whose height is not fixed: the list takes the height of its first
 * item, so a wrap_content row is as tall as the items it shows (and no room while it has none).
 */
public class HeightDetectedLinearLayoutManager extends LinearLayoutManager {

    private final Rect mDecorInsets = new Rect();

    public HeightDetectedLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return false;
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        int heightMode = View.MeasureSpec.getMode(heightSpec);
        if (getOrientation() != HORIZONTAL || heightMode == View.MeasureSpec.EXACTLY) {
            super.onMeasure(recycler, state, widthSpec, heightSpec);
            return;
        }
        int width = chooseSize(widthSpec, getPaddingLeft() + getPaddingRight(), getMinimumWidth());
        if (state.getItemCount() == 0) {
            // Nothing to show yet: the row takes no room until its items come.
            setMeasuredDimension(width, getPaddingTop() + getPaddingBottom());
            return;
        }
        View child = recycler.getViewForPosition(0);
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
        calculateItemDecorationsForChild(child, mDecorInsets);
        int verticalPadding = getPaddingTop() + getPaddingBottom();
        int childWidthSpec = ViewGroup.getChildMeasureSpec(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                lp.leftMargin + lp.rightMargin + mDecorInsets.left + mDecorInsets.right, lp.width);
        int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec,
                verticalPadding + lp.topMargin + lp.bottomMargin + mDecorInsets.top + mDecorInsets.bottom, lp.height);
        child.measure(childWidthSpec, childHeightSpec);
        int height = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin
                + mDecorInsets.top + mDecorInsets.bottom + verticalPadding;
        recycler.recycleView(child);
        if (heightMode == View.MeasureSpec.AT_MOST) {
            height = Math.min(height, View.MeasureSpec.getSize(heightSpec));
        }
        setMeasuredDimension(width, height);
    }
}
