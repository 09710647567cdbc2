/*
 * Shows a TouTiaoFeedAdData feed ad inside a container in the document feed and turns its SDK
 * callbacks into ad reporting events. loadImage unregisters from any previously bound ad data,
 * binds the dislike dialog, registers this holder as listener and moves the ad's view into
 * ttNativeContainer; a later onRenderSuccess replaces that view the same way. The static
 * lastClickId, shared by every holder, ties download-start and install reports to the card clicked
 * most recently. A dislike or a failed render posts a ContentAdFeedbackEvent for the card.
 */
package com.wellatro.ad.ui.content;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.wellatro.ad.R;
import com.wellatro.ad.thirdad.chuanshanjia.data.TouTiaoFeedAdData;
import com.wellatro.ad.ui.content.base.DocAdBaseCard;
import com.wellatro.ad.ui.event.ContentAdFeedbackEvent;
import com.wellatro.ad.util.AdvertisementUtil;
import com.wellatro.news.util.LogUtils;

import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

/**
 * 文档流中的穿山甲的广告卡片展示
 */

public class DocAdCardTouTiao extends DocAdBaseCard implements TouTiaoFeedAdData.OnTTNativeFeedAdListener {
    private static final String TAG = DocAdCardTouTiao.class.getSimpleName();

    private FrameLayout ttNativeContainer;
    /**
     * True only after a download start has been reported for the clicked card; it is cleared on
     * rebind, idle, show, failure and finish, and it gates the pause report.
     */
    private boolean mStartDownload;
    /**
     * The ad data this holder last registered on, kept so a later rebind can unregister from it.
     */
    private TouTiaoFeedAdData mBoundAdData;


    protected DocAdCardTouTiao(View itemView) {
        super(itemView);
        ttNativeContainer = itemView.findViewById(R.id.ttNativeConatiner);
    }

    @Override
    public void loadImage() {
        // The holder may now show a different card, so any download in progress for the old one no
        // longer counts.
        mStartDownload = false;
        // Another holder may have bound that ad since; its listener stays.
        if (mBoundAdData != null) {
            mBoundAdData.removeOnTTNativeFeedAdListener(this);
            mBoundAdData = null;
        }
        if (mAdCard.getTouTiaoAdData() == null) {
            return;
        }
        if (!(mAdCard.getTouTiaoAdData() instanceof TouTiaoFeedAdData)) {
            return;
        }

        TouTiaoFeedAdData mTTFeedAdData = (TouTiaoFeedAdData) mAdCard.getTouTiaoAdData();

        bindDislike(mTTFeedAdData);

        // Registering before the feed-ad and view checks means render callbacks that arrive later
        // still reach this holder, even when no view is ready yet.
        mTTFeedAdData.setOnTTNativeFeedAdListener(this);
        mBoundAdData = mTTFeedAdData;

        if (mTTFeedAdData.getFeedAd() == null) {
            return;
        }

        if(mTTFeedAdData.getADView() == null) {
            return;
        }

        // A view can have only one parent, and addView throws if it already has one, so the ad
        // view is taken out of any earlier container first.
        cleanParent(mTTFeedAdData.getADView());
        ttNativeContainer.removeAllViews();
        ttNativeContainer.addView(mTTFeedAdData.getADView());

    }

    /**
     * The dislike dialog is bound only when the holder's context is an Activity and the feed ad
     * exists; otherwise nothing is bound.
     */
    private void bindDislike(TouTiaoFeedAdData findAdData) {
        Context context = itemView.getContext();
        if (!(context instanceof Activity)) {
            return;
        }
        if (findAdData == null || findAdData.getFeedAd() == null) {
            return;
        }
        findAdData.getFeedAd().bindDislike(context);
    }

    @Override
    public void onDislikeClick() {
        LogUtils.d(TAG, "onDislikeClick");
        removeSelf();
    }

    /**
     * The card is not removed here; the event carries the card to whatever subscriber handles it.
     */
    private void removeSelf() {
        EventBus.getDefault().post(new ContentAdFeedbackEvent(mAdCard));
    }

    @Override
    public void onRenderSuccess(View view) {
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
        LogUtils.d(TAG, "onAdShow");
        mStartDownload = false;
        AdvertisementUtil.reportViewEvent(mAdCard);
    }

    @Override
    public void onAdClick() {
        LogUtils.d(TAG, "onAdClick");

        if (mAdCard != null) {
            // Recorded so later progress and install callbacks on any holder can tell whether they
            // belong to this clicked card.
            TouTiaoFeedAdData.lastClickId = mAdCard.getTouTiaoId();
            AdvertisementUtil.reportClickEvent(mAdCard, true, UUID.randomUUID().toString());
        }
    }

    /**
     * Empties the whole parent, not only the ad view. Only FrameLayout, LinearLayout and
     * RelativeLayout parents are handled; with any other parent type the view stays attached.
     */
    private void cleanParent(View mAdView) {
        if (mAdView.getParent() == null) {
            return;
        }
        if (mAdView.getParent() instanceof FrameLayout) {
            ((FrameLayout) mAdView.getParent()).removeAllViews();
        } else if (mAdView.getParent() instanceof LinearLayout) {
            ((LinearLayout) mAdView.getParent()).removeAllViews();
        } else if (mAdView.getParent() instanceof RelativeLayout) {
            ((RelativeLayout) mAdView.getParent()).removeAllViews();
        }
    }

    @Override
    public void onIdle() {
        mStartDownload = false;
        LogUtils.d(TAG, "onIdle");
    }

    @Override
    public void onProgressUpdate(int progress) {
        if (mAdCard != null) {
            // Only the holder whose card was clicked last reports a start, and only once: the
            // first progress of 0 sets the flag, so later progress-0 callbacks are skipped.
            if (TextUtils.equals(mAdCard.getTouTiaoId(), TouTiaoFeedAdData.lastClickId)) {
                if (progress == 0 && !mStartDownload) {
                    mStartDownload = true;
                    LogUtils.d(TAG, "onDownloadStart");
                    //APP start download
                    AdvertisementUtil.reportAppStartDownload(mAdCard, 1);
                }
            }
        }
    }

    @Override
    public void onDownloadPaused() {
        LogUtils.d(TAG, "onDownloadPaused");
        if (mAdCard != null) {
            // A pause is reported only after a start was reported for this holder.
            if (mStartDownload) {
                AdvertisementUtil.reportAppDownloadPause(mAdCard, 1);
            }
        }
    }

    @Override
    public void onDownloadFailed() {
        mStartDownload = false;
        LogUtils.d(TAG, "onDownloadFailed");
    }


    @Override
    public void onDownloadFinished() {
        LogUtils.d(TAG, "onDownloadFinished");
        //APP download finish
        if (mAdCard != null) {
            // Unlike the install report below, the finish report does not check lastClickId.
            AdvertisementUtil.reportAppDownloadSuccess(mAdCard);
        }
        mStartDownload = false;
    }

    @Override
    public void onInstalled() {
        LogUtils.d(TAG, "onInstalled");
        // The install report is sent only when this card is the one clicked last.
        if (mAdCard != null && TextUtils.equals(mAdCard.getTouTiaoId(), TouTiaoFeedAdData.lastClickId)) {
            //APP install finish
            AdvertisementUtil.reportAppInstallSuccess(mAdCard);
        }
    }
}
