/*
 * Sets spacing for items in a staggered grid: every item gets a top gap of three times the space,
 * and the horizontal gaps depend on the item's span index.
 */
package com.wellatro.news.ui.newslist.cardWidgets;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

public class StaggerGridSqureSpaceItemDecoration extends RecyclerView.ItemDecoration {
    private int mSpace;

    public StaggerGridSqureSpaceItemDecoration(int space) {
        this.mSpace = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Items whose layout params are not staggered-grid params get no offsets.
        if (view.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
            //outer spans get a double gap on their inner side, the middle span gets a single gap on both sides
            int spanIndex = layoutParams.getSpanIndex();
            // Example with space 4: span 0 gets 0/8, span 2 gets 8/0 and any other span gets 4/4,
            // so each gap between columns totals 12.
            if (spanIndex == 0) {
                outRect.left = 0;
                outRect.right = mSpace * 2;
            } else if (spanIndex == 2) {
                outRect.left = mSpace * 2;
                outRect.right = 0;
            } else {
                outRect.left = mSpace;
                outRect.right = mSpace;
            }
            outRect.top = mSpace * 3;
        }
    }
}
