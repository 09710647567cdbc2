/*
 * Shows the left scroll shadow while the icon row is dragged away from its left edge and hides it
 * when the scroll position is zero. It always returns false, so the scroll view still handles the
 * drag itself.
 */
package com.torbedor.iReader.ui.window;

import android.view.MotionEvent;
import android.view.View;

class IconScrollTouchListener implements View.OnTouchListener {

    final WindowReadHighlight highlight;

    IconScrollTouchListener(WindowReadHighlight outer) {
        highlight = outer;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
            if (view.getScrollX() < 1) {
                highlight.scrollShadowLeft.setVisibility(View.INVISIBLE);
                return false;
            }
            highlight.scrollShadowLeft.setVisibility(View.VISIBLE);
        }
        return false;
    }
}
