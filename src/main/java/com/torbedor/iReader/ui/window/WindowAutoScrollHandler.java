/*
 * Forwards speed-change messages, what 2 matching MSG_SPEED_CHANGE, to the auto-scroll callback
 * with the current speed and the direction in arg1; other messages are ignored. Built without a
 * Looper argument, so it runs on the creating thread's looper.
 */
package com.torbedor.iReader.ui.window;

import android.os.Handler;
import android.os.Message;

class WindowAutoScrollHandler extends Handler {

    final WindowAutoScroll mWindow;

    WindowAutoScrollHandler(WindowAutoScroll d) {
        mWindow = d;
    }

    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            // 速度变化消息
            case 2:
                if (mWindow.mListenerAutoScroll != null) {
                    mWindow.mListenerAutoScroll.changeSpeed(mWindow.mSpeed, msg.arg1);
                }
                break;
            default:
                break;
        }
    }

}
