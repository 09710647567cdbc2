/*
 * Builds, for a single video type, the ordered list of controller overlays a player stacks, then
 * gives each one the same size and presenter. Each switch case picks its own set. Every type
 * except VINE gets a VideoConfirmControllerView added last, and types without a case fall to
 * default with only NormalVideoControllerView before that. The VERTICAL_RECOMMEND types include
 * VideoContinuousControllerViewV2, whose setPresenter throws unless the presenter is an
 * IContinuousVideoPresenter.
 */
package com.wellatro.news.view.controller;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.wellatro.video.model.IVideoData;
import com.wellatro.video.presenter.IVideoPresenter;
import com.wellatro.video.view.controller.IBaseVideoControllerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds only a static factory method and keeps no state between calls.
 */
public final class VideoControllerViewFactory {

    public static List<IBaseVideoControllerView> createVideoControllerView(Activity activity, IVideoData.VideoType videoType,
                                                                           int width, int height, IVideoPresenter videoPresenter) {
        // A new list is made on each call, so callers own the result and its order.
        List<IBaseVideoControllerView> mControllerViewList = new ArrayList<>();
        // Switching on a null enum throws NullPointerException before any view is created.
        switch (videoType) {
            case NORMAL:
                mControllerViewList.add(new NormalVideoControllerView(activity));
                mControllerViewList.add(new VideoGuideControllerView(activity));
                mControllerViewList.add(new DoubleClickForwardControllerView(activity));
                mControllerViewList.add(new VideoShareControllerView(activity));
                mControllerViewList.add(new VideoImageAdControllerView((activity)));
                mControllerViewList.add(new VideoErrorControllerView(activity));
                break;
            case PUBLISHER:
                mControllerViewList.add(new LargeVideoControllerView(activity));
                mControllerViewList.add(new VideoRecommendControllerView(activity));
                mControllerViewList.add(new DoubleClickForwardControllerView(activity));
                mControllerViewList.add(new VideoShareControllerView(activity));
                mControllerViewList.add(new VideoImageAdControllerView((activity)));
                mControllerViewList.add(new VideoErrorControllerView(activity));
                mControllerViewList.add(new VideoBackFlowControllerView(activity));
                break;
            case CONTINUOUS:
                mControllerViewList.add(new VideoContinuousControllerView(activity));
                mControllerViewList.add(new DoubleClickForwardControllerView(activity));
                mControllerViewList.add(new VideoErrorControllerView(activity));
                break;
            case VERTICAL_CONTINUOUS:
                mControllerViewList.add(new VideoContinuousControllerView(activity, true));
                mControllerViewList.add(new DoubleClickForwardControllerView(activity));
                mControllerViewList.add(new VideoErrorControllerView(activity));
                break;
            case IMMERSIVE_DETAIL:
                mControllerViewList.add(new VideoContinuousControllerView(activity));
                mControllerViewList.add(new DoubleClickForwardControllerView(activity));
                mControllerViewList.add(new VideoShareControllerView(activity));
                mControllerViewList.add(new VideoImageAdControllerView((activity)));
                mControllerViewList.add(new VideoErrorControllerView(activity));
                break;
            case VIDEO_INSTREAM:
                mControllerViewList.add(new AdLargeVideoControllerView(activity));
                mControllerViewList.add(new AdVideoGuideControllerView(activity));
                mControllerViewList.add(new AdThirdAdLogoVideoControllerView(activity));
                break;
            case FULL_SCREEN_ICON_INSTREAM:
                mControllerViewList.add(new AdGifIconControllerView(activity));
                mControllerViewList.add(new AdNormalVideoControllerView(activity));
                mControllerViewList.add(new AdVideoGuideControllerView(activity));
                mControllerViewList.add(new AdThirdAdLogoVideoControllerView(activity));
                break;
            // Both cases fall through to the same three ad views.
            case OTHER_VIDEO_INSTREAM:
            case FULL_SCREEN_INSTREAM:
                mControllerViewList.add(new AdNormalVideoControllerView(activity));
                mControllerViewList.add(new AdVideoGuideControllerView(activity));
                mControllerViewList.add(new AdThirdAdLogoVideoControllerView(activity));
                break;
            case TOPBAR_INSTREAM:
                mControllerViewList.add(new NormalVideoControllerView(activity));
                mControllerViewList.add(new AdVideoGuideControllerView(activity));
                break;
            case VR_VIDEO:
                mControllerViewList.add(new VrFullVideoControllerView(activity));
                break;
            case VIDEO_CHANNEL_INSTREAM:
                mControllerViewList.add(new NormalVideoControllerView(activity));
                mControllerViewList.add(new DoubleClickForwardControllerView(activity));
                mControllerViewList.add(new VideoErrorControllerView(activity));
                break;
            case VINE:
                mControllerViewList.add(new VineConfirmControllerView(activity));
                break;
            // The two vertical-recommend types share the V2 view and continue-tip overlay, but
            // VERTICAL_RECOMMEND_JOKE leaves out the share and image-ad views.
            case VERTICAL_RECOMMEND:
                mControllerViewList.add(new VideoContinuousControllerViewV2(activity));
                mControllerViewList.add(new DoubleClickForwardControllerView(activity));
                mControllerViewList.add(new VideoShareControllerView(activity));
                mControllerViewList.add(new VideoImageAdControllerView((activity)));
                mControllerViewList.add(new VideoContinueTipControllerView(activity));
                mControllerViewList.add(new VideoErrorControllerView(activity));
                break;
            case VERTICAL_RECOMMEND_JOKE:
                mControllerViewList.add(new VideoContinuousControllerViewV2(activity));
                mControllerViewList.add(new DoubleClickForwardControllerView(activity));
                mControllerViewList.add(new VideoContinueTipControllerView(activity));
                mControllerViewList.add(new VideoErrorControllerView(activity));
                break;
            default:
                mControllerViewList.add(new NormalVideoControllerView(activity));
                break;
        }
        // VINE ends up with a single controller, since the confirm view is skipped only for it.
        if (videoType != IVideoData.VideoType.VINE) {
            mControllerViewList.add(new VideoConfirmControllerView(activity));
        }
        for (IBaseVideoControllerView controllerView : mControllerViewList) {
            // Each view gets its own FrameLayout.LayoutParams with the given width and height, so
            // resizing one view's params does not affect the others. The cast requires every
            // controller to be a View, or it throws ClassCastException.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
            ((View) controllerView).setLayoutParams(layoutParams);
            // Layout params are set before the presenter. If any setPresenter throws, as the V2
            // view does for a non-continuous presenter, the whole call fails and no list is
            // returned.
            controllerView.setPresenter(videoPresenter);
        }
        return mControllerViewList;
    }
}
