/*
 * Shows a large-image video advertisement that can play inline, either when the play button is
 * tapped or automatically when the holder attaches. displayAdsData formats the video length into a
 * duration badge and loads the cover image. playVideo builds a fresh IVideoData and passes the
 * image view's measured size to VideoManager. If the view has not been laid out at the expected
 * ratio, automatic play is deferred to a one-shot pre-draw listener. On detach the auto-play data
 * is cleared, and a release VideoEvent restores the cover and the duration badge.
 */
package com.wellatro.ad.ui.feed;

import android.app.Activity;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatro.ad.R;
import com.wellatro.ad.VideoDataFactory;
import com.wellatro.ad.util.AdvertisementUtil;
import com.wellatro.news.event.IBaseEvent;
import com.wellatro.news.event.video.VideoEvent;
import com.wellatro.news.image.YdRatioImageView;
import com.wellatro.news.util.NetworkUtil;
import com.wellatro.video.VideoManager;
import com.wellatro.video.model.IVideoData;
import com.wellatro.video.model.NullableVideoData;

import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 大图视频
 */

public class AdCardViewHolder41 extends AdCardWithDownloadViewHolder {

    /**
     * Created lazily and then reused, so repeated deferrals add the same listener object.
     */
    protected ViewTreeObserver.OnPreDrawListener autoPlayPreDrawListener;
    /**
     * Height-to-width ratio of the cover: at 0.5625 a 1080 px wide image is 607.5 px tall.
     * playVideo compares the measured size against it.
     */
    protected float mRatio = 0.5625f;
    protected YdRatioImageView mLargeImage;
    protected View mTitleBackground;
    /**
     * Starts as the NullableVideoData instance so onDetach has a non-null value before any
     * playback; replaced on each playVideo call.
     */
    protected IVideoData videoData;
    private View mFeedback;
    private final Rect visible = new Rect();
    private final ImageView mVideoLogo;
    private final TextView mDuration;
    private final View mDurationGradientBackground;

    public AdCardViewHolder41(ViewGroup parent) {
        this(parent, R.layout.ad_news_list_41);
    }

    public AdCardViewHolder41(ViewGroup parent, int layoutId) {
        super(parent, layoutId);
        mLargeImage = findViewById(R.id.large_image);
        mLargeImage.setLengthWidthRatio(mRatio);
        mLargeImage.setScaleType(ImageView.ScaleType.FIT_XY);
        mTitleBackground = findViewById(R.id.title_background);
        mVideoLogo = findViewById(R.id.video_play_button);
        mVideoLogo.setOnClickListener(this);
        mDuration = findViewById(R.id.video_duration);
        mDurationGradientBackground = findViewById(R.id.video_duration_gradient_background);
        videoData = NullableVideoData.getInstance();
    }

    @Override
    public void onAttach() {
        super.onAttach();
        autoPlayAd();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        VideoManager.getInstance().clearAutoPlayData((Activity) getContext(), videoData);
    }

