/*
 * End-of-playback guide overlay that offers a replay button and a get-more button once the player
 * reports completion. Every constructor runs init, which inflates the layout, looks up the guide
 * widgets and wires their click handlers in that fixed order, then leaves the view hidden. Player
 * callbacks then toggle it: onConfirmed shows it unless the video is an inter ad, and
 * onVideoComplete shows it together with its guide panel. Preprocessing, switching, confirm
 * failure and errors hide it. Replay goes to the presenter with the host Activity, while get-more
 * forwards the click data stored through setClickData.
 */
package com.wellatro.news.view.controller;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellatro.news.util.AnimationUtil;
import com.wellatro.report.IVideoClickData;
import com.wellatro.report.OriginVideoClickData;
import com.wellatro.video.R;
import com.wellatro.video.model.IVideoData;
import com.wellatro.video.presenter.IVideoPresenter;
import com.wellatro.video.view.controller.IBaseVideoControllerView;

/**
 * 这个View负责处理播放完成后的引导层
 */

public class VideoGuideControllerView extends FrameLayout implements IBaseVideoControllerView, IVideoClickData {
    /**
     * Package-private and assigned only by setPresenter; both button handlers dereference it, so
     * it must be set before either button is tapped.
     */
    IVideoPresenter mVideoPresenter;
    /**
     * Container of the two buttons; onVideoComplete makes it visible again after the replay
     * handler has started a fade-out on it.
     */
    protected LinearLayout mGuideView;
    protected TextView mReplayButton;
    protected TextView mGetMoreButton;
    /**
     * Report payload passed to the presenter on get-more clicks; it is null until setClickData is
     * called.
     */
    private OriginVideoClickData clickData;

    public VideoGuideControllerView(@NonNull Context context) {
        super(context);
        init();
    }

    public VideoGuideControllerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VideoGuideControllerView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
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
    public void setPresenter(IVideoPresenter videoPresenter) {
        this.mVideoPresenter = videoPresenter;
    }

    private void init() {
        // Order matters: inflateWidgets can only find the buttons once the layout is inflated, and
        // initWidgets attaches listeners to the fields that inflateWidgets fills.
        inflateLayout();
        inflateWidgets();
        initWidgets();
    }

    @Override
    public void inflateLayout() {
        // attachToRoot is true, so the layout's views become direct children of this FrameLayout.
        LayoutInflater.from(getContext()).inflate(R.layout.video_guide_controller_view, this, true);
    }

    @Override
    public void inflateWidgets() {
        inflateGuideView();
    }

    @Override
    public void initWidgets() {
        initGuideView();
    }

    @Override
    public void onActivityResume() {

    }

    @Override
    public void onActivityPause() {

    }

    private void inflateGuideView() {
        // The casts fix the layout's types: guide_view must be a LinearLayout and both buttons
        // TextViews, or a ClassCastException is thrown during construction.
        mGuideView = (LinearLayout) findViewById(R.id.guide_view);
        mReplayButton = (TextView) findViewById(R.id.replay_button);
        mGetMoreButton = (TextView) findViewById(R.id.get_more_button);
        mGetMoreButton = (TextView) findViewById(R.id.get_more_button);
    }

    private void initGuideView() {
        // The overlay starts hidden; only onConfirmed, onVideoComplete or showVideoView make it
        // visible.
        setVisibility(GONE);
        mReplayButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The panel fades out while the presenter restarts the video; the outer view's own
                // visibility is left unchanged here.
                AnimationUtil.doFadeOutAnimation(mGuideView);
                mVideoPresenter.replayVideo((Activity) getContext());
            }
        });
        mGetMoreButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands over the click data last given to setClickData, which may be null.
                mVideoPresenter.onGetMoreButtonClick(getClickData());
            }
        });
    }

    @Override
    public void onVideoVolumeMute() {

    }

    @Override
    public void onVideoVolumeUnMute() {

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
        setVisibility(GONE);
    }

    @Override
    public void showVideoView() {
        setVisibility(VISIBLE);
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
    public boolean onConfirmBeforePlay(IVideoData videoData) {
        return true;
    }

    @Override
    public void onConfirmed(IVideoData videoData) {
        // Shown for ordinary videos once playback is confirmed, but kept hidden for an inter ad;
        // for example, isInterAd() returning true gives GONE.
        setVisibility(videoData.isInterAd() ? GONE : VISIBLE);
    }

    @Override
    public void onConfirmFailed() {
        setVisibility(GONE);
    }

    @Override
    public void showQualities() {

    }

    @Override
    public void hideQualities() {

    }

    @Override
    public void onPreProcessVideoUrl(IVideoData videoData) {
        setVisibility(GONE);
    }

    @Override
    public void switchFullScreen(IVideoData videoData, boolean isFullScreen) {

    }

    @Override
    public void switchNormalScreen(IVideoData videoData, boolean isFullScreen) {

    }

    @Override
    public void onVideoSwitch(IVideoData videoData) {
        setVisibility(GONE);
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
        // The inner panel is made visible explicitly because the replay handler ran a fade-out on
        // it, and setting the outer view's visibility alone does not reset the panel's own
        // visibility.
        mGuideView.setVisibility(VISIBLE);
        setVisibility(VISIBLE);
    }

    @Override
    public void onVideoError() {
        // Errors hide the guide; it returns only through a later confirmation, completion or
        // showVideoView call.
        setVisibility(GONE);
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
    public void onVideoDragEnd(int progress) {

    }

    @Override
    public void onVideoSeek(long toPosition) {

    }

    @Override
    public void onVideoProgress(long position, long duration, int percent) {

    }

    @Override
    public void show(boolean TypeShow, int timeout) {

    }

    @Override
    public void hide(boolean TypeSwitchScreen) {

    }

    @Override
    public void onWifiPlayRefused() {

    }

    @Override
    public OriginVideoClickData getClickData() {
        return clickData;
    }

    @Override
    public void setClickData(OriginVideoClickData clickData) {
        this.clickData = clickData;
    }
}
