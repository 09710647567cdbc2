/*
 * Delivers video playback events on the given Looper and forwards each one to VideoHandlerManager.
 * A sender puts the event code in what and its own identifier in arg1, which is passed on as
 * hashCode. A release event carries video data in obj, and a size change carries a Bundle with
 * width and height. Each message is logged once when queued and again when handled. Pause, resume,
 * switching, preparing and prepared are forwarded only if VideoManager's status still matches when
 * the message is delivered.
 */
package com.wellatro.video;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.wellatro.news.util.LogUtils;
import com.wellatro.video.model.IVideoData;
import com.wellatro.video.model.NullableVideoData;
import com.wellatro.video.presenter.BaseVideoPresenter;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class VideoUIHandler extends Handler {

    /**
     * 视频播放事件
     */
    static final int ON_VIDEO_IGNORE = -1;
    /**
     * These codes are the Message.what values that handleMessage and getEventString switch on.
     */
    static final int ON_VIDEO_UNKNOWN = 0;
    static final int ON_VIDEO_ERROR = 1;
    static final int ON_VIDEO_PREPARED = 2;
    static final int ON_VIDEO_COMPlETE = 3;
    static final int ON_VIDEO_PREPARING = 4;
    static final int ON_VIDEO_PLAY = 5;
    static final int ON_VIDEO_PAUSE = 6;
    static final int ON_VIDEO_RESUME = 7;
    static final int ON_VIDEO_RESET = 8;
    static final int ON_VIDEO_RELEASE = 9;
    static final int ON_VIDEO_SIZE_CHANGED = 10;
    static final int ON_AUDIO_FOCUS_LOSS = 11;
    static final int ON_VIDEO_DRAG_START = 12;
    static final int ON_VIDEO_DRAG_END = 13;
    static final int ON_VIDEO_SWITCHING = 14;
    static final int ON_VIDEO_BUFFER_START = 15;
    static final int ON_VIDEO_BUFFER_END = 16;

    /**
     * Retained only in source, so it has no effect at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface VideoViewEvent {

    }

    /**
     * Receives every event that handleMessage forwards; set once in the constructor.
     */
    private final VideoHandlerManager mVideoHandlerManager;

    /**
     * The looper decides which thread runs handleMessage and therefore every manager callback.
     */
    VideoUIHandler(Looper looper, VideoHandlerManager manager) {
        super(looper);
        mVideoHandlerManager = manager;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        printLog(getEventString(msg.what));

        // arg1 is passed unchanged to each callback as the sender's identifier.
        int hashCode = msg.arg1;
        switch (msg.what) {
            // IGNORE and RESET are consumed with only the log line. Codes with no case also fall
            // through silently.
            case ON_VIDEO_IGNORE:
                break;
            case ON_VIDEO_UNKNOWN:
                onVideoUnknown(hashCode);
                break;
            case ON_VIDEO_ERROR:
                onVideoError(hashCode);
                break;
            case ON_VIDEO_PREPARED:
                onVideoPrepared(hashCode);
                break;
            case ON_VIDEO_COMPlETE:
                onVideoComplete(hashCode);
                break;
            case ON_VIDEO_PREPARING:
                onVideoPreparing(hashCode);
                break;
            case ON_VIDEO_PLAY:
                onVideoPlay(hashCode);
                break;
            case ON_VIDEO_PAUSE:
                onVideoPause(hashCode);
                break;
            case ON_VIDEO_RESUME:
                onVideoResume(hashCode);
                break;
            case ON_VIDEO_RESET:
                break;
            case ON_VIDEO_RELEASE:
                onVideoRelease(hashCode, msg.obj);
                break;
            case ON_VIDEO_SIZE_CHANGED:
                onVideoSizeChanged(msg, hashCode);
                break;
            case ON_AUDIO_FOCUS_LOSS:
                onAudioFocusLoss(hashCode);
                break;
            case ON_VIDEO_DRAG_START:
                onVideoDragStart(hashCode);
                break;
            case ON_VIDEO_DRAG_END:
                onVideoDragEnd(hashCode);
                break;
            case ON_VIDEO_SWITCHING:
                onVideoSwitching(hashCode);
                break;
            case ON_VIDEO_BUFFER_START:
                onVideoBufferStart(hashCode);
                break;
            case ON_VIDEO_BUFFER_END:
                onVideoBufferEnd(hashCode);
                break;
        }
    }

    /**
     * The sendMessage and sendMessageDelayed family ends here, so queued messages are logged at
     * enqueue time. A posted Runnable carries what 0 and is therefore logged as ON_VIDEO_UNKNOWN.
     */
    @Override
    public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
        printLog(getEventString(msg.what));
        return super.sendMessageAtTime(msg, uptimeMillis);
    }

    private void onVideoPlay(int hashCode) {
        printLog("onVideoPlay");
        mVideoHandlerManager.onVideoPlay(hashCode);
    }

    private void onVideoPause(int hashCode) {
        // Drops stale events. For example, a PAUSE queued just before playback resumed is
        // delivered while the status is PLAYING, so it is ignored.
        if (VideoManager.getInstance().getVideoStatus() != VideoManager.Status.PAUSED) {
            return;
        }

        printLog("onVideoPause");
        mVideoHandlerManager.onVideoPause(hashCode);
    }

    private void onVideoResume(int hashCode) {
        // Forwarded only while the status is PLAYING, the same rule as for pause.
        if (VideoManager.getInstance().getVideoStatus() != VideoManager.Status.PLAYING) {
            return;
        }

        printLog("onVideoResume");
        mVideoHandlerManager.onVideoResume(hashCode);
    }

    private void onVideoSwitching(int hashCode) {
        // A switching event is forwarded only while VideoManager is still SWITCHING.
        if (VideoManager.getInstance().getVideoStatus() != VideoManager.Status.SWITCHING) {
            return;
        }

        printLog("onVideoSwitching");
        mVideoHandlerManager.onVideoSwitching(hashCode);
    }

    private void onVideoPreparing(int hashCode) {
        // Forwarded only while VideoManager is still PREPARING.
        if (VideoManager.getInstance().getVideoStatus() != VideoManager.Status.PREPARING) {
            return;
        }

        printLog("onVideoPreparing");
        mVideoHandlerManager.onVideoPreparing(hashCode);
    }

    private void onVideoPrepared(int hashCode) {
        // Forwarded only while the status is PREPARED. An error or reset before delivery
        // suppresses it.
        if (VideoManager.getInstance().getVideoStatus() != VideoManager.Status.PREPARED) {
            return;
        }

        printLog("onVideoPrepared");
        mVideoHandlerManager.onVideoPrepared(hashCode);
    }

    private void onVideoRelease(int hashCode, Object videoData) {
        printLog("onVideoRelease");
        // Any obj that is not an IVideoData, including null, is replaced by NullableVideoData, so
        // the manager never receives null.
        IVideoData iVideoData = NullableVideoData.getInstance();
        if (videoData instanceof IVideoData) {
            iVideoData = (IVideoData) videoData;
        }
        mVideoHandlerManager.onVideoRelease(hashCode, iVideoData);
    }

    private void onVideoComplete(int hashCode) {
        printLog("onVideoComplete");
        mVideoHandlerManager.onVideoComplete(hashCode);
    }

    private void onVideoError(int hashCode) {
        printLog("onVideoError");
        mVideoHandlerManager.onVideoError(hashCode);
    }

    private void onAudioFocusLoss(int hashCode) {
        printLog("onAudioFocusLoss");
        mVideoHandlerManager.onAudioFocusLoss(hashCode);
    }

    private void onVideoSizeChanged(Message msg, int hashCode) {
        printLog("onVideoSizeChanged");
        int videoWidth = 0;
        int videoHeight = 0;
        // Message.getData creates an empty Bundle when none is set, so a message without width or
        // height passes 0 for each.
        Bundle bundle = msg.getData();
        if (bundle != null) {
            videoWidth = bundle.getInt("width");
            videoHeight = bundle.getInt("height");
        }
        mVideoHandlerManager.onVideoSizeChanged(videoWidth, videoHeight, hashCode);
    }

    private void onVideoUnknown(int hashCode) {
        printLog("onVideoUnknown");
        mVideoHandlerManager.onVideoUnknown(hashCode);
    }

    private void onVideoBufferStart(int hashCode) {
        printLog("onVideoBufferStart");
        mVideoHandlerManager.onVideoBufferStart(hashCode);
    }

    private void onVideoBufferEnd(int hashCode) {
        printLog("onVideoBufferEnd");
        mVideoHandlerManager.onVideoBufferEnd(hashCode);
    }

    private void onVideoDragStart(int hashCode) {
        printLog("onVideoDragStart");
        mVideoHandlerManager.onVideoDragStart(hashCode);
    }

    private void onVideoDragEnd(int hashCode) {
        printLog("onVideoDragEnd");
        mVideoHandlerManager.onVideoDragEnd(hashCode);
    }

    /**
     * Logs under the presenter's TAG without a stack trace.
     */
    private static void printLog(String tag) {
        printLog(tag, false);
    }

    private static void printLog(String tag, boolean stackTrace) {
        LogUtils.i(BaseVideoPresenter.TAG, tag, stackTrace);
    }

    /**
     * Maps an event code to its constant's name for both log points. Any other value, such as 99,
     * gives "UNDEFINED".
     */
    static String getEventString(int event) {
        String result;
        switch (event) {
            case ON_VIDEO_IGNORE:
                result = "ON_VIDEO_IGNORE";
                break;
            case ON_VIDEO_UNKNOWN:
                result = "ON_VIDEO_UNKNOWN";
                break;
            case ON_VIDEO_ERROR:
                result = "ON_VIDEO_ERROR";
                break;
            case ON_VIDEO_PREPARED:
                result = "ON_VIDEO_PREPARED";
                break;
            case ON_VIDEO_COMPlETE:
                result = "ON_VIDEO_COMPlETE";
                break;
            case ON_VIDEO_PREPARING:
                result = "ON_VIDEO_PREPARING";
                break;
            case ON_VIDEO_PLAY:
                result = "ON_VIDEO_PLAY";
                break;
            case ON_VIDEO_PAUSE:
                result = "ON_VIDEO_PAUSE";
                break;
            case ON_VIDEO_RESUME:
                result = "ON_VIDEO_RESUME";
                break;
            case ON_VIDEO_RESET:
                result = "ON_VIDEO_RESET";
                break;
            case ON_VIDEO_RELEASE:
                result = "ON_VIDEO_RELEASE";
                break;
            case ON_VIDEO_SIZE_CHANGED:
                result = "ON_VIDEO_SIZE_CHANGED";
                break;
            case ON_AUDIO_FOCUS_LOSS:
                result = "ON_AUDIO_FOCUS_LOSS";
                break;
            case ON_VIDEO_DRAG_START:
                result = "ON_VIDEO_DRAG_START";
                break;
            case ON_VIDEO_DRAG_END:
                result = "ON_VIDEO_DRAG_END";
                break;
            case ON_VIDEO_SWITCHING:
                result = "ON_VIDEO_SWITCHING";
                break;
            case ON_VIDEO_BUFFER_START:
                result = "ON_VIDEO_BUFFER_START";
                break;
            case ON_VIDEO_BUFFER_END:
                result = "ON_VIDEO_BUFFER_END";
                break;
            default:
                result = "UNDEFINED";
        }

        return result;
    }
}