    /**
     * Shows the cover image and a set duration again and stops listening for video events. It
     * unregisters only if currently registered.
     */
    public void releaseMediaPlayerView() {
        mLargeImage.setVisibility(View.VISIBLE);
        if (mAdCard != null && mAdCard.videoDuration > 0) {
            mDuration.setVisibility(View.VISIBLE);
            mDurationGradientBackground.setVisibility(View.VISIBLE);
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected int getAdjustPaddingType() {
        return 1;
    }

    @Override
    protected void displayAdsData() {
        super.displayAdsData();

        if (mAdCard == null) {
            return;
        }

        // Length is in seconds. Example: 75 gives 01:15; 3725 gives min 62, which becomes hour 1
        // and min 2, giving 01:02:05.
        int length = mAdCard.videoDuration;
        // A zero or negative length hides both the badge and its gradient.
        if (length <= 0) {
            mDuration.setVisibility(View.GONE);
            mDurationGradientBackground.setVisibility(View.GONE);
        } else {
            int sec = length % 60;
            int min = length / 60;
            if (min < 60) {
                mDuration.setText(String.format("%02d:%02d", min, sec));
            } else {
                int hour = min / 60;
                min %= 60;
                mDuration.setText(String.format("%02d:%02d:%02d", hour, min, sec));
            }
            if (!TextUtils.isEmpty(mDuration.getText())) {
                mDuration.setVisibility(View.VISIBLE);
                mDurationGradientBackground.setVisibility(View.VISIBLE);
            } else {
                mDuration.setVisibility(View.GONE);
                mDurationGradientBackground.setVisibility(View.GONE);
            }
        }

        initImage(mLargeImage, mAdCard.getImageUrl(), 0);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IBaseEvent event) {
        if (event == null) {
            return;
        }
        if (event instanceof VideoEvent) {
            VideoEvent videoEvent = (VideoEvent) event;
            if (videoEvent.mRelease) {
                releaseMediaPlayerView();
            }
        }
    }

    public void autoPlayAd() {
        // The network type is compared to wifi ignoring case.
        boolean using_WIFI = "wifi".equalsIgnoreCase(NetworkUtil.getNetworkType());
        // Plays only when all of these hold: the card asks for auto-play, it is not template 241,
        // no ad is already auto-playing, and the device is on Wi-Fi or the manager allows playback
        // without it.
        if (mAdCard != null &&
                mAdCard.videoAutoPlay &&
                mAdCard.getTemplate() != 241 &&
                !VideoManager.getInstance().isAdAutoPlayingForAd() &&
                (using_WIFI || VideoManager.getInstance().isListenVideoEvenNoWifi())) {

            playVideo(true);
        }
    }

    @Override
    public void onClick(View v) {
        // A null card, or a play tap on a card whose video_type is 1, falls through to
        // launchActivity. A play tap with an empty videoUrl does nothing more. The click report
        // gets a new random UUID and is sent only when playVideo returns true.
        doViewNSReport();
        int id = v.getId();
        if (id == R.id.btnToggle) {
            handleShowFeedbackView(itemView, fbButton);
        } else if (id == R.id.video_play_button && mAdCard != null && mAdCard.video_type != 1) {
            if (!TextUtils.isEmpty(mAdCard.videoUrl)) {
                if (playVideo(false)) {
                    AdvertisementUtil.reportVideoClickEvent(mAdCard, UUID.randomUUID().toString());
                }
            }
        } else {
            launchActivity();
        }
    }

    protected boolean playVideo(boolean isAuto) {
        // Builds new video data on each call, so onDetach and the pre-draw listener always use the
        // latest one.
        videoData = VideoDataFactory.createAdVideoData(mAdCard, getVideoType(), isAuto, true);
        VideoManager videoManager = VideoManager.getInstance();
        // Manual play uses the measured size as it is, even when it is 0.
        if (!isAuto) {
            return videoManager.playVideo((Activity) getContext(), mLargeImage, mVideoLogo, mLargeImage.getMeasuredWidth(), mLargeImage.getMeasuredHeight(), videoData);
        }

        int measuredWidth = mLargeImage.getMeasuredWidth();
        int measuredHeight = mLargeImage.getMeasuredHeight();
        // Float equality is exact: 1080 × 607 gives 0.56204, not 0.5625, so playback is deferred
        // to the next pre-draw pass. The zero checks come first, so the division never runs with a
        // zero width.
        if (measuredWidth == 0 || measuredHeight == 0 || mRatio == 0 || (float) measuredHeight / measuredWidth != mRatio) {
            //just in case the imageview is not laid out exactly
            mLargeImage.getViewTreeObserver().addOnPreDrawListener(getAutoPlayPreDrawListener());
            // When deferring, this reports true whenever a context exists, before playback has
            // actually started.
            return getContext() != null;
        } else {
            return videoManager.autoPlayVideo((Activity) getContext(), mLargeImage, mVideoLogo, measuredWidth, measuredHeight, videoData);
        }
    }

    protected ViewTreeObserver.OnPreDrawListener getAutoPlayPreDrawListener() {
        if (autoPlayPreDrawListener == null) {
            autoPlayPreDrawListener = new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // Reads the size at draw time, after layout. It then removes itself so it runs
                    // only once, and returning true lets the frame draw.
                    VideoManager.getInstance().autoPlayVideo((Activity) getContext(), mLargeImage, mVideoLogo,
                            mLargeImage.getMeasuredWidth(), mLargeImage.getMeasuredHeight(), videoData);
                    mLargeImage.getViewTreeObserver().removeOnPreDrawListener(this);
                    return true;
                }
            };
        }
        return autoPlayPreDrawListener;
    }

    private IVideoData.VideoType getVideoType() {
        // Template 41 plays as AD_FLOW; any other template plays as AD_LARGE.
        if (mAdCard.getTemplate() == 41) {
            return IVideoData.VideoType.AD_FLOW;
        } else {
            return IVideoData.VideoType.AD_LARGE;
        }
    }
}
