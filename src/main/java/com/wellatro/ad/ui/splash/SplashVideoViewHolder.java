/*
 * Binds one page of a multi-entry splash screen to a video view, and plays that entry's cached
 * video while the page is attached. onBind picks the entry at the page position from the config's
 * multiClickType list, sets the player provider and loads the entry image as a placeholder. Attach
 * starts playback and detach pauses it, but only while the host has not been marked invisible
 * through onInVisibleToUser. Clicks go to the presenter together with the page position.
 */
package com.wellatro.ad.ui.splash;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.ad.R;
import com.wellatro.ad.data.AdvertisementCard;
import com.wellatro.ad.data.SplashScreenConfig;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.util.Log;
import com.wellatro.news.util.LogUtils;

public class SplashVideoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private SplashVideoView mSplashVideoView;
    private SplashScreenPresenter presenter;
    private boolean fragmentInVisible;
    private int position;
    private boolean mViewSplashShowResult;
    private String videoLocalPath;
    private AdvertisementCard.MultiClickTypeEntity clickTypeEntity;
    private SplashScreenConfig adCard;
    private YdNetworkImageView defaultImage;

    public SplashVideoViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.ad_splash_screen_video_item, parent, false));
        mSplashVideoView = (SplashVideoView) itemView.findViewById(R.id.splashVideoView);
        defaultImage = (YdNetworkImageView) itemView.findViewById(R.id.splashScreenImageView);
        mSplashVideoView.setOnClickListener(this);
    }

    public void onBind(SplashScreenPresenter presenter, SplashScreenConfig card, int position) {
        this.presenter = presenter;
        this.adCard = card;
        this.position = position;
        mSplashVideoView.setPlayerProvider(presenter.playerProvider);
        // A position past the end of the list is skipped. In that case clickTypeEntity keeps
        // whatever an earlier bind of this recycled holder set, and if that is null, no
        // placeholder is loaded and playVideo does nothing.
        if (position < card.multiClickType.size()) {
            clickTypeEntity = card.multiClickType.get(position);
        }
        // show the entry's image as a placeholder behind the video
        if (clickTypeEntity != null && !TextUtils.isEmpty(clickTypeEntity.imageUrl)) {
            defaultImage.withImageUrl(clickTypeEntity.imageUrl).build();
        }
    }

    private void playVideo() {
        if (clickTypeEntity == null) {
            return;
        }
        if (!TextUtils.isEmpty(clickTypeEntity.video)) {
            try {
                // The entry's video URL is the key for looking up its local file in the config's
                // multiVideoLocalPath.
                videoLocalPath = adCard.multiVideoLocalPath.get(clickTypeEntity.video);
                mViewSplashShowResult = mSplashVideoView.playSplashVideo(adCard, videoLocalPath);
            } catch (Exception e) {
                LogUtils.printStackTrace(e);
                Log.v("AdvertisementLog", "Show Videof Splash meet exception, close splash immediately " + e.getMessage());
                mViewSplashShowResult = false;
            }
            // A start that reports failure and one that throws are handled the same way: the local
            // path goes to the presenter to be deleted as bad material.
            if (!mViewSplashShowResult) {
                presenter.deleteProblematicMateriel(videoLocalPath, false);
            }
        }

    }

    public void onAttach() {
        if (!fragmentInVisible) {
            // Tells the presenter whether this page is the last entry. With three entries, only
            // position 2 passes true.
            presenter.hideSlideTipView(position == (adCard.multiClickType.size() - 1));
            playVideo();
        }
    }

    public void onDetach() {
        if (!fragmentInVisible) {
            mSplashVideoView.pause(true);
        }
    }

    public void onRelease() {
        mSplashVideoView.releaseVideoAndReportEvent(false);
    }

    /**
     * The flag is set before pausing, so later attach and detach calls neither restart nor pause
     * playback until onVisibleToUser clears it.
     */
    public void onInVisibleToUser() {
        fragmentInVisible = true;
        mSplashVideoView.pause(false);
    }

    public void onVisibleToUser() {
        fragmentInVisible = false;
    }

    @Override
    public void onClick(View view) {
        presenter.clickLaunchActivity(mSplashVideoView, position);
    }
}
