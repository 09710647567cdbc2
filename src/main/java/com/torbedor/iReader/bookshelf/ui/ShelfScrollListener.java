/*
 * Keeps the shelf's floating header, head area, title bar and sign view in step with the grid's
 * scroll position; only onScroll does any work.
 */
package com.torbedor.iReader.bookshelf.ui;

import android.widget.AbsListView;

class ShelfScrollListener implements AbsListView.OnScrollListener {
    final BookShelfFragment shelf;

    ShelfScrollListener(BookShelfFragment fragment) {
        this.shelf = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int newState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // offset is the first visible child's top, which is zero or negative once that row has
        // scrolled up, and 0 when there are no children.
        int offset = view.getChildAt(0) == null ? 0 : view.getChildAt(0).getTop();
        if (shelf.mFloatHeaderView != null) {
            // This is the total scrolled distance: first visible position 2, row height 300, child
            // top -50 and header offset 0 give 650, moving the floating header up 650 px; negative
            // values clamp to 0.
            int translation = view.getFirstVisiblePosition() * BookImageView.sRowHeight + -offset
                    + shelf.mShelfGridView.getHeaderOffset();
            if (translation < 0) {
                translation = 0;
            }

            shelf.mFloatHeaderView.setTranslationY(-translation);
        }

        // Clamped only after the floating header has used the raw value, so the head math below
        // never sees a negative top.
        if (offset < 0) {
            offset = 0;
        }

        if (shelf.mHeadParent.getScrollY() >= 0) {
            if (firstVisibleItem == 0) {
                // With padding top 400, offset 0, scroll range 300 and max scroll 200, this gives
                // min(1.33, 0.67) = 0.67, so the head moves up 200 px; the max with 0 stops any
                // downward move.
                float progress = Math.max(0.0F, Math.min((shelf.mShelfGridView.getPaddingTop() - offset)
                        * 1.0F / shelf.mHeadScrollRange, 1.0F * shelf.mHeadMaxScroll / shelf.mHeadScrollRange));
                BookShelfFragment.setHeadTranslationY(shelf, -progress * shelf.mHeadScrollRange);
            }
        } else {
            // A negative head scroll pins the head at translation 0.
            BookShelfFragment.setHeadTranslationY(shelf, 0.0F);
        }

        if (shelf.mTitleBar != null) {
            // The title bar slides up with the scroll offset, but never further than its own
            // height.
            int icY = -Math.min(Math.max(0, shelf.getScrollOffset()), shelf.mTitleBar.getHeight());
            BookShelfFragment.setTitleBarTranslationY(shelf, icY);
        }
        if (shelf.mSignView != null) {
            shelf.mSignView.setTranslationY(-shelf.getScrollOffset());
        }
    }
}
