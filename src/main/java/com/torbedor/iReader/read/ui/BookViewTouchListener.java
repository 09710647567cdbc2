package com.torbedor.iReader.read.ui;

import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

/**
 * The page's touches once the book is set up: a touch that starts on the insert-page ad (the
 * bounds the highlighter reported) is left to the ad; every other touch goes through the gesture
 * detector as before.
 */
class BookViewTouchListener extends GestureTouchListener {

    BookViewTouchListener(BookBrowserFragment fragment) {
        super(fragment);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        RectF adBounds = fragment.getBounds();
        if (adBounds != null && event.getAction() == MotionEvent.ACTION_DOWN && adBounds.contains(event.getX(), event.getY())) {
            return false;
        }
        return super.onTouch(v, event);
    }
}
