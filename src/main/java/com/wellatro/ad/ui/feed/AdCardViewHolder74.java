/*
 * Puts a TouTiao feed ad into a FrameLayout container and turns the ad's render, show, click,
 * dislike and download callbacks into reports or card removal. On each bind the holder unregisters
 * from the ad data it had before, registers as listener on the new TouTiaoFeedAdData and binds
 * dislike. If the ad already has a view, that view is moved into the container; otherwise
 * onRenderSuccess inserts it later. The mStartDownload flag and the static lastClickId together
 * make the download-start report fire once for the card the user last clicked. Render failure or a
 * dislike click removes the card through the feedback listener.
 */
package com.wellatro.ad.ui.feed;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.wellatro.ad.R;
import com.wellatro.ad.data.AdvertisementCard;
import com.wellatro.ad.thirdad.chuanshanjia.data.TouTiaoFeedAdData;
import com.wellatro.ad.util.AdvertisementUtil;
import com.wellatro.news.util.LogUtils;

import java.util.UUID;

public class AdCardViewHolder74 extends AdBaseViewHolder implements TouTiaoFeedAdData.OnTTNativeFeedAdListener {

    private static final String TAG = AdCardViewHolder74.class.getSimpleName();
    private FrameLayout ttNativeContainer;
    private boolean mStartDownload;
    /**
     * The ad data this holder is registered on, kept so the next bind can unregister from it. It
     * is null when the bound card carries no TouTiaoFeedAdData.
     */
    private TouTiaoFeedAdData mBoundAdData;

    public AdCardViewHolder74(ViewGroup viewGroup) {
        super(viewGroup, R.layout.ad_news_list_74);
        ttNativeContainer = findViewById(R.id.ttNativeConatiner);
    }


    @Override
    public void onBindViewHolder(AdvertisementCard advertisementCard, AdFeedBackListener feedBackListener) {
        super.onBindViewHolder(advertisementCard, feedBackListener);
        // A recycled holder starts with the flag cleared, so the new card can report its own
        // download start.
        mStartDownload = false;
        // The previous ad's callbacks must not reach this card; another holder's listener stays.
        if (mBoundAdData != null) {
            mBoundAdData.removeOnTTNativeFeedAdListener(this);
        }
        mBoundAdData = null;
        // The instanceof test is false for null too. Cards whose ad data is not a
        // TouTiaoFeedAdData get no listener, and the container keeps whatever views it already
        // holds.
        if (advertisementCard.getTouTiaoAdData() != null
                && advertisementCard.getTouTiaoAdData() instanceof TouTiaoFeedAdData) {
            TouTiaoFeedAdData touTiaoFeedAdData = (TouTiaoFeedAdData) advertisementCard.getTouTiaoAdData();
            bindDislike(touTiaoFeedAdData);
            touTiaoFeedAdData.setOnTTNativeFeedAdListener(this);
            mBoundAdData = touTiaoFeedAdData;
            if (touTiaoFeedAdData != null && touTiaoFeedAdData.getFeedAd() != null) {
                // An already rendered view may still sit in another container. It is detached
                // first because a View can have only one parent, and addView throws
                // IllegalStateException otherwise.
                if (touTiaoFeedAdData.getADView() != null) {
                    cleanParent(touTiaoFeedAdData.getADView());
                    ttNativeContainer.removeAllViews();
                    ttNativeContainer.addView(touTiaoFeedAdData.getADView());
                }
            }
        }
    }

    private void bindDislike(TouTiaoFeedAdData touTiaoFeedAdData) {
        // Dislike binding needs an Activity context. Any other context skips it.
        if (!(getContext() instanceof Activity)) {
            return;
        }
        if (touTiaoFeedAdData != null && touTiaoFeedAdData.getFeedAd() != null) {
            touTiaoFeedAdData.getFeedAd().bindDislike(getContext());
        }
    }

    @Override
    protected void displayAdsData() {
    }

    /**
     * Asks the feedback listener to drop this card from the feed. Nothing happens if no listener
     * was given on bind.
     */
    private void removeSelf() {
        if (mFeedBackListener != null) {
            mFeedBackListener.removeAd(itemView, mAdCard);
        }
    }

    @Override
    public void onRenderSuccess(View view) {
        // Same detach-then-add order as in onBindViewHolder, for views that finish rendering after
        // the bind.
        cleanParent(view);
        ttNativeContainer.removeAllViews();
        ttNativeContainer.addView(view);
    }

    @Override
    public void onRenderFail() {
        removeSelf();
    }

    @Override
    public void onAdShow() {
        // Each impression clears the flag and sends a view report for the bound card.
        mStartDownload = false;
        AdvertisementUtil.reportViewEvent(mAdCard);
    }

    @Override
    public void onAdClick() {
        if (mAdCard != null) {
            // lastClickId is static, so it is shared by every holder. Only the card clicked last
            // gets download start and pause reports.
            TouTiaoFeedAdData.lastClickId = mAdCard.getTouTiaoId();
            AdvertisementUtil.reportClickEvent(mAdCard, true, UUID.randomUUID().toString());
        }
    }

    @Override
    public void onDislikeClick() {
        removeSelf();
    }

    /**
     * Removes every child of the view's parent, not just this view, when the parent is a
     * FrameLayout, LinearLayout or RelativeLayout (subclasses included). With any other parent
     * type the view stays attached.
     */
    private void cleanParent(View view) {
        if (view.getParent() == null) {
            return;
        }
        if (view.getParent() instanceof FrameLayout) {
            ((FrameLayout) view.getParent()).removeAllViews();
        } else if (view.getParent() instanceof LinearLayout) {
            ((LinearLayout) view.getParent()).removeAllViews();
        } else if (view.getParent() instanceof RelativeLayout) {
            ((RelativeLayout) view.getParent()).removeAllViews();
        }
    }

    @Override
    public void onIdle() {
        LogUtils.d(TAG, "onIdle");
    }

    @Override
    public void onProgressUpdate(int i) {
        // Progress 0 on the last-clicked card marks a download start. The flag stops repeats until
        // a failure, finish, impression or rebind clears it. Example: progress 0, 0, 5 gives one
        // report.
        if (mAdCard != null && TextUtils.equals(mAdCard.getTouTiaoId(), TouTiaoFeedAdData.lastClickId) && i == 0 && !mStartDownload) {
            mStartDownload = true;
            AdvertisementUtil.reportAppStartDownload(mAdCard, 1);
        }
    }

    @Override
    public void onDownloadPaused() {
        LogUtils.d(TAG, "onDownloadPaused");
        // A pause is reported every time it happens for the last-clicked card, with no
        // de-duplication.
        if (mAdCard != null && TextUtils.equals(mAdCard.getTouTiaoId(), TouTiaoFeedAdData.lastClickId)) {
            AdvertisementUtil.reportAppDownloadPause(mAdCard, 1);
        }
    }

    @Override
    public void onDownloadFailed() {
        LogUtils.d(TAG, "onDownloadFailed");
        // Clearing the flag lets a retried download that begins again at 0 report its start once
        // more.
        mStartDownload = false;
    }

    @Override
    public void onDownloadFinished() {
        LogUtils.d(TAG, "onDownloadFinished");
        // Unlike start and pause, finish and install are reported for any bound card, clicked or
        // not.
        if (mAdCard != null) {
            AdvertisementUtil.reportAppDownloadSuccess(mAdCard);
        }
        mStartDownload = false;
    }

    @Override
    public void onInstalled() {
        LogUtils.d(TAG, "onInstalled");
        if (mAdCard != null) {
            AdvertisementUtil.reportAppInstallSuccess(mAdCard);
        }
    }

}
