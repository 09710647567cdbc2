package com.wellatro.news.ui.newslist.cardWidgets;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

/**
 * The gap between the two columns of a staggered grid: each column gives half of it on its inner
 * side; an item that spans both columns gets none.
 */
public class StaggerGridMiddleSpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int mSpace;

    public StaggerGridMiddleSpaceItemDecoration(int space) {
        mSpace = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (!(view.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams)) {
            return;
        }
        StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
        if (lp.isFullSpan()) {
            return;
        }
        if (lp.getSpanIndex() == 0) {
            outRect.right = mSpace / 2;
        } else {
            outRect.left = mSpace / 2;
        }
    }
}
