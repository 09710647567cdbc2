package com.torbedor.iReader.read.ui;

import android.view.MotionEvent;
import android.view.View;

/**
 * The page's touches before the reading settings were applied: each goes through the fragment's
 * gesture detector (layout core first, then the platform gestures). The last touch is kept for
 * the popups that open where the finger was.
 */
class GestureTouchListener implements View.OnTouchListener {
    final BookBrowserFragment fragment;

    GestureTouchListener(BookBrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            fragment.downTouchEvent = MotionEvent.obtain(event);
        }
        fragment.lastTouchEvent = MotionEvent.obtain(event);
        if (fragment.gestureDetector == null || fragment.layoutCore == null) {
            return false;
        }
        return fragment.gestureDetector.onTouchEvent(event);
    }
}
