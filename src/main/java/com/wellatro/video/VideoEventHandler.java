/*
 * Runs video commands on the Looper it is built with and reports their outcomes. Each incoming
 * message code selects one VideoHandlerManager operation. The int that operation returns becomes
 * the code of a new message, which keeps the incoming obj and arg1 and is passed to
 * sendVideoViewMessage.
 */
package com.wellatro.video;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class VideoEventHandler extends Handler {
    static final int VIDEO_PAUSE = 0x01;
    static final int VIDEO_PLAY = 0x02;
    static final int VIDEO_RESET = 0x03;
    static final int VIDEO_RELEASE = 0x04;
    static final int VIDEO_LOAD = 0x05;
    static final int VIDEO_RESUME = 0x06;

    /**
     * Source-only marker that limits annotated int parameters to the six event codes above.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({
            VIDEO_PAUSE,
            VIDEO_PLAY,
            VIDEO_RESET,
            VIDEO_RELEASE,
            VIDEO_RESUME,
            VIDEO_LOAD
    })
    @interface VideoEvent {
    }

    private final VideoHandlerManager mVideoHandlerManager;

    VideoEventHandler(Looper looper, final VideoHandlerManager videoHandlerManager) {
        super(looper);
        mVideoHandlerManager = videoHandlerManager;
    }

    @Override
    public void handleMessage(final Message msg) {
        super.handleMessage(msg);
        // A new Message is used because the Looper recycles msg once handleMessage returns.
        final Message onEventMsg = new Message();
        // An unknown code matches no case, so the outgoing message keeps what at 0 and is still
        // forwarded.
        switch (msg.what) {
            case VIDEO_PLAY:
                onEventMsg.what = doVideoPlay();
                break;
            case VIDEO_PAUSE:
                onEventMsg.what = doVideoPause();
                break;
            case VIDEO_RESUME:
                onEventMsg.what = doVideoResume();
                break;
            case VIDEO_LOAD:
                onEventMsg.what = doVideoLoad(msg);
                break;
            case VIDEO_RESET:
                onEventMsg.what = doVideoReset();
                break;
            case VIDEO_RELEASE:
                onEventMsg.what = doVideoRelease();
                break;
        }
        // 将之前msg的值赋值到当前来，保持是同一个视频
        onEventMsg.obj = msg.obj;
        onEventMsg.arg1 = msg.arg1;
        mVideoHandlerManager.sendVideoViewMessage(onEventMsg);
    }

    private int doVideoPlay() {
        return mVideoHandlerManager.doVideoPlay();
    }

    private int doVideoPause() {
        return mVideoHandlerManager.doVideoPause();
    }

    private int doVideoResume() {
        return mVideoHandlerManager.doVideoResume();
    }

    private int doVideoLoad(Message msg) {
        // getData creates an empty Bundle when none was set, so a missing videoUrl key gives null
        // rather than the empty default.
        final Bundle params = msg.getData();
        String channelId = "";
        if (params != null) {
            channelId = params.getString("videoUrl");
        }
        return mVideoHandlerManager.doVideoLoad(channelId);
    }

    private int doVideoReset() {
        return mVideoHandlerManager.doVideoReset();
    }

    private int doVideoRelease() {
        return mVideoHandlerManager.doVideoRelease();
    }
}
