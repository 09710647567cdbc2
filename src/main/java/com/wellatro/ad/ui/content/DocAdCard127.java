/*
 * Binds a large video ad card that plays the ad's video inline when its play button is tapped and
 * opens the ad otherwise. onBind formats the duration badge, and onClick chooses between inline
 * playback and launching. A main-thread VideoEvent subscriber restores the cover image and badge
 * when playback is released, then unregisters the card from the default EventBus.
 */
package com.wellatro.ad.ui.content;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatro.ad.R;
import com.wellatro.ad.VideoDataFactory;
import com.wellatro.ad.data.AdvertisementCard;
import com.wellatro.ad.ui.content.base.DocAdBaseCard;
import com.wellatro.ad.util.AdViewHolderImageUtil;
import com.wellatro.ad.util.AdvertisementUtil;
import com.wellatro.news.event.video.VideoEvent;
import com.wellatro.news.image.YdRatioImageView;
import com.wellatro.video.VideoManager;
import com.wellatro.video.model.IVideoData;

import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DocAdCard127 extends DocAdBaseCard {

    private final ImageView mVideoLogo;
    private final TextView mDuration;
    private final YdRatioImageView mLargeImage;
    private final View mTitleBackground;
    private final View mDurationGradientBackground;

    public DocAdCard127(View itemView) {
        super(itemView);
        mLargeImage = (YdRatioImageView) itemView.findViewById(R.id.large_image);
        mVideoLogo = (ImageView) itemView.findViewById(R.id.video_play_button);
        mDuration = (TextView) itemView.findViewById(R.id.video_duration);
        mDurationGradientBackground = itemView.findViewById(R.id.video_duration_gradient_background);
        // The play button and the bottom panel both go to onClick, which tells them apart by view
        // id.
        mVideoLogo.setOnClickListener(this);
        mTitleBackground = itemView.findViewById(R.id.title_background);

        mLargeImage.setScaleType(ImageView.ScaleType.FIT_XY);
        itemView.findViewById(R.id.bottom_ad_panel).setOnClickListener(this);
    }

    @Override
    public void loadImage() {
        mLargeImage.setLengthWidthRatio(9.f / 16);
        AdViewHolderImageUtil.setImageUrl(mLargeImage, mAdCard.getImageUrl(), 7);
    }

    @Override
    public void onBind(AdvertisementCard adData, String refreshId) {
        super.onBind(adData, refreshId);
        // Hidden on every bind, even when no card is bound.
        mTitleBackground.setVisibility(View.GONE);

        if (mAdCard == null) {
            return;
        }
        // Splits seconds into minutes and seconds, and adds an hour field once there are 60
        // minutes or more. For example, 125 gives "02:05", while 3725 gives minute 62, then hour 1
        // and minute 2, so "01:02:05".
        int duration = mAdCard.videoDuration;
        if (duration > 0) {
            String hourText;
            int minute = duration / 60;
            int second = duration % 60;
            if (minute < 60) {
                hourText = String.format("%02d:%02d", minute, second);
            } else {
                int hour = minute / 60;
                minute %= 60;
                hourText = String.format("%02d:%02d:%02d", hour, minute, second);
            }
            mDuration.setText(hourText);

            // The badge and its gradient are shown together only when formatted text is present; a
            // zero or negative duration hides both.
            if (!TextUtils.isEmpty(mDuration.getText())) {
                mDuration.setVisibility(View.VISIBLE);
                mDurationGradientBackground.setVisibility(View.VISIBLE);
            } else {
                mDuration.setVisibility(View.GONE);
                mDurationGradientBackground.setVisibility(View.GONE);
            }
        } else {
            mDuration.setVisibility(View.GONE);
            mDurationGradientBackground.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        doViewNSReport();
        // Only the play button of a card whose video_type is not 1 takes the inline path. It
        // returns even when the URL is empty or playback fails, so it never launches the activity.
        // Every other click launches the ad.
        if (v.getId() == R.id.video_play_button && mAdCard != null && mAdCard.video_type != 1) {
            if (!TextUtils.isEmpty(mAdCard.videoUrl)) {
                // The video click is reported with a fresh UUID only when the manager says
                // playback started.
                if (playVideo(false)) {
                    String uuid = UUID.randomUUID().toString();
                    AdvertisementUtil.reportVideoClickEvent(mAdCard, uuid);
                }
            }
            return;
        }
        launchActivity();
    }


    private boolean playVideo(boolean autoPlay) {
        IVideoData videoData = VideoDataFactory.createAdVideoData(mAdCard, getVideoType(), autoPlay, true);
        // Hands the cover and play button to the manager with the cover's measured size. It casts
        // the item's context to Activity, so the card must be hosted in an Activity.
        return VideoManager.getInstance().playVideo((Activity) itemView.getContext(), mLargeImage, mVideoLogo, mLargeImage.getMeasuredWidth(), mLargeImage.getMeasuredHeight(), videoData);
    }

    private static IVideoData.VideoType getVideoType() {
        return IVideoData.VideoType.AD_ARTICLE;
    }

    private void releaseMediaPlayerView() {
        mLargeImage.setVisibility(View.VISIBLE);

        if (mAdCard != null && mAdCard.videoDuration > 0) {
            mDuration.setVisibility(View.VISIBLE);
            mDurationGradientBackground.setVisibility(View.VISIBLE);
        }
        // Skips unregister when this card is not registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(VideoEvent event) {
        if (event.mRelease) {
            releaseMediaPlayerView();
        }
    }
}
