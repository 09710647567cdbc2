package com.torbedor.iReader.ui.window;

import android.view.ViewTreeObserver;

import com.torbedor.iReader.read.Core.Class.TwoPointF;

/**
 * Waits for the highlight menu's first layout, then lets PositionRunnable put it at its final spot
 * (it listens once).
 */
class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final WindowReadHighlight highlight;
    final ViewTreeObserver observer;
    final int gap;
    final int screenWidth;
    final TwoPointF point;
    final int edgeMargin;
    final int screenHeight;

    LayoutListener(WindowReadHighlight highlight, ViewTreeObserver observer, int gap, int screenWidth, TwoPointF point,
                   int edgeMargin, int screenHeight) {
        this.highlight = highlight;
        this.observer = observer;
        this.gap = gap;
        this.screenWidth = screenWidth;
        this.point = point;
        this.edgeMargin = edgeMargin;
        this.screenHeight = screenHeight;
    }

    @Override
    public void onGlobalLayout() {
        ViewTreeObserver alive = observer.isAlive() ? observer : highlight.menuView.getViewTreeObserver();
        alive.removeGlobalOnLayoutListener(this);
        highlight.menuView.post(new PositionRunnable(this));
    }
}
