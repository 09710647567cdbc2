package com.torbedor.iReader.bookshelf.ui;

import android.view.ViewTreeObserver;

/** The first frame after a drag ended on no target: the dragged item is drawn at its place again. */
class ShelfDragEndPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final ShelfDragEndRunnable task;
    final ViewTreeObserver observer;

    ShelfDragEndPreDrawListener(ShelfDragEndRunnable dragEndTask, ViewTreeObserver viewTreeObserver) {
        this.task = dragEndTask;
        this.observer = viewTreeObserver;
    }

    @Override
    public boolean onPreDraw() {
        if (observer.isAlive()) {
            observer.removeOnPreDrawListener(this);
        }
        task.view.setVisibility(android.view.View.VISIBLE);
        task.view.invalidate();
        return true;
    }
}
