/*
 * Drives the timed page turn while a selection is dragged into a page-turn area: each run redraws
 * the view and, once 1500 ms have passed since animStartTime, calls turnPageHighlight. It reposts
 * itself through scheduleAutoTurn until the turn succeeds, fails or the finger leaves the area,
 * sharing state fields with ViewHighLight.
 */
package com.torbedor.iReader.read.HighLine;

// 选择时自动翻页
class HighlightRepeatTask implements Runnable {

    final ViewHighLight view;
    final float         touchX, touchY;

    HighlightRepeatTask(ViewHighLight view, float tx, float ty) {
        this.view = view;
        this.touchX = tx;
        this.touchY = ty;
    }

    @Override
    public void run() {
        view.invalidate();
        if (view.pageTurning) {
            if ((System.currentTimeMillis() - view.animStartTime) > 1500L) {
                if (view.turnPageHighlight(view.turnNext, touchX, touchY)) {
                    view.pageTurning = false;
                    view.animStartTime = System.currentTimeMillis();
                } else {
                    view.turnFailed = true;
                }
            }
        }
        if (view.pageTurning && !view.turnFailed) {
            view.scheduleAutoTurn(touchX, touchY);
        }
    }

}
