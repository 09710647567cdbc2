/*
 * Concrete presenter on top of BaseVideoPresenter that supplies one VideoPlayerView and one
 * VideoControllerView, each sized from the given dimensions and bound to the given presenter,
 * whatever the video type. URL processing is passed to the inherited onPostProcessVideoUrl with
 * the flag set to true. The recommendation, back-flow, URL-converter and screen-switch hooks are
 * left empty.
 */
package com.wellatro.video.presenter;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.wellatro.video.model.IVideoData;
import com.wellatro.video.view.IBaseVideoView;
import com.wellatro.video.view.VideoPlayerView;
import com.wellatro.video.view.controller.IBaseVideoControllerView;
import com.wellatro.video.view.controller.VideoControllerView;

import java.util.ArrayList;
import java.util.List;

public class VideoPresenter extends BaseVideoPresenter {

    @Override
    public void onShowFromTopOrBottom() {

    }

    @Override
    public void onFullScreenSwitched() {

    }

    @Override
    public void onNormalScreenSwitched() {

    }

    @Override
    public void onProcessVideoUrl(IVideoData videoData) {
        // Calls the inherited method directly with the flag set to true; what the flag changes is
        // decided there.
        onPostProcessVideoUrl(videoData, true);
    }

    @Override
    public void onFetchRecommendVideoSuccess(IVideoData rootVideoData, List<IVideoData> videoDataList) {

    }

    @Override
    public void onRecommendVideoClick(IVideoData videoData) {

    }

    @Override
    public void onFetchRecommendVideoFail(IVideoData rootVideoData) {

    }

    @Override
    public void setFetchRecommendVideosListener(FetchRecommendVideosListener listener) {

    }

    @Override
    public void setGetConvertedVideoUrlListener(GetConvertedVideoUrlListener listener) {

    }

    @Override
    public void setBackFlowListener(BackFlowListener listener) {

    }

    @Override
    public void getBackFlowListener(IVideoData videoData) {

    }

    @Override
    public void showBackFlowView(IVideoData videoData) {

    }

    /**
     * The videoType argument is not consulted. The presenter is bound before the view is sized,
     * and the cast to View requires VideoPlayerView to be a View. For example, a width of 1080 and
     * a height of 608 give the player 1080×608 pixel layout parameters, or
     * MATCH_PARENT/WRAP_CONTENT if those constants are passed.
     */
    @Override
    protected IBaseVideoView createVideoView(Activity activity, IVideoData.VideoType videoType, int width, int height, IVideoPresenter videoPresenter) {
        IBaseVideoView ibvv;
        // The same player view is used for every video type
        ibvv = new VideoPlayerView(activity);

        ibvv.setPresenter(videoPresenter);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
        ((View) ibvv).setLayoutParams(layoutParams);

        return ibvv;
    }

    @Override
    protected List<IBaseVideoControllerView> createVideoControllerView(Activity activity, IVideoData.VideoType videoType, int width, int layoutHeight, IVideoPresenter videoPresenter) {
        List<IBaseVideoControllerView> list = new ArrayList<>();
        // The same controller view is used for every video type
        list.add(new VideoControllerView(activity));

        // Each controller gets its own LayoutParams of width × layoutHeight, so resizing one view
        // later does not affect another. The presenter is set after sizing.
        for (IBaseVideoControllerView vcv : list) {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, layoutHeight);
            ((View) vcv).setLayoutParams(layoutParams);

            vcv.setPresenter(videoPresenter);
        }

        return list;
    }

    @Override
    public boolean isNullable() {
        // Returns false, which marks this as a working presenter; NullableVideoPresenter returns
        // true.
        return false;
    }
}
