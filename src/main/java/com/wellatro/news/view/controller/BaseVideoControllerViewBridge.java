/*
 * Abstract FrameLayout base for video controller overlays that gives a body to each
 * IBaseVideoControllerView callback it overrides, so subclasses override only the events they
 * react to. isNullable returns false and onConfirmBeforePlay returns true; every other method here
 * does nothing. It keeps no state of its own.
 */
package com.wellatro.news.view.controller;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.wellatro.video.model.IVideoData;
import com.wellatro.video.presenter.IVideoPresenter;
import com.wellatro.video.view.controller.IBaseVideoControllerView;

/**
 * Subclasses that need the presenter must override setPresenter and store it themselves, because
 * this class discards it. Subclasses must also inflate their own layout, for example in their
 * constructors, because inflateLayout, inflateWidgets and initWidgets are empty here.
 */
public abstract class BaseVideoControllerViewBridge extends FrameLayout implements
        IBaseVideoControllerView {
    public BaseVideoControllerViewBridge(@NonNull Context context) {
        super(context);
    }

    public BaseVideoControllerViewBridge(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseVideoControllerViewBridge(@NonNull Context context, @Nullable AttributeSet attrs,
                                         int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * FrameLayout's four-argument constructor exists only from API level 21, hence the target
     * annotation; the other three constructors work on any level.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public BaseVideoControllerViewBridge(@NonNull Context context, @Nullable AttributeSet attrs,
                                         int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Fixed at false for every subclass that does not override it.
     */
    @Override
    public boolean isNullable() {
        return false;
    }


    @Override
    public void onVideoVolumeMute() {

    }

    @Override
    public void onVideoVolumeUnMute() {

    }

    /**
     * Returns true for any data, including null, because the argument is never read. A subclass
     * that needs a different answer must override it.
     */
    @Override
    public boolean onConfirmBeforePlay(IVideoData videoData) {
        return true;
    }

    @Override
    public void showQualities() {

    }

    @Override
    public void hideQualities() {

    }

    @Override
    public void canFullScreen(boolean isCanDrag) {

    }

    @Override
    public void setPresenter(IVideoPresenter presenter) {

    }

    @Override
    public void inflateLayout() {

    }

    @Override
    public void inflateWidgets() {

    }

    @Override
    public void initWidgets() {

    }

    @Override
    public void onActivityResume() {

    }

    @Override
    public void onActivityPause() {

    }

    @Override
    public void onPreProcessVideoUrl(IVideoData videoData) {

    }

    @Override
    public void switchFullScreen(IVideoData videoData, boolean isVideoComplete) {

    }

    @Override
    public void switchNormalScreen(IVideoData videoData, boolean isVideoComplete) {

    }

    @Override
    public void onVideoSwitch(IVideoData videoData) {

    }

    /**
     * Empty, but AdThirdAdLogoVideoControllerView calls it before hiding its logo, so anything
     * added here runs first for that subclass.
     */
    @Override
    public void onVideoRelease() {

    }

    @Override
    public void onVideoPreparing(IVideoData videoData) {

    }

    /**
     * AdThirdAdLogoVideoControllerView overrides this without calling it, so code added here would
     * not run for that subclass.
     */
    @Override
    public void onVideoPlay(IVideoData videoData) {

    }

    @Override
    public void onVideoPrepared() {

    }

    @Override
    public void onVideoResume(IVideoData videoData) {

    }

    @Override
    public void onVideoPause() {

    }

    @Override
    public void onVideoComplete(IVideoData videoData) {

    }

    @Override
    public void onVideoError() {

    }

    @Override
    public void onVideoSizeChanged() {

    }

    @Override
    public void onVideoBufferStart() {

    }

    @Override
    public void onVideoBufferEnd(boolean isNormalScreen, boolean isVideoComplete) {

    }

    @Override
    public void onVideoDragStart() {

    }

    @Override
    public void onVideoDragEnd(int to) {

    }

    @Override
    public void onVideoSeek(long seekTime) {

    }

    @Override
    public void onVideoProgress(long currentPosition, long duration, int bufferProgress) {

    }

    /**
     * The parameter names differ from the GIF controller's (showAnimation, timeout). Only the
     * interface's types bind them, and this body reads neither.
     */
    @Override
    public void show(boolean isNormalScreen, int hasShowBottomProgressView) {

    }

    @Override
    public void hide(boolean hasHideBottomProgressView) {

    }

    @Override
    public void onWifiPlayRefused() {

    }

    @Override
    public void onConfirmed(IVideoData videoData) {

    }

    @Override
    public void onConfirmFailed() {

    }

    @Override
    public void onTouchProgressChange(String to) {

    }

    @Override
    public void onTouchProgressStart(String forward, String current) {

    }

    @Override
    public void onTouchProgressStop() {

    }

    @Override
    public void onVolumeChangeStart() {

    }

    @Override
    public void onBrightChangeStart() {

    }

    @Override
    public void hideVideoView() {

    }

    @Override
    public void showVideoView() {

    }

    @Override
    public void onSingleTap() {

    }

    @Override
    public void onDoubleTap(MotionEvent motionEvent) {

    }

    @Override
    public void onDestroy() {

    }
}
