/*
 * Provides an empty implementation of every VideoPlayerListener callback, so a caller can subclass
 * it and override only the events it cares about. Each void method does nothing, and the one
 * boolean method returns false.
 */
package com.wellatro.video;

import android.content.Context;
import android.view.View;

import com.wellatro.news.data.card.Card;
import com.wellatro.video.model.IVideoData;
import com.wellatro.video.presenter.IVideoPresenter;

import java.util.List;

public class VideoPlayerListenerBridge implements IVideoPresenter.VideoPlayerListener {
    @Override
    public void onVideoRelease(IVideoData videoData) {

    }

    @Override
    public void onVideoPlay(IVideoData videoData) {

    }

    @Override
    public void onVideoReplay(IVideoData videoData) {

    }

    @Override
    public void beforeVideoSwitch(IVideoData videoData) {

    }

    @Override
    public void afterVideoSwitch(IVideoData videoData) {

    }

    @Override
    public void onVideoPreparing(IVideoData videoData) {

    }

    @Override
    public void onVideoPrepared(IVideoData videoData) {

    }

    @Override
    public void onVideoResume(IVideoData videoData) {

    }

    @Override
    public void onVideoPause(IVideoData videoData) {

    }

    @Override
    public void onVideoComplete(IVideoData videoData) {

    }

    @Override
    public void onVideoSizeChanged(IVideoData videoData) {

    }

    @Override
    public void onVideoBufferStart(IVideoData videoData) {

    }

    @Override
    public void onVideoBufferEnd(IVideoData videoData) {

    }

    @Override
    public void onVideoDragStart(IVideoData videoData) {

    }

    @Override
    public void onVideoDragging(IVideoData videoData) {

    }

    @Override
    public void onVideoDragEnd(IVideoData videoData) {

    }

    @Override
    public void onVideoError(IVideoData videoData) {

    }

    /**
     * Receives the playback position and duration on each progress update but ignores them;
     * override it to track progress.
     */
    @Override
    public void onProgress(Context context, IVideoData videoData, long position, long duration) {

    }

    @Override
    public void switchFullScreen(IVideoData videoData) {

    }

    @Override
    public void switchNormalScreen(IVideoData videoData) {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onWifiPlay() {

    }

    @Override
    public void onRefuseWifiPlay() {

    }

    @Override
    public void onSwitchQuality(IVideoData data, int from, int to) {

    }

    @Override
    public void onShowConfirm(IVideoData data) {

    }

    @Override
    public void onContinueWifiPlay(IVideoData data) {

    }

    @Override
    public void doVideoForward(IVideoData data) {

    }

    @Override
    public void doVideoBackward(IVideoData data) {

    }

    @Override
    public void onAdShow(IVideoData data, View adView) {

    }

    @Override
    public void onAdClick(IVideoData data) {

    }

    @Override
    public void onAdSkip(IVideoData data, String time) {

    }

    /**
     * The only callback with a result; it returns false unless overridden.
     */
    @Override
    public boolean onAutoPlayClick(IVideoData videoData) {
        return false;
    }

    /**
     * The card and its related cards are passed in but ignored here.
     */
    @Override
    public void onViewRelatedVideosReport(Card card, List<Card> yduserviews) {
    }
}
