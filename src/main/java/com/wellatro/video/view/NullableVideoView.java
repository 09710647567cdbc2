package com.wellatro.video.view;

import android.view.MotionEvent;
import android.view.View;

import com.wellatro.video.model.IVideoData;
import com.wellatro.video.presenter.IVideoPresenter;

/**
 * A null object: every callback does nothing, isShown is false and isNullable is true, so callers
 * can hold it instead of null.
 */
public final class NullableVideoView implements IBaseVideoView {

    /**
     * Double-checked locking. The private constructor means only one instance ever exists.
     */
    public static NullableVideoView getInstance() {
        if (sInstance == null) {
            synchronized (NullableVideoView.class) {
                if (sInstance == null) {
                    sInstance = new NullableVideoView();
                }
            }
        }
        return sInstance;
    }

    /**
     * volatile keeps another thread from seeing a partly constructed instance through the
     * unsynchronized first check.
     */
    private static volatile NullableVideoView sInstance;

    @Override
    public void canFullScreen(boolean canFullScreen) {
        //do nothing;
    }

    @Override
    public void setPresenter(IVideoPresenter presenter) {
        //do nothing;
    }

    @Override
    public void inflateLayout() {
        //do nothing;
    }

    @Override
    public void inflateWidgets() {
        //do nothing;
    }

    @Override
    public void initWidgets() {
        //do nothing;
    }

    @Override
    public void onActivityResume() {
        //do nothing;
    }

    @Override
    public void onActivityPause() {
        //do nothing;
    }

    @Override
    public void onPreProcessVideoUrl(IVideoData videoData) {
        //do nothing;
    }

    @Override
    public void switchFullScreen(IVideoData videoData, boolean isComplete) {
        //do nothing;
    }

    @Override
    public void switchNormalScreen(IVideoData videoData, boolean isComplete) {
        //do nothing;
    }

    @Override
    public void onVideoSwitch(IVideoData videoData) {
        //do nothing;
    }

    @Override
    public void onVideoRelease() {
        //do nothing;
    }

    @Override
    public void onVideoPreparing(IVideoData videoData) {
        //do nothing;
    }

    @Override
    public void onVideoPlay(IVideoData videoData) {
        //do nothing;
    }

    @Override
    public void onVideoPrepared() {
        //do nothing;
    }

    @Override
    public void onVideoResume(IVideoData videoData) {
        //do nothing;
    }

    @Override
    public void onVideoPause() {
        //do nothing;
    }

    @Override
    public void onVideoComplete(IVideoData videoData) {
        //do nothing;
    }

    @Override
    public void onVideoError() {
        //do nothing;
    }

    @Override
    public void onVideoSizeChanged() {
        //do nothing;
    }

    @Override
    public void onVideoBufferStart() {
        //do nothing;
    }

    @Override
    public void onVideoBufferEnd(boolean isControllerViewShowing, boolean isComplete) {
        //do nothing;
    }

    @Override
    public void onVideoDragStart() {
        //do nothing;
    }

    @Override
    public void onVideoDragEnd(int toPosition) {
        //do nothing;
    }

    @Override
    public void onVideoSeek(long position) {
        //do nothing;
    }

    @Override
    public void onVideoProgress(long currentPosition, long duration, int percent) {
        //do nothing;
    }

    @Override
    public void show(boolean animation, int time) {
        //do nothing;
    }

    @Override
    public void hide(boolean animation) {
        //do nothing;
    }

    /**
     * Always false, so the no-op view never counts as visible.
     */
    @Override
    public boolean isShown() {
        return false;
    }

    /**
     * Private so getInstance is the only way to obtain one.
     */
    private NullableVideoView() {

    }

    @Override
    public void onWifiPlayRefused() {
        //do nothing;
    }

    @Override
    public void onConfirmed(IVideoData videoData) {
        //do nothing;
    }

    @Override
    public void onConfirmFailed() {
        //do nothing;
    }

    @Override
    public void onTouchProgressChange(String progress) {
        //do nothing;
    }

    @Override
    public void onTouchProgressStart(String currentProgress, String totalDuration) {
        //do nothing;
    }

    @Override
    public void onTouchProgressStop() {
        //do nothing;
    }

    @Override
    public void onVolumeChangeStart() {
        //do nothing;
    }

    @Override
    public void onBrightChangeStart() {
        //do nothing;
    }

    @Override
    public void hideVideoView() {
        //do nothing;
    }

    @Override
    public void showVideoView() {
        //do nothing;
    }

    @Override
    public void onSingleTap() {
        //do nothing;
    }

    @Override
    public void onDoubleTap(MotionEvent motionEvent) {
        //do nothing;
    }

    @Override
    public void onDestroy() {
        //do nothing;
    }

    @Override
    public void addView(View view) {
        //do nothing;
    }

    @Override
    public void removeView(View view) {
        //do nothing;
    }

    @Override
    public boolean isNullable() {
        return true;
    }
}
