/*
 * End-of-video controller that offers a horizontal list of related videos and a replay button.
 * When a video completes, the outer frame becomes visible and asks the presenter to fetch
 * recommendations. showRecommendVideos binds a list into VideoRecommendAdapter and fades the inner
 * panel in, and replay fades the panel out and asks the presenter to play the video again. The
 * outer frame's visibility follows playback events, while the inner panel's visibility changes
 * only on binding and replay.
 */
package com.wellatro.news.view.controller;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellatro.news.VideoRecommendAdapter;
import com.wellatro.news.util.AnimationUtil;
import com.wellatro.video.R;
import com.wellatro.video.model.IVideoData;
import com.wellatro.video.presenter.IVideoPresenter;

import java.util.List;

public class VideoRecommendControllerView extends FrameLayout implements ICommonVideoControllerView {
    private RecyclerView mRecommendVideoList;
    private LinearLayout mRecommendView;
    private TextView mReplayButton;
    private VideoRecommendAdapter mRecommendVideoAdapter;
    private IVideoPresenter mVideoPresenter;

    public VideoRecommendControllerView(@NonNull Context context) {
        super(context);
        init();
    }

    public VideoRecommendControllerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VideoRecommendControllerView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    public void canFullScreen(boolean canFullscreen) {
        // no op
    }

    /**
     * The adapter already exists because every constructor runs init, so the presenter can be
     * passed straight on to it. This must happen before hideVideoView, onVideoComplete or a replay
     * tap, since all three call the presenter.
     */
    @Override
    public void setPresenter(IVideoPresenter videoPresenter) {
        mVideoPresenter = videoPresenter;
        mRecommendVideoAdapter.setVideoPresenter(videoPresenter);
    }

    private void init() {
        inflateLayout();
        inflateWidgets();
        initWidgets();
    }

    @Override
    public void inflateLayout() {
        LayoutInflater.from(getContext()).inflate(R.layout.video_recommend_controller_view, this, true);
    }

    @Override
    public void inflateWidgets() {
        inflateRecommendView();
    }

    @Override
    public void initWidgets() {
        initRecommendView();
    }

    @Override
    public void onActivityResume() {

    }

    @Override
    public void onActivityPause() {

    }

    private void inflateRecommendView() {
        mRecommendView = (LinearLayout) findViewById(R.id.recommend_view);
        mRecommendVideoList = (RecyclerView) findViewById(R.id.recommend_video_list);
        mReplayButton = (TextView) findViewById(R.id.replay_button);
    }

    /**
     * The inner panel starts hidden, so only a bound list shows it. Replay casts the context to
     * Activity, so this view must be created with an Activity context or the tap throws
     * ClassCastException.
     */
    private void initRecommendView() {
        mRecommendView.setVisibility(GONE);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        mRecommendVideoList.setLayoutManager(linearLayoutManager);
        mRecommendVideoAdapter = new VideoRecommendAdapter(getContext());
        mRecommendVideoList.setAdapter(mRecommendVideoAdapter);
        mReplayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnimationUtil.doFadeOutAnimation(mRecommendView);
                mVideoPresenter.replayVideo((Activity) getContext());
            }
        });
    }

    @Override
    public void showRecommendVideos(List<IVideoData> relatedVideoDataList, IVideoData lastVideoData) {
        bindDataToRecommendView(relatedVideoDataList, lastVideoData);
        mRecommendView.setVisibility(VISIBLE);
    }

    /**
     * Scrolling to position 0 makes a newly bound list start at its first item instead of at the
     * previous scroll offset.
     */
    private void bindDataToRecommendView(List<IVideoData> relatedVideoDataList, IVideoData lastVideoData) {
        mRecommendVideoAdapter.updateData(relatedVideoDataList, lastVideoData);
        mRecommendVideoList.scrollToPosition(0);
        AnimationUtil.doFadeInAnimation(mRecommendView);
    }

    @Override
    public void onVideoVolumeMute() {

    }

    @Override
    public void onVideoVolumeUnMute() {

    }


    @Override
    public void onTouchProgressChange(String tipMsg) {
        //no op
    }

    @Override
    public void onTouchProgressStart(String currentPosition, String percent) {
        // no op
    }

    @Override
    public void onTouchProgressStop() {
        // no op
    }

    @Override
    public void onVolumeChangeStart() {
        // no op
    }

    @Override
    public void onBrightChangeStart() {
        // no op
    }

    /**
     * Hiding also asks the presenter to report which related videos were viewed.
     */
    @Override
    public void hideVideoView() {
        setVisibility(GONE);
        mVideoPresenter.reportViewRelatedVideos();
    }

    @Override
    public void showVideoView() {
        setVisibility(VISIBLE);
    }

    @Override
    public void onSingleTap() {

    }

    @Override
    public void onDoubleTap(MotionEvent event) {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public boolean onConfirmBeforePlay(IVideoData videoData) {
        return true;
    }

    /**
     * The frame is hidden while an inter ad plays and shown for ordinary videos.
     */
    @Override
    public void onConfirmed(IVideoData videoData) {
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

    /**
     * Each new video URL hides the frame, as does a playback error; onVideoComplete brings it
     * back.
     */
    @Override
    public void onPreProcessVideoUrl(IVideoData videoData) {
        setVisibility(GONE);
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

    @Override
    public void onVideoRelease() {

    }

    @Override
    public void onVideoPreparing(IVideoData videoData) {
        // no op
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

    /**
     * Shows the outer frame and starts the fetch; the inner panel stays as it was until
     * showRecommendVideos binds new data.
     */
    @Override
    public void onVideoComplete(IVideoData videoData) {
        setVisibility(VISIBLE);
        mVideoPresenter.fetchRecommendVideo();
    }

    @Override
    public void onVideoError() {
        setVisibility(GONE);
    }

    @Override
    public void onVideoSizeChanged() {

    }

    @Override
    public void onVideoBufferStart() {

    }

    @Override
    public void onVideoBufferEnd(boolean isControllerViewShowing, boolean isVideoComplete) {

    }

    @Override
    public void onVideoDragStart() {

    }

    @Override
    public void onVideoDragEnd(int progress) {

    }

    @Override
    public void onVideoSeek(long videoPlayCounter) {

    }

    @Override
    public void onVideoProgress(long currentPosition, long totalDuration, int percent) {

    }

    @Override
    public void show(boolean processOneShowHide, int delayTime) {

    }

    @Override
    public void hide(boolean processOneShowHide) {

    }

    @Override
    public void onWifiPlayRefused() {

    }

    @Override
    public boolean isNullable() {
        return false;
    }
}
