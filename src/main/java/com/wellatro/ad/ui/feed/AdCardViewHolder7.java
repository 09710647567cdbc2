/*
 * Feed ad card that shows a cover image, a duration badge and an optional strip of four images,
 * and plays the card's video either in place or through a scale animation. On attach, autoPlayAd
 * first tries the scale path through the shared ScaleViewUtil. A one-shot pre-draw listener
 * records the cover's window position and starts the animation, and scaleAnimationListener then
 * moves the floating view each frame and, at the end, hands playback to the in-list view.
 * Otherwise, when the card allows autoplay and the network permits, playVideo(true) passes the
 * cover to VideoManager, waiting for a pre-draw pass if the cover has no measured size yet.
 * onDetach clears autoplay data and hides both video views, and a VideoEvent release restores the
 * cover.
 */
package com.wellatro.ad.ui.feed;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.PointF;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatro.ad.R;
import com.wellatro.ad.VideoDataFactory;
import com.wellatro.ad.util.AdvertisementUtil;
import com.wellatro.ad.util.ScaleViewUtil;
import com.wellatro.news.event.IBaseEvent;
import com.wellatro.news.event.video.VideoEvent;
import com.wellatro.news.image.YdRatioImageView;
import com.wellatro.news.thread.ThreadUtils;
import com.wellatro.news.util.FontUtil;
import com.wellatro.news.util.NetworkUtil;
import com.wellatro.video.VideoManager;
import com.wellatro.video.model.IVideoData;
import com.wellatro.video.model.NullableVideoData;

