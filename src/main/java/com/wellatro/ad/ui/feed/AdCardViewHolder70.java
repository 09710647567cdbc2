/*
 * Card for a panorama (VR) video ad: the cover is shown at ratio 0.5 with a rotating panorama icon
 * and a duration badge. When VrManager reports VR support, tapping the cover or the icon builds VR
 * video data and plays it through VideoManager; without support, or for any other view, the click
 * goes to the base class.
 */
package com.wellatro.ad.ui.feed;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatro.ad.R;
import com.wellatro.ad.VideoDataFactory;
import com.wellatro.ad.ui.vr3dicon.PanoramaRotateView;
import com.wellatro.ad.util.AdvertisementUtil;
import com.wellatro.news.VrManager;
import com.wellatro.video.VideoManager;
import com.wellatro.video.model.IVideoData;

import java.util.UUID;

public class AdCardViewHolder70 extends AdCardViewHolder3 {

    private final TextView mDuration;
    private PanoramaRotateView mVideoLogo;

    public AdCardViewHolder70(ViewGroup parent) {
        super(parent, R.layout.ad_news_list_70);
        mVideoLogo = findViewById(R.id.video_play_button);
        mDuration = findViewById(R.id.video_duration);
        mVideoLogo.setOnClickListener(this);
        // Without VR support the icon is hidden; the cover stays clickable, but its clicks go to
        // super.onClick.
        mVideoLogo.setVisibility(VrManager.supportVr() ? View.VISIBLE : View.GONE);
        mLargeImage.setScaleType(ImageView.ScaleType.FIT_XY);
        mLargeImage.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if ((v.getId() == R.id.large_image || v.getId() == R.id.video_play_button) && VrManager.supportVr()) {
            //vr video
            doViewNSReport();
            // VR type and not auto; this overload takes no fourth argument, unlike the one the
            // other cards use.
            IVideoData videoData = VideoDataFactory.createAdVideoData(mAdCard, IVideoData.VideoType.VR, false);
            if (VideoManager.getInstance().playVideo((Activity) getContext(), mLargeImage, mVideoLogo, mLargeImage.getMeasuredWidth(), mLargeImage.getMeasuredHeight(), videoData)) {
                // The click report with a fresh UUID is sent only when VideoManager reports that
                // playback started.
                AdvertisementUtil.reportVideoClickEvent(mAdCard, UUID.randomUUID().toString());
            }
        } else {
            super.onClick(v);
        }
    }

    @Override
    protected void displayAdsData() {
        super.displayAdsData();
        if (mAdCard != null) {
            final int videoDuration = mAdCard.videoDuration;
            if (videoDuration <= 0) {
                mDuration.setVisibility(View.GONE);
            } else {
                // Example: 125 s shows "02:05"; 3725 s shows "01:02:05".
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
                    mDuration.setBackgroundResource(R.drawable.ad_pic_number_bg);
                } else {
                    mDuration.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void showImage() {
        // Set on every showImage call, before the image is loaded.
        mLargeImage.setLengthWidthRatio(0.5f);
        initImage(mLargeImage, mAdCard.getImageUrl(), 7);
    }
}
