/*
 * Handles taps on the auto-scroll panel: start/pause asks the callback to change scroll status,
 * while decelerate and accelerate step the speed by one. A speed message is sent only when the
 * step stayed inside the bounds.
 */
package com.torbedor.iReader.ui.window;

import android.view.View;

class WindowAutoScrollClickListener implements View.OnClickListener {

    final WindowAutoScroll mWindow;

    WindowAutoScrollClickListener(WindowAutoScroll d) {
        mWindow = d;
    }

    @Override
    public void onClick(View v) {
        boolean isOut = false;
        if (v == mWindow.mScrollStateView) {
            if (mWindow.mListenerAutoScroll != null) {
                mWindow.mListenerAutoScroll.changeScrollStatus(true);
            }
        } else if (v == mWindow.mDecelerateView) {
            isOut = mWindow.onAjust(-1);
            if (!isOut) {
                mWindow.sendSpeedMessage(false);
            }
        } else if (v == mWindow.mAccelerateView) {
            isOut = mWindow.onAjust(1);
            if (!isOut) {
                mWindow.sendSpeedMessage(true);
            }
        }
    }

}