import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AdCardViewHolder7 extends AdCardViewHolder3 {

    /**
     * Starts as the NullableVideoData instance so onDetach and the listeners have a non-null value
     * before the first play; newAdPlay and playVideo replace it on each call.
     */
    protected IVideoData videoData;
    /**
     * Created lazily by getAutoPlayPreDrawListener and reused by later deferred autoplays; it
     * removes itself after its first pre-draw.
     */
    protected ViewTreeObserver.OnPreDrawListener autoPlayPreDrawListener;

    private final View mBottomImageLine;
    private final ImageView mVideoLogo;
    private final TextView mDuration;
    private final View mDurationGradientBackground;
    /**
     * Passed to the cover's setLengthWidthRatio in the constructor; 9/16 is 0.5625.
     */
    protected float mRatio = 9.0f / 16;

    /**
     * This field and videoInList are filled by initScaleImage only when scaling is supported and
     * the shared util allows insertion; otherwise they stay null, which onDetach and animationEnd
     * check.
     */
    private ScaleVideoView scaleVideoView;
    private ScaleVideoView videoInList;
    private FrameLayout videoContainer;
    private final Rect visible = new Rect();

    ScaleAnimationUtil animationUtil = ScaleViewUtil.newInstance().getAnimationUtil();

    /**
     * Drives the floating video during the scale animation and decides at the end whether playback
     * continues inside the list.
     */
    ScaleAnimationUtil.ScaleAnimationListener scaleAnimationListener = new ScaleAnimationUtil.ScaleAnimationListener() {
        @Override
        public void animationEnd(boolean isClickToH5) {
            if (scaleVideoView == null || videoInList == null) {
                return;
            }
            // When the animation did not end in a click to H5, playback moves from the floating
            // view into the in-list view, which is bound to this card, and the view and
            // video_start reports are sent.
            if (!isClickToH5) {
                videoInList.switchToThis(scaleVideoView);
                scaleVideoView.bindAdCard(mAdCard);
                reportScaleVideoView();
            }

            // In both branches the floating view is detached 100 ms later on the UI thread rather
            // than inside this callback.
            ThreadUtils.postDelayed2UI(new Runnable() {
                public void run() {
                    scaleVideoView.detach();
                }
            }, 100);
        }

        private void reportScaleVideoView() {
            doViewNSReport();
            AdvertisementUtil.reportVideoEvent(mAdCard, "video_start", null);
        }

        @Override
        public void animationUpdate(ValueAnimator animation) {
            if (scaleVideoView == null) {
                return;
            }
            // Each frame's value is a PointF used as the floating view's absolute x and y; the
            // cast assumes the animator produces points.
            PointF point = (PointF) animation.getAnimatedValue();
            scaleVideoView.setX(point.x);
            scaleVideoView.setY(point.y);
        }
    };

    public AdCardViewHolder7(ViewGroup parent, int layoutId) {
        super(parent, layoutId);
        // Tags the item view with the shared scale-feed ad object under R.id.ad_feed_scale so code
        // that holds only the view can reach it.
        itemView.setTag(R.id.ad_feed_scale, ScaleViewUtil.newInstance().getScaleFeedAd());
        mVideoLogo = findViewById(R.id.video_play_button);
        mDuration = findViewById(R.id.video_duration);
        mDurationGradientBackground = findViewById(R.id.video_duration_gradient_background);
        mBottomImageLine = findViewById(R.id.ad_bottom_imgLine);
        // The strip of bottom images is optional in the layout and gets listeners only when
        // present; the play button and cover have no such check.
        if (null != mBottomImageLine) {
            mBottomImageLine.setOnClickListener(this);
            mBottomImageLine.setOnTouchListener(this);
        }

        mVideoLogo.setOnClickListener(this);
        mLargeImage.setScaleType(ImageView.ScaleType.FIT_XY);
        mLargeImage.setLengthWidthRatio(mRatio);
        videoData = NullableVideoData.getInstance();
        // Runs last because it needs the views found above and the holder's context.
        initScaleImage();
    }

    public AdCardViewHolder7(ViewGroup parent) {
        this(parent, R.layout.ad_news_list_7);
    }

    @Override
    public void onAttach() {
        super.onAttach();
        autoPlayAd();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The holder's context must be an Activity; this cast and the ones in playVideo and
        // initScaleImage fail otherwise.
        VideoManager.getInstance().clearAutoPlayData((Activity) getContext(), videoData);
        if (scaleVideoView != null) {
            scaleVideoView.setVisibility(View.GONE);
            scaleVideoView.releaseVideoAndReportEvent(false);
        }
        if (videoInList != null) {
            videoInList.setVisibility(View.GONE);
        }
    }

    public void releaseMediaPlayerView() {
        mLargeImage.setVisibility(View.VISIBLE);
        // The badge comes back only for a positive duration, the same rule displayAdsData uses.
        if (mAdCard != null && mAdCard.videoDuration > 0) {
            mDuration.setVisibility(View.VISIBLE);
            mDurationGradientBackground.setVisibility(View.VISIBLE);
        }
        // Shows the cover and a set duration again and stops event delivery. The guard lets this
        // run more than once.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Returning false here disables both initScaleImage and the scale branch of autoPlayAd.
     */
    protected boolean supportScaleAd() {
        return true;
    }

    @Override
    protected int getAdjustPaddingType() {
        return 1;
    }

    @Override
    protected void displayAdsData() {
        super.displayAdsData();
        if (mAdCard != null) {
            if (videoInList != null) {
                videoInList.bindAdCard(mAdCard);
            }
            final int videoDuration = mAdCard.videoDuration;
            if (videoDuration <= 0) {
                mDuration.setVisibility(View.GONE);
                mDurationGradientBackground.setVisibility(View.GONE);
            } else {
                // Example: 95 s gives minute 1, seconds 35 and shows "01:35"; 3725 s gives minute
                // 62, so hour 1, minute 2, and shows "01:02:05".
                int seconds = videoDuration % 60;
                int minute = videoDuration / 60;
                if (minute < 60) {
                    mDuration.setText(String.format("%02d:%02d", minute, seconds));
                } else {
                    int hour = minute / 60;
                    minute = minute % 60;
                    mDuration.setText(String.format("%02d:%02d:%02d", hour, minute, seconds));
                }
                if (!TextUtils.isEmpty(mDuration.getText())) {
                    mDuration.setVisibility(View.VISIBLE);
                    mDurationGradientBackground.setVisibility(View.VISIBLE);
                } else {
                    mDuration.setVisibility(View.GONE);
                    mDurationGradientBackground.setVisibility(View.GONE);
                }
            }

            if (mBottomImageLine != null) {
                // A GIF URL hides the strip even when four bottom image URLs exist.
                if (!TextUtils.isEmpty(mAdCard.gifUrl)) {
                    mBottomImageLine.setVisibility(View.GONE);
                } else if (bottomImageCanShow()) {
                    mBottomImageLine.setVisibility(View.VISIBLE);
                    YdRatioImageView image1 = findViewById(R.id.bottom_img1);
                    // Only the first four URLs are used; bottomImageCanShow guarantees at least
                    // four.
                    image1.setImageUrl(mAdCard.bottomImageUrls[0], 3, true);

                    YdRatioImageView image2 = findViewById(R.id.bottom_img2);
                    image2.setImageUrl(mAdCard.bottomImageUrls[1], 3, true);

                    YdRatioImageView image3 = findViewById(R.id.bottom_img3);
                    image3.setImageUrl(mAdCard.bottomImageUrls[2], 3, true);

                    YdRatioImageView image4 = findViewById(R.id.bottom_img4);
                    image4.setImageUrl(mAdCard.bottomImageUrls[3], 3, true);
                } else {
                    mBottomImageLine.setVisibility(View.GONE);
                }
            }
        }
    }

    private boolean bottomImageCanShow() {
        // A null array or one with fewer than four URLs hides the strip.
        return mAdCard.bottomImageUrls != null && (mAdCard.bottomImageUrls.length >= 4);
    }

    @Override
    protected float getSourceTextSize() {
        int panelType = AdBottomPanelHelper.getPanelType(mAdCard);
        // The PANEL_VIDEO_ADD_BUTTON1 panel gets a fixed adjusted size of 14; every other panel
        // type uses the base size.
        if (panelType == AdBottomPanelHelper.PANEL_VIDEO_ADD_BUTTON1) {
            return FontUtil.getAdjustFixedFontSize(14);
        } else {
            return super.getSourceTextSize();
        }
    }


    /**
     * Delivered on the main thread; only a VideoEvent whose mRelease is set restores the cover.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IBaseEvent event) {
        if (event != null && event instanceof VideoEvent && ((VideoEvent) event).mRelease) {
            releaseMediaPlayerView();
        }
    }

    public void autoPlayAd() {
        // The scale path wins when allowed: if no animation has run yet, newAdPlay starts one and
        // returns; if one already ran, animationFail is reported and normal autoplay is tried
        // below.
        if (supportScaleAd() && ScaleViewUtil.newInstance().adCanInsertToList()) {
            if (!ScaleViewUtil.newInstance().isAnimationed()) {
                newAdPlay();
                return;
            } else {
                ScaleViewUtil.newInstance().animationFail();
            }
        }

        // The network type string is compared to "wifi" without regard to case.
        final boolean using_WIFI = "wifi".equalsIgnoreCase(NetworkUtil.getNetworkType());

        // Autoplay needs the card flag, a template other than 207, no ad autoplay already running,
        // and Wi-Fi unless no-Wi-Fi listening is enabled.
        if (mAdCard != null && mAdCard.videoAutoPlay && mAdCard.getTemplate() != 207
                && !VideoManager.getInstance().isAdAutoPlayingForAd()
                && (using_WIFI || VideoManager.getInstance().isListenVideoEvenNoWifi())) {
            if (scaleVideoView!=null) {
                scaleVideoView.setVisibility(View.GONE);
            }
            playVideo(true);
        }
    }

    @Override
    public void showImage() {
        initImage(mLargeImage, mAdCard.getImageUrl(), 7);
    }

    @Override
    public void onClick(View v) {
        // Every click first sends the view report, including the feedback toggle.
        doViewNSReport();

        final int id = v.getId();
        if (id == R.id.btnToggle) {
            handleShowFeedbackView(itemView, findViewById(R.id.btnToggle));
            return;
        } else if (id == R.id.video_play_button && mAdCard != null && mAdCard.video_type != 1) {
            if (
                    !TextUtils.isEmpty(mAdCard.videoUrl) && playVideo(false)) {
                // The click report with a fresh UUID is sent only when playback started.
                AdvertisementUtil.reportVideoClickEvent(mAdCard, UUID.randomUUID().toString());
            }
        } else {
            launchActivity();
        }
    }

    /**
     * Builds new video data on each call. For autoplay with a zero width or height, it defers to a
     * pre-draw listener and returns true whenever there is a context, before playback is actually
     * attempted. Manual play passes the current measured size even if it is zero.
     */
    protected boolean playVideo(boolean isAuto) {
        videoData = VideoDataFactory.createAdVideoData(mAdCard, getVideoType(), isAuto, true);
        VideoManager videoManager = VideoManager.getInstance();
        if (isAuto) {
            int mImageViewWidth = mLargeImage.getMeasuredWidth();
            int mImageViewHeight = mLargeImage.getMeasuredHeight();
            if (mImageViewWidth == 0 || mImageViewHeight == 0) {
                mLargeImage.getViewTreeObserver().addOnPreDrawListener(getAutoPlayPreDrawListener());
                return getContext() != null;
            } else {
                return videoManager.autoPlayVideo((Activity) getContext(), mLargeImage, mVideoLogo, mImageViewWidth, mImageViewHeight, videoData);
            }
        } else {
            return videoManager.playVideo((Activity) getContext(), mLargeImage, mVideoLogo, mLargeImage.getMeasuredWidth(), mLargeImage.getMeasuredHeight(), videoData);
        }
    }

    /**
     * Adds the shared in-list view to this card's videoFrame, adds the floating view to the
     * activity's decor, and wires the animation listener.
     */
    private void initScaleImage() {

        if (!supportScaleAd()) {
            return;
        }

        if (!ScaleViewUtil.newInstance().adCanInsertToList()) {
            return;
        }

        videoContainer = findViewById(R.id.videoFrame);
        videoInList = ScaleViewUtil.newInstance().getVideoInListView(getContext());
        scaleVideoView = ScaleViewUtil.newInstance().getScaleVideoView();
        ScaleViewUtil.newInstance().addToDecoView((Activity) getContext());

        // Without a videoFrame the in-list view is not attached and there is no replay handler,
        // but the animation listener below is still set.
        if (videoContainer != null) {

            videoContainer.addView(videoInList);
            scaleVideoView.setVideoContainer(videoContainer);
            scaleVideoView.setOnReplayClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Replay hides the floating view and restarts playback in place as a manual
                    // play.
                    scaleVideoView.setVisibility(View.GONE);
                    playVideo(false);
                }
            });
        }

        animationUtil.setScaleAnimationListener(scaleAnimationListener);
    }

    private void newAdPlay() {
        // Video data is created as autoplay before the cover is measured, so the animation can
        // start on the next pre-draw.
        videoData = VideoDataFactory.createAdVideoData(mAdCard, getVideoType(), true, true);
        mLargeImage.getViewTreeObserver().addOnPreDrawListener(getNewAutoPlayPreDrawListener());
    }

    /**
     * Returns a new one-shot listener on each call. On the first pre-draw it either records the
     * cover's window position as the animation origin and starts the animation, or reports
     * failure. It then removes itself and returns true so the frame still draws.
     */
    protected ViewTreeObserver.OnPreDrawListener getNewAutoPlayPreDrawListener() {
        ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (ScaleViewUtil.newInstance().canShowScaleAd()) {
                    int[] locations = new int[2];
                    mLargeImage.getLocationInWindow(locations);
                    animationUtil.setImagePoint(new PointF(locations[0], locations[1]));
                    ScaleViewUtil.newInstance().startAnimation(mAdCard, mLargeImage);
                } else {
                    ScaleViewUtil.newInstance().animationFail();
                }
                mLargeImage.getViewTreeObserver().removeOnPreDrawListener(this);
                return true;
            }
        };
        return preDrawListener;
    }


    /**
     * On its first pre-draw after being added, it autoplays using the cover's size at that moment,
     * then removes itself.
     */
    protected ViewTreeObserver.OnPreDrawListener getAutoPlayPreDrawListener() {
        if (autoPlayPreDrawListener == null) {
            autoPlayPreDrawListener = new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    VideoManager.getInstance().autoPlayVideo((Activity) getContext(), mLargeImage, mVideoLogo, mLargeImage.getMeasuredWidth(), mLargeImage.getMeasuredHeight(), videoData);
                    mLargeImage.getViewTreeObserver().removeOnPreDrawListener(this);
                    return true;
                }
            };
        }
        return autoPlayPreDrawListener;
    }

    protected IVideoData.VideoType getVideoType() {
        // Template 7 plays as an ad-flow video; every other template plays as a large ad.
        if (mAdCard.getTemplate() == 7) {
            return IVideoData.VideoType.AD_FLOW;
        } else {
            return IVideoData.VideoType.AD_LARGE;
        }
    }
}
