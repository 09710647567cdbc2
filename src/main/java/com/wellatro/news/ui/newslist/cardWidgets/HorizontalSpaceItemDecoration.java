/*
 * Sets horizontal offsets around the items of a RecyclerView. Every item gets a left offset, and
 * the first item's left offset may differ from the rest. The last item alone gets a right offset.
 */
package com.wellatro.news.ui.newslist.cardWidgets;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class HorizontalSpaceItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Used as the left offset of every item after the first.
     */
    private final int mHorizontalSpaceHeight;

    private final int mHorizontalFirstItemLeftMargin;

    private final int mHorizontalLastItemRightMargin;


    public HorizontalSpaceItemDecoration(int spaceHeight) {
        this(spaceHeight, spaceHeight, spaceHeight);
    }

    /**
     * The two-argument form uses firstItemLeftMargin as the last item's right margin too.
     */
    public HorizontalSpaceItemDecoration(int spaceHeight,int firstItemLeftMargin) {
        this(spaceHeight, firstItemLeftMargin, firstItemLeftMargin);
    }

    public HorizontalSpaceItemDecoration(int spaceHeight,
                                         int firstItemLeftMargin,
                                         int lastItemRightMargin) {
        this.mHorizontalSpaceHeight = spaceHeight;
        this.mHorizontalFirstItemLeftMargin = firstItemLeftMargin;
        this.mHorizontalLastItemRightMargin = lastItemRightMargin;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.right = 0;

        // With 4 items and (8, 16, 24), position 3 gets right 24 and the others right 0; position
        // 0 gets left 16 and positions 1 to 3 left 8. A single item gets both edge margins.
        if (parent.getAdapter().getItemCount() - 1 == parent.getChildLayoutPosition(view)) {
            outRect.right = mHorizontalLastItemRightMargin;
        }

        outRect.left = mHorizontalSpaceHeight;

        if (parent.getChildLayoutPosition(view) == 0) {
            outRect.left = mHorizontalFirstItemLeftMargin;
        }

    }
}
