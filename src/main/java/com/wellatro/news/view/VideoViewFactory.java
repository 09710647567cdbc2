/*
 * Builds the video view for a video type, attaches the presenter and sizes the view for a
 * FrameLayout parent. VIDEOLIVE and NEWSSHORTVIDEO use the VR view when the "vrplug" plugin is
 * installed, and VINE uses VinePlayerView. Every other case falls back to CommonVideoPlayerView.
 */
package com.wellatro.news.view;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.wellatro.video.model.IVideoData;
import com.wellatro.video.presenter.IVideoPresenter;
import com.wellatro.video.view.IBaseVideoView;
import com.wellatro.vine.view.VinePlayerView;

public class VideoViewFactory {
    public static IBaseVideoView createVideoView(Activity activity, IVideoData.VideoType videoType, int width, int height, IVideoPresenter videoPresenter) {
        IBaseVideoView videoView;
        switch (videoType) {
            case VIDEOLIVE:
            case NEWSSHORTVIDEO:
                // Only installation is checked here; whether the plugin binder is actually
                // available is decided later, in the VR view's constructor.
                if (VrVideoPlayerView.canPlay()) {
                    videoView = new VrVideoPlayerView(activity);
                } else {
                    videoView = new CommonVideoPlayerView(activity);
                }
                break;
            case VINE:
                videoView = new VinePlayerView(activity);
                break;
            default:
                videoView = new CommonVideoPlayerView(activity);
        }
        videoView.setPresenter(videoPresenter);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
        ((View) videoView).setLayoutParams(layoutParams);
        return videoView;
    }

}
