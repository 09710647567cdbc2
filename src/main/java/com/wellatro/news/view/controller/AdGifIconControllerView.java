/*
 * Shows a clickable GIF ad image over a video player, and sends taps on it to the presenter's
 * listeners and to an optional ad event listener. The image is loaded in onPreProcessVideoUrl, and
 * only when the ad data passes haveGif. After that, the lifecycle callbacks only toggle the
 * container and the inner gif view: they show them in normal screen and on play, and hide them on
 * full screen, release, completion, destroy and hideVideoView. setPresenter has to be called
 * before the image can be tapped, because onClick reads the presenter directly.
 */
package com.wellatro.news.view.controller;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.wellatro.ad.AdEventListener;
import com.wellatro.news.image.YdGifView;
import com.wellatro.video.R;
import com.wellatro.video.VideoManager;
import com.wellatro.video.model.IVideoData;
import com.wellatro.video.model.NullableVideoData;
import com.wellatro.video.presenter.IVideoPresenter;
import com.wellatro.video.view.controller.IBaseVideoControllerView;

public class AdGifIconControllerView extends FrameLayout implements IBaseVideoControllerView,
        View.OnClickListener {
    /**
     * Optional. When it is null, a tap still notifies the presenter's listeners, but it neither
     * leaves full screen nor fires an ad event.
     */
    private AdEventListener mOnAdClicked;
    private IVideoPresenter mPresenter;
    /**
     * Starts as the shared NullableVideoData instance and is replaced only by data that passes
     * haveGif, so onClick reports the last video that actually loaded a GIF.
     */
    private IVideoData mVideoData = NullableVideoData.getInstance();
    private YdGifView mGifView;

    public AdGifIconControllerView(@NonNull Context context) {
        super(context);
        init();
    }

    public AdGifIconControllerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AdGifIconControllerView(@NonNull Context context, @Nullable AttributeSet attrs,
                                   int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Inflates the layout into this view and keeps both the inner gif view and the container GONE
     * until onPreProcessVideoUrl finds usable ad data. The thumbnail and loading progress are
     * turned off, and the image is fit-centred.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.video_gif_icon_layout, this);
        mGifView = (YdGifView) findViewById(R.id.gifView);
        mGifView.setVisibility(View.GONE);
        mGifView.withShowThumb(false);
        mGifView.withShowLoadingProcess(false);
        mGifView.withScaleType(ImageView.ScaleType.FIT_CENTER);

        setVisibility(View.GONE);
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

    /**
     * Stores the video, starts loading the ad image URL and sets the click listener only when
     * haveGif passes. Otherwise the previous data, image, listener and visibility are left as they
     * were.
     */
    @Override
    public void onPreProcessVideoUrl(IVideoData videoData) {
        if (haveGif(videoData)) {
            mVideoData = videoData;
            mGifView.setVisibility(View.VISIBLE);
            mGifView.withUrl(videoData.getAdInfoData().getImageUrl()).withImageSize(10).withIsDirect(true).build();
            mGifView.setOnClickListener(this);
            setVisibility(View.VISIBLE);
        }
    }

    /**
     * True only when ad info exists, is not the nullable placeholder, has type 2 and has a
     * non-empty image URL. For example, type 2 with an empty URL gives false, so nothing is shown.
     * The null test comes first, so the later calls never run on missing ad info.
     */
    private static boolean haveGif(IVideoData videoData) {
        return (videoData.getAdInfoData() != null && !videoData.getAdInfoData().isNullable()
                && videoData.getAdInfoData().getType() == 2
                && !TextUtils.isEmpty(videoData.getAdInfoData().getImageUrl()));
    }

    /**
     * Hides the inner view as well as the container, so switchNormalScreen has to make both
     * visible again.
     */
    @Override
    public void switchFullScreen(IVideoData videoData, boolean isVideoPlayed) {
        //全屏不显示
        mGifView.setVisibility(View.GONE);
        setVisibility(View.GONE);
    }

    /**
     * Restores the icon only if the data still qualifies and isVideoPlayed is false. It does not
     * reload the image; it relies on the one built in onPreProcessVideoUrl.
     */
    @Override
    public void switchNormalScreen(IVideoData videoData, boolean isVideoPlayed) {
        if (haveGif(videoData) && !isVideoPlayed) {
            mGifView.setVisibility(View.VISIBLE);
            setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onVideoSwitch(IVideoData videoData) {
    }

    @Override
    public void onWifiPlayRefused() {
    }

    @Override
    public void onConfirmed(IVideoData ignore) {
    }

    @Override
    public void onConfirmFailed() {
    }

    @Override
    public void show(boolean showAnimation, int timeout) {
    }

    @Override
    public void hide(boolean hideAnimation) {
    }

    @Override
    public void onVideoVolumeMute() {
    }

    @Override
    public void onVideoVolumeUnMute() {
    }

    /**
     * Hides only the container, as onVideoComplete and onDestroy also do. The inner gif view keeps
     * its visibility, so a later onVideoPlay can bring the icon back just by showing the
     * container.
     */
    @Override
    public void onVideoRelease() {
        setVisibility(View.GONE);
    }

    @Override
    public void onVideoPreparing(IVideoData videoData) {
    }

    @Override
    public void onTouchProgressChange(String touchDuration) {
    }

    @Override
    public void onTouchProgressStart(String currentDuration, String totalDuration) {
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

    /**
     * Shows only the container, so an icon whose inner view was hidden by switchFullScreen or
     * hideVideoView stays hidden here.
     */
    @Override
    public void onVideoPlay(IVideoData videoData) {
        if (haveGif(videoData)) {
            setVisibility(View.VISIBLE);
        }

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
        setVisibility(View.GONE);
    }

    @Override
    public void hideVideoView() {
        mGifView.setVisibility(View.GONE);
        setVisibility(View.GONE);
    }

    @Override
    public void showVideoView() {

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
    public void onVideoBufferEnd(boolean isNormalScreen, boolean isPlayComplete) {
    }

    @Override
    public void onVideoDragStart() {
    }

    @Override
    public void onVideoDragEnd(int when) {
    }

    @Override
    public void onSingleTap() {
    }

    @Override
    public boolean onConfirmBeforePlay(IVideoData videoData) {
        return true;
    }

    @Override
    public void onVideoSeek(long when) {
    }

    @Override
    public void onVideoProgress(long when, long total, int percent) {
    }

    @Override
    public void showQualities() {
    }

    @Override
    public void hideQualities() {
    }

    @Override
    public void onDoubleTap(MotionEvent ev) {
    }

    @Override
    public void onDestroy() {
        setVisibility(GONE);
    }

    @Override
    public void canFullScreen(boolean showFullScreen) {
    }

    @Override
    public boolean isNullable() {
        return false;
    }

    /**
     * Reacts only to the gif view. Every listener registered on the presenter gets onAdClick with
     * the stored data first. Then, if an ad event listener is set, full screen is left through the
     * presenter before that listener runs with this view's context.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.gifView) {
            if (mPresenter.getVideoPlayerListener() != null) {
                for (IVideoPresenter.VideoPlayerListener videoPlayerListener : mPresenter.getVideoPlayerListener()) {
                    videoPlayerListener.onAdClick(mVideoData);
                }
            }
            if (mOnAdClicked != null) {
                if (VideoManager.getInstance().isFullScreen()) {
                    mPresenter.switchNormalScreen();
                }
                mOnAdClicked.onClick(getContext());
            }
        }
    }

    /**
     * Should be set before a tap. Passing null turns off the full-screen exit and the ad event,
     * leaving only the presenter listeners.
     */
    public void setAdEventListener(AdEventListener onAdClickListener) {
        mOnAdClicked = onAdClickListener;
    }
}
