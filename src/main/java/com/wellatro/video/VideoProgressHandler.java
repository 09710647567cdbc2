/*
 * Refreshes a presenter's progress display and reschedules itself on its looper, so that ticks
 * land on whole-second boundaries of the playback position.
 */
package com.wellatro.video;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.wellatro.video.presenter.IVideoPresenter;

public class VideoProgressHandler extends Handler {
    public static final int FADE_OUT = 1;
    public static final int SHOW_PROGRESS = 2;
    public IVideoPresenter mVideoPresenter;

    public VideoProgressHandler(Looper looper, IVideoPresenter videoPresenter) {
        super(looper);
        mVideoPresenter = videoPresenter;
    }

    @Override
    public void handleMessage(Message msg) {
        long pos;
        switch (msg.what) {
            case SHOW_PROGRESS:
                // setProgress both updates the display and returns the position used to align the
                // next tick.
                pos = mVideoPresenter.setProgress();
                try {
                    // Because && binds tighter than ||, the handler reschedules when (not dragging
                    // and playing) or when switching, so switching keeps the ticks going even
                    // during a drag.
                    if (!mVideoPresenter.isDragging()
                            && VideoManager.getInstance().isVideoPlaying() || VideoManager.getInstance().isVideoSwitching()) {
                        msg = obtainMessage(SHOW_PROGRESS);
                        // For example, a position of 2350 gives a delay of 650 ms, so the next
                        // tick arrives near position 3000.
                        sendMessageDelayed(msg, 1000 - (pos % 1000));
                    }
                } catch (Exception e) {
                    // An exception here skips the reschedule, which stops the progress loop until
                    // another SHOW_PROGRESS is sent.
                    e.printStackTrace();
                }
                break;
        }
    }
}
