/*
 * Full-cover error overlay for a video player: it stays hidden from construction until the player
 * reports an error, then shows a replay control. The player drives it through
 * IBaseVideoControllerView callbacks. Only onVideoError, onConfirmBeforePlay and onVideoSwitch
 * change its state, and each does so by toggling the whole view's visibility. Tapping replay hides
 * the overlay again and hands the host Activity to the presenter, so setPresenter must have been
 * called before that button is tapped.
 */
package com.wellatro.news.view.controller;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.wellatro.video.R;
import com.wellatro.video.model.IVideoData;
import com.wellatro.video.presenter.IVideoPresenter;
import com.wellatro.video.view.controller.IBaseVideoControllerView;

public class VideoErrorControllerView extends FrameLayout implements IBaseVideoControllerView, View.OnClickListener {

    /**
     * Set only through setPresenter and read only in onClick; it is null until setPresenter runs.
     */
    private IVideoPresenter mPresenter;

    public VideoErrorControllerView(@NonNull Context context) {
        super(context);
        init();
    }

    public VideoErrorControllerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VideoErrorControllerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    public boolean isNullable() {
        return false;
    }

    @Override
    public void canFullScreen(boolean availability) {

    }

    @Override
    public void setPresenter(IVideoPresenter presenter) {
        mPresenter = presenter;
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
    public boolean onConfirmBeforePlay(IVideoData videoData) {
        // Clears an overlay left from an earlier failed attempt before a new playback starts; the
        // answer is true whatever the video data holds.
        hideVideoView();
        return true;
    }

    @Override
    public void onConfirmed(IVideoData data) {

    }

    @Override
    public void onConfirmFailed() {

    }

    @Override
    public void showQualities() {

    }

    @Override
    public void hideQualities() {

    }

    @Override
    public void switchFullScreen(IVideoData videoData, boolean isFullScreen) {

    }

    @Override
    public void switchNormalScreen(IVideoData videoData, boolean isFullScreen) {

    }

    @Override
    public void onVideoVolumeMute() {

    }

    @Override
    public void onVideoVolumeUnMute() {

    }

    @Override
    public void onVideoSwitch(IVideoData videoData) {
        // A different video must not inherit the previous one's error overlay.
        hideVideoView();
    }

    @Override
    public void onVideoRelease() {

    }

    @Override
    public void onVideoPreparing(IVideoData videoData) {

    }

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
        // The only place the overlay becomes visible; it stays up until a switch, a new play
        // confirmation or a replay tap hides it.
        setVisibility(View.VISIBLE);
    }

    @Override
    public void onVideoSizeChanged() {

    }

    @Override
    public void onVideoBufferStart() {

    }

    @Override
    public void onVideoBufferEnd(boolean isVideoLoadError, boolean isVideoCached) {

    }

    @Override
    public void onVideoDragStart() {

    }

    @Override
    public void onVideoDragEnd(int direction) {

    }

    @Override
    public void onVideoSeek(long toPosition) {

    }

    @Override
    public void onVideoProgress(long position, long duration, int cache) {

    }

    @Override
    public void show(boolean isAnimated, int timeout) {

    }

    @Override
    public void hide(boolean TypeSwitchScreen) {

    }

    @Override
    public void onWifiPlayRefused() {

    }

    @Override
    public void onTouchProgressChange(String seekTime) {

    }

    @Override
    public void onTouchProgressStart(String currentPosition, String duration) {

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
        // GONE rather than INVISIBLE, so the hidden overlay takes no space in its parent and gets
        // no touches.
        setVisibility(View.GONE);
    }

    @Override
    public void showVideoView() {

    }

    @Override
    public void onSingleTap() {

    }

    @Override
    public void onDoubleTap(MotionEvent e) {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onClick(View v) {
        // This view is registered as listener only on errorReplay in init, yet the id is checked
        // so any other click routed here does nothing.
        if (v.getId() == R.id.errorReplay) {
            // replayVideo needs an Activity; if the view was built with a non-Activity context,
            // the tap is ignored and the overlay stays visible.
            if (getContext() instanceof Activity) {
                // The overlay is hidden before the presenter is called, so an onVideoError raised
                // during the replay can show it again.
                hideVideoView();
                mPresenter.replayVideo((Activity) getContext());
            }
        }
    }

    private void init() {
        // Attaches the error layout as this view's children; the errorReplay lookup below only
        // succeeds after this step.
        inflate(getContext(), R.layout.video_error_controller_layout, this);
        // Paints the whole overlay with the black_66000000 colour resource behind the inflated
        // controls.
        setBackgroundColor(getContext().getResources().getColor(R.color.black_66000000));
        findViewById(R.id.errorReplay).setOnClickListener(this);
        // Starts hidden; nothing shows it until onVideoError.
        hideVideoView();
    }
}
