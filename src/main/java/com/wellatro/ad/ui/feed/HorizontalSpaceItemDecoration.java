/*
 * RecyclerView decoration that spaces horizontal list items. Each item gets the spacing on its
 * left, and items have no right inset. The first item gets its own left margin and the last item
 * its own right margin.
 */
package com.wellatro.ad.ui.feed;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * spaceHeight 单位为px
 *
 */
class HorizontalSpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int mHorizontalSpaceHeight;
    private final int mHorizontalFirstItemLeftMargin;
    private final int mHorizontalLastItemRightMargin;

    public HorizontalSpaceItemDecoration(int spaceHeight) {
        // One value serves as spacing and as both end margins.
        this(spaceHeight, spaceHeight, spaceHeight);
    }

    public HorizontalSpaceItemDecoration(int spaceHeight, int leftMargin) {
        // The right end margin falls back to the spacing.
        this(spaceHeight, leftMargin, spaceHeight);
    }

    public HorizontalSpaceItemDecoration(int spaceHeight, int leftMargin, int rightMargin) {
        this.mHorizontalSpaceHeight = spaceHeight;
        this.mHorizontalFirstItemLeftMargin = leftMargin;
        this.mHorizontalLastItemRightMargin = rightMargin;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        // Reset first because outRect may carry values from an earlier item.
        outRect.right = 0;

        if (parent.getAdapter().getItemCount() - 1 == parent.getChildLayoutPosition(view)) {
            outRect.right = mHorizontalLastItemRightMargin;
        }
        // For example, five items with spacing 10, left 20 and right 30 give item 0 left 20, items
        // 1–4 left 10, and item 4 right 30. A single item gets left 20 and right 30.
        outRect.left = mHorizontalSpaceHeight;
        if (parent.getChildLayoutPosition(view) == 0) {
            outRect.left = mHorizontalFirstItemLeftMargin;
        }
    }
}
