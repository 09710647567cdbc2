package com.torbedor.iReader.read.ui;

import android.view.SurfaceHolder;

/**
 * The page's surface: its size is the page size the layout uses (mPendingChapterIndex x
 * mPageIndex, viewWidth x viewHeight). The first time it has a size the book is prepared, since
 * the layout needs it; later changes only lay the page out again.
 */
class BookSurfaceListener implements BookView.SurfaceListener {
    final BookBrowserFragment fragment;

    BookSurfaceListener(BookBrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPrepare() {
    }

    @Override
    public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (fragment.layoutCore == null || width <= 0 || height <= 0) {
            return;
        }
        boolean sizeChanged = width != fragment.viewWidth || height != fragment.viewHeight;
        fragment.mPendingChapterIndex = width;
        fragment.mPageIndex = height;
        fragment.viewWidth = width;
        fragment.viewHeight = height;
        fragment.updateForceFullscreen();
        if (fragment.isFirstLayout) {
            fragment.isFirstLayout = false;
            fragment.initBook();
        } else if (sizeChanged) {
            fragment.applyConfig();
            fragment.layoutCore.applyConfigChange();
        }
    }

    @Override
    public void onRelease() {
        if (fragment.layoutCore != null) {
            fragment.layoutCore.onSuspendAutoScroll();
        }
    }
}
