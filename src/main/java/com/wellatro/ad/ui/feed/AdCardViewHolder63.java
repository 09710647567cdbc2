/*
 * Plays an ad video from a square large image in the feed. It reuses AdCardViewHolder7 and turns
 * off scaling. Autoplay requires the card's flag, no other ad already autoplaying, and either
 * Wi-Fi or permission to play without it.
 */
package com.wellatro.ad.ui.feed;

import android.view.ViewGroup;

import com.wellatro.ad.R;
import com.wellatro.news.util.NetworkUtil;
import com.wellatro.video.VideoManager;
import com.wellatro.video.model.IVideoData;

public class AdCardViewHolder63 extends AdCardViewHolder7 {

    public AdCardViewHolder63(ViewGroup parent) {
        super(parent, R.layout.ad_news_list_63);
        // A ratio of 1 makes the image square.
        mLargeImage.setLengthWidthRatio(1f);
    }

    @Override
    public void showImage() {
        initImage(mLargeImage, mAdCard.getImageUrl(), 7);
    }

    @Override
    public void autoPlayAd() {
        // The network type is compared to "wifi" ignoring case.
        boolean using_WIFI = "wifi".equalsIgnoreCase(NetworkUtil.getNetworkType());
        if (mAdCard != null && mAdCard.videoAutoPlay && !VideoManager.getInstance().isAdAutoPlayingForAd() && (using_WIFI || VideoManager.getInstance().isListenVideoEvenNoWifi())) {
            playVideo(true);
        }
    }

    @Override
    protected boolean supportScaleAd() {
        return false;
    }

    @Override
    protected IVideoData.VideoType getVideoType() {
        return IVideoData.VideoType.AD_FLOW;
    }
}
