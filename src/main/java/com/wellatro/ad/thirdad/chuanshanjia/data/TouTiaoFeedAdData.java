/*
 * Wraps one native express ad from the ad SDK and relays its render, show, click, dislike and
 * download callbacks to one optional OnTTNativeFeedAdListener. Instances are made by fromTTFeedAd
 * through the Builder. The data managers then register each instance as the ad's listener, and for
 * action type 1 also as its download listener, before calling render. A successful render stores
 * the rendered view for getADView, and a failed render clears it. Download-finished notices are
 * passed on once per download, using a flag that progress updates reset.
 */
package com.wellatro.ad.thirdad.chuanshanjia.data;

import android.view.View;

import com.wellatro.ad.thirdad.base.BaseSdkAdData;
import com.wellatro.ads.DownloadListener;
import com.wellatro.ads.YDNativeExpressAd;
import com.wellatro.news.util.LogUtils;

import java.io.Serializable;

public class TouTiaoFeedAdData extends BaseSdkAdData implements YDNativeExpressAd.NativeExpressAdListener, DownloadListener, Serializable {
    private static final String TAG = TouTiaoFeedAdData.class.getSimpleName();
    private static final long serialVersionUID = 8005545500712696736L;
    /**
     * The SDK ad this object listens to; set once from the Builder and never replaced.
     */
    private YDNativeExpressAd feedAd;
    /**
     * Rendered ad view: null until onRenderSuccess, and set back to null by onRenderFail, so
     * callers must check it before adding it to a layout.
     */
    private View view;
    public static String lastClickId;
    private OnTTNativeFeedAdListener feedAdListener;
    /**
     * Set once a finished download has been forwarded, so repeated onDownloadFinished calls reach
     * the listener only once; cleared by onProgressUpdate so a later download reports again.
     */
    private boolean hasReportDownloadSuccess;


    private TouTiaoFeedAdData(Builder builder) {
        this.feedAd = builder.feedAd;
    }

    public YDNativeExpressAd getFeedAd() {
        return feedAd;
    }

    public View getADView() {
        return view;
    }


    public static TouTiaoFeedAdData fromTTFeedAd(YDNativeExpressAd ttFeedAd) {
        TouTiaoFeedAdData touTiaoAdBean = new Builder()
                .feedAd(ttFeedAd).build();

        return touTiaoAdBean;
    }

    @Override
    public void onAdClick() {
        if (feedAdListener != null) {
            feedAdListener.onAdClick();
        }
    }

    @Override
    public void onAdClosed() {

    }

    @Override
    public void onAdShow() {
        // Registers this object for download events when the ad's action type is 1, the same check
        // the data managers make before render, so showing re-applies the registration.
        if (feedAd != null && feedAd.getAdActionType() == 1) {
            LogUtils.d(TAG, "setDownloadListener");
            feedAd.setDownloadListener(this);
        }
        if (feedAdListener != null) {
            feedAdListener.onAdShow();
        }
    }

    @Override
    public void onRenderFail() {
        // Clearing the view makes getADView return null after a failed render instead of an older
        // view.
        view = null;
        if (feedAdListener != null) {
            feedAdListener.onRenderFail();
        }
    }

    @Override
    public void onDislikeClick() {
        if (feedAdListener != null) {
            feedAdListener.onDislikeClick();
        }
    }

    @Override
    public void onRenderSuccess(View view) {
        this.view = view;
        if (feedAdListener != null) {
            feedAdListener.onRenderSuccess(view);
        }
    }

    @Override
    public void onIdle() {
        LogUtils.d(TAG, "onIdle");
        if (feedAdListener != null) {
            feedAdListener.onIdle();
        }
    }

    @Override
    public void onProgressUpdate(int progress) {
        LogUtils.d(TAG, "onDownloadActive");
        // A progress update means a download is running again, so the next finish must be reported
        // even if an earlier one was.
        hasReportDownloadSuccess = false;
        if (feedAdListener != null) {
            feedAdListener.onProgressUpdate(progress);
        }
    }

    @Override
    public void onDownloadPaused() {
        LogUtils.d(TAG, "onDownloadPaused");
        if (feedAdListener != null) {
            feedAdListener.onDownloadPaused();
        }
    }

    @Override
    public void onDownloadFailed() {
        LogUtils.d(TAG, "onDownloadFailed");
        if (feedAdListener != null) {
            feedAdListener.onDownloadFailed();
        }
    }

    @Override
    public void onDownloadFinished() {
        LogUtils.d(TAG, "onDownloadFinished");
        // Example: finish then finish tells the listener once; finish, progress, finish tells it
        // twice. With no listener the flag stays false, so a listener set later still gets the
        // next finish.
        if (feedAdListener != null && !hasReportDownloadSuccess) {
            hasReportDownloadSuccess = true;
            feedAdListener.onDownloadFinished();
        }
    }

    @Override
    public void onInstalled() {
        LogUtils.d(TAG, "onInstalled");

        if (feedAdListener != null) {
            feedAdListener.onInstalled();
        }
    }


    public interface OnTTNativeDownloadListener extends DownloadListener {

    }

    public void setOnTTNativeFeedAdListener(OnTTNativeFeedAdListener feedAdListener) {
        this.feedAdListener = feedAdListener;
    }

    public void removeOnTTNativeFeedAdListener(OnTTNativeFeedAdListener feedAdListener) {
        // Only clears when the same instance is passed, so an old holder detaching cannot remove a
        // listener set by a newer one.
        if (this.feedAdListener == feedAdListener) {
            this.feedAdListener = null;
        }
    }

    /**
     * Callbacks a view holder implements to get render, show, click and dislike events, plus the
     * download callbacks inherited through OnTTNativeDownloadListener.
     */
    public interface OnTTNativeFeedAdListener extends OnTTNativeDownloadListener {
        void onRenderFail();

        void onAdShow();

        void onRenderSuccess(View view);

        void onAdClick();

        void onDislikeClick();
    }


    public static class Builder {
        private YDNativeExpressAd feedAd;

        public Builder feedAd(YDNativeExpressAd feedAd) {
            this.feedAd = feedAd;
            return this;
        }

        public TouTiaoFeedAdData build() {
            return new TouTiaoFeedAdData(this);
        }
    }

}
