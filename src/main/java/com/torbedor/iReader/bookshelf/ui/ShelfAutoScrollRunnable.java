/*
 * Auto-scrolls the shelf grid while a dragged book is held near the bottom or top edge. Each pass
 * scrolls by a fixed step over 10ms and reposts itself after 10ms. It then refreshes the drop
 * target and drag view so they follow the new scroll position. When neither edge condition holds,
 * it clears autoScrolling and stops reposting.
 */
package com.torbedor.iReader.bookshelf.ui;

import android.view.View;

import com.torbedor.iReader.tools.Util;

class ShelfAutoScrollRunnable implements Runnable {
    final ViewGridBookShelf shelf;

    ShelfAutoScrollRunnable(ViewGridBookShelf viewGridBookShelf) {
        this.shelf = viewGridBookShelf;
    }

    @Override
    public void run() {
        BookDragView dragView = this.shelf.dragView;
        boolean repeat = true;
        // 拖拽到底部边缘时向下滚动
        if (dragView != null && this.shelf.dragView.isShown()
                && this.shelf.touchY > this.shelf.getHeight() - this.shelf.bottomBarHeight - BookImageView.COVER_HEIGHT / 2 + Util.dipToPixel2(this.shelf.getContext(), 20)
                && (this.shelf.getLastVisiblePosition() != this.shelf.getCount() - 1
                || this.shelf.getChildAt(this.shelf.getLastVisiblePosition() - this.shelf.getFirstVisiblePosition()).getTop() + BookImageView.VIEW_HEIGHT
                > this.shelf.getHeight() - (this.shelf.getParent() != null && ((View) this.shelf.getParent()).getScrollY() == 0 ? 0 : this.shelf.bottomBarHeight))) {
            // When the controller forbids scrolling, this returns without changing autoScrolling
            // and without reposting.
            if (this.shelf.dragController != null && !this.shelf.dragController.canScroll()) {
                return;
            }
            this.shelf.autoScrolling = true;
            this.shelf.smoothScrollBy(AbsViewGridBookShelf.SCROLL_STEP, 10);
            this.shelf.postDelayed(this.shelf.autoScrollRunnable, 10L);
            this.shelf.updateDragTarget();
            this.shelf.updateDragView();
            return;
        }
        // 拖拽到顶部边缘时向上滚动
        if (this.shelf.dragView != null && this.shelf.dragView.isShown() && this.shelf.touchY < this.shelf.topScrollEdge
                && (this.shelf.getFirstVisiblePosition() != 0
                || this.shelf.getChildAt(0).getTop() < this.shelf.getPaddingTop() + AbsViewGridBookShelf.SCROLL_STEP)) {
            this.shelf.autoScrolling = true;
            int step = -AbsViewGridBookShelf.SCROLL_STEP;
            // Near the very top, the step is clamped to the remaining distance and repeating
            // stops. For example, with padding 0, a first child top of -8 and a step of 20: -8 >
            // -20, so it scrolls by -8 once and ends.
            if (this.shelf.getFirstVisiblePosition() == 0 && this.shelf.getChildAt(0).getTop() < 0
                    && this.shelf.getChildAt(0).getTop() - this.shelf.getPaddingTop() > step) {
                step = this.shelf.getChildAt(0).getTop() - this.shelf.getPaddingTop();
                repeat = false;
            }
            this.shelf.smoothScrollBy(step, 10);
            if (repeat) {
                this.shelf.postDelayed(this.shelf.autoScrollRunnable, 10L);
            }
            this.shelf.updateDragTarget();
            this.shelf.updateDragView();
            return;
        }
        this.shelf.autoScrolling = false;
    }
}
