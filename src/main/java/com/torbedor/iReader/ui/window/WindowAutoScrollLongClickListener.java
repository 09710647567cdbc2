/*
 * Starts repeated speed stepping on a long press of decelerate or accelerate, and returns true so
 * the press is consumed and no click follows.
 */
package com.torbedor.iReader.ui.window;

import android.view.View;

class WindowAutoScrollLongClickListener implements View.OnLongClickListener {

    final WindowAutoScroll mWindow;

    WindowAutoScrollLongClickListener(WindowAutoScroll d) {
        mWindow = d;
    }

    @Override
    public boolean onLongClick(View v) {
        if (v == mWindow.mDecelerateView) {
            mWindow.repeatSpeedChange(v, -1);
        } else if (v == mWindow.mAccelerateView) {
            mWindow.repeatSpeedChange(v, 1);
        }
        return true;
    }

}
