/*
 * Sets the spacing between items in a grid RecyclerView. For n columns and a gap m, the column
 * offsets are chosen so that each column gives up the same total width, (n-1)*m/n, while
 * neighboring columns still end up m apart. Two to five columns use precomputed splits, and any
 * other count puts m on the right of every column except the last. Items in the first row get no
 * top offset, later rows get the vertical space above them, and no item gets a bottom offset.
 */
package com.wellatro.news.profile.viewholder;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

/**
 * 为网格布局的RecyclerView设置item之间的间距
 */
public class VideoGridItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Horizontal gap in pixels between neighboring columns; the outer edges of the grid get none.
     */
    private final int horizontalSpace;
    private final int verticalSpace;
    /**
     * Must match the layout manager's span count, because it picks the split and marks the first
     * row.
     */
    private final int spanCount;

    public VideoGridItemDecoration(int horizontalSpace, int verticalSpace, int spanCount) {
        this.horizontalSpace = horizontalSpace;
        this.verticalSpace = verticalSpace;
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {

        switch (spanCount) {
            case 2:
                assignHorizontalDecorationFor2Items(outRect, view);
                break;
            case 3:
                assignHorizontalDecorationFor3Items(outRect, view);
                break;
            case 4:
                assignHorizontalDecorationFor4Items(outRect, view);
                break;
            case 5:
                assignHorizontalDecorationFor5Items(outRect, view);
                break;
            default:
                assignHorizontalDecorationForOtherItems(outRect, view);
                break;
        }

        // This counts adapter positions, so it matches the first row only when each item occupies
        // a single span.
        if (parent.getChildLayoutPosition(view) < spanCount) {
            outRect.top = 0;
        } else {
            outRect.top = verticalSpace;
        }

        outRect.bottom = 0;
    }

    /**
     * 得到view的Span index
     */
    private int getSpanIndex(View itemView) {
        // -1 marks an unknown column, returned for a null view or for layout params that come from
        // neither grid layout manager.
        if (itemView == null) {
            return -1;
        }
        int spanIndex = -1;
        ViewGroup.LayoutParams lp = itemView.getLayoutParams();

        if (lp instanceof GridLayoutManager.LayoutParams) {
            GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) lp;
            spanIndex = layoutParams.getSpanIndex();
        } else if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) lp;
            spanIndex = layoutParams.getSpanIndex();
        }

        return spanIndex;
    }

    /**
     * 设置每列水平方向到视图边缘的距离以及间距
     */
    private void assignHorizontalDecorationFor2Items(Rect outRect, View view) {
        int spanIndex = getSpanIndex(view);
        if (spanIndex == -1) {
            // Sides that no branch sets keep whatever value the rect arrived with.
            outRect.left = outRect.right = horizontalSpace;
        }

        // With two columns each column gives up m/2 on the side facing the other, for example m =
        // 10 gives 5 + 5 = 10.
        if (spanIndex == 0) {
            outRect.right = horizontalSpace / 2;
        } else {
            outRect.left = horizontalSpace / 2;
        }
    }

    /**
     * 设置每列水平方向到视图边缘的距离以及间距
     */
    private void assignHorizontalDecorationFor3Items(Rect outRect, View view) {
        int spanIndex = getSpanIndex(view);
        if (spanIndex == -1) {
            outRect.left = outRect.right = horizontalSpace;
        }

        // With m = 9: column 0 gets right 6, column 1 gets 3 and 3, and column 2 gets left 6, so
        // each gap is 6 + 3 = 9 and each column loses 6. Integer division can shave a pixel, as
        // with m = 10, which gives 6 + 3 = 9.
        if (spanIndex == 0) {
            // (n -1) * m / n
            outRect.right = (horizontalSpace << 1) / 3;
        } else if (spanIndex == 1) {
            outRect.left = horizontalSpace / 3;
            outRect.right = horizontalSpace / 3;
        } else {
            // (n -1) * m / n
            outRect.left = (horizontalSpace << 1) / 3;
        }
    }

    /**
     * 设置每列水平方向到视图边缘的距离以及间距
     */
    private void assignHorizontalDecorationFor4Items(Rect outRect, View view) {
        int spanIndex = getSpanIndex(view);
        if (spanIndex == -1) {
            outRect.left = outRect.right = horizontalSpace;
        }

        // With m = 8: the right/left offsets are 6|0, 2|4, 4|2 and 0|6 for columns 0 to 3, so
        // every gap is 8 and every column loses 6.
        if (spanIndex == 0) {
            // (n -1) * m / n
            outRect.right = (horizontalSpace * 3) / 4;
        } else if (spanIndex == 1) {
            outRect.left = horizontalSpace / 4;
            outRect.right = horizontalSpace / 2;
        } else if (spanIndex == 2) {
            outRect.left = horizontalSpace / 2;
            outRect.right = horizontalSpace / 4;
        } else {
            // (n -1) * m / n
            outRect.left = (horizontalSpace * 3) / 4;
        }
    }

    /**
     * 设置每列水平方向到视图边缘的距离以及间距
     */
    private void assignHorizontalDecorationFor5Items(Rect outRect, View view) {
        int spanIndex = getSpanIndex(view);
        if (spanIndex == -1) {
            outRect.left = outRect.right = horizontalSpace;
        }

        // The shift by 2 is 4*m. With m = 10 the offsets run 0|8, 2|6, 4|4, 6|2 and 8|0, so every
        // gap is 10 and every column loses 8.
        if (spanIndex == 0) {
            // (n -1) * m / n
            outRect.right = (horizontalSpace << 2) / 5;
        } else if (spanIndex == 1) {
            outRect.left = horizontalSpace / 5;
            outRect.right = (horizontalSpace * 3) / 5;
        } else if (spanIndex == 2) {
            outRect.left = (horizontalSpace << 1) / 5;
            outRect.right = (horizontalSpace << 1) / 5;
        } else if (spanIndex == 3) {
            outRect.left = (horizontalSpace * 3) / 5;
            outRect.right = horizontalSpace / 5;
        } else {
            // (n -1) * m / n
            outRect.left = (horizontalSpace << 2) / 5;
        }
    }

    /**
     * 设置每列水平方向到视图边缘的距离以及间距
     */
    private void assignHorizontalDecorationForOtherItems(Rect outRect, View view) {
        int spanIndex = getSpanIndex(view);
        if (spanIndex == -1) {
            outRect.left = outRect.right = horizontalSpace;
        }

        // Here only the right side is set: with six columns, columns 0 to 4 get m on the right and
        // the last column gets none, so the columns lose different widths.
        if (spanIndex < spanCount - 1) {
            outRect.right = horizontalSpace;
        }
    }

}
