/*
 * Drives an ad's download button so that taps and download callbacks move the ad card through
 * numeric statuses, each shown as a matching label or percentage. bindData must run before clicks
 * do anything: it stores the card, creates an action helper and adds a hidden red dot to the
 * activity's decor view. It then reconciles the stored status with what is installed or waiting to
 * be installed. onClick re-runs that check, then pauses, opens, installs or starts a download
 * depending on lastEvent. onProgressChange is the one place that sets the text, lastEvent and the
 * card's status. When a download callback fires on the "feed" page and the card passes a profile
 * check, redTip moves the dot along a quadratic Bézier curve toward a bottom tab and posts an
 * EventBus event.
 */
package com.wellatro.ad.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.PointF;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.wellatro.ad.AdvertisementModule;
import com.wellatro.ad.R;
import com.wellatro.ad.data.AdvertisementCard;
import com.wellatro.ad.download.AdDownloadUtil;
import com.wellatro.ad.thirdad.ThirdAdData;
import com.wellatro.ad.ui.content.base.ViewReportManager;
import com.wellatro.ad.ui.event.AdDownloadTipEvent;
import com.wellatro.ad.ui.feed.AdBottomPanelHelper;
import com.wellatro.ad.util.AdvertisementUtil;
import com.wellatro.ad.util.InstallPackageFileUtil;
import com.wellatro.ad.util.action.AdActionHelper;
import com.wellatro.ad.util.action.XiaomiAdActionHelper;
import com.wellatro.news.util.DensityUtil;

import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

/**
 * Registers itself as its button's click listener; one instance can be rebound to new cards
 * through bindData.
 */
public class AdDownloadBtnWrapper implements View.OnClickListener {
    /**
     * onButtonClick fires on every click that has a card, before any status handling;
     * onInstallFinish fires each time onProgressChange receives status 102.
     */
    public interface DownloadBtnClickListener {
        void onButtonClick(AdvertisementCard advertisementCard);
        void onInstallFinish();
    }
    private static final String TAG = AdDownloadBtnWrapper.class.getSimpleName();
    private AdDownloadProgressButton mDownloadTextView;
    /**
     * onClick branches on this value; onProgressChange never stores status 104 here.
     */
    private int lastEvent = 0; //最后一个广告状态
    /**
     * Passed to downloadApk and trySilentInstall; showBackground forces a background for sources 3
     * and 4.
     */
    private int source = 1;
    private ViewReportManager mViewReportManager;
    private AdvertisementCard mAdData;
    private AdActionHelper mActionHelper;
    private AdDownloadUtil.RealDownloadListener realDownloadListener;
    private DownloadBtnClickListener btnClickListener;
    private String mPage;
    private ImageView mRedTip;//下载成功添加桌面红点
    /**
     * Read once at construction and used as the vertical base for the dot's end point.
     */
    private int mHeightPixels = DensityUtil.getScreenHeight();
    private float endX;//定义小红点终点X

    /**
     * Posted one second after status 16 to put the button back to its default text.
     */
    private final Runnable mProgressRunnable = new Runnable() {
        @Override
        public void run() {
            onProgressChange(0, -1);
        }
    };

    public AdDownloadBtnWrapper(AdDownloadProgressButton textView) {
        if (textView == null) {
            throw new NullPointerException("AdDownloadButton's TextView Can't Be Null");
        }
        mDownloadTextView = textView;
        mDownloadTextView.setOnClickListener(this);
        int tabWidth = AdvertisementModule.getInstance().getBottomTabItemWidth();
        // Horizontal centre of the bottom tab, less dp2px(2.0f); e.g. width 1080, padding 0, tab
        // width 215 (215 / 2 = 107 in integer division) and dp2px 6 give 1080 - 0 - 107 - 6 = 967.
        endX = DensityUtil.getScreenWidth() - AdvertisementModule.getInstance().getBottomTabPadding() - tabWidth / 2 - DensityUtil.dp2px(2.0f);
    }

    public void bindData(AdvertisementCard data, ViewReportManager videoCard) {
        // Uses the default source 1.
        bindData(data, videoCard, 1);
    }

    public void bindData(AdvertisementCard data, ViewReportManager viewReportManager, int source) {
        mViewReportManager = viewReportManager;
        mAdData = data;
        this.source = source;
        // A new listener per bind; it reads mAdData when the callback fires, so it sees the card
        // bound at that moment.
        realDownloadListener = new AdDownloadUtil.RealDownloadListener() {
            @Override
            public void onDownload() {
                if (AdDownloadUtil.profileAdCanShow(mAdData, mDownloadTextView.getContext())) {
                    if (TextUtils.equals(mPage, "feed")) {
                        redTip();
                    }
                }
            }
        };

        // Takes the previous dot out of its parent, so repeated binds don't leave extra dots in
        // the decor view.
        if (mRedTip != null && mRedTip.getParent() instanceof ViewGroup) {
            ((ViewGroup) mRedTip.getParent()).removeView(mRedTip);
        }
        mRedTip = new ImageView(mDownloadTextView.getContext());
        mRedTip.setImageResource(R.drawable.ad_circle_red);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        mRedTip.setLayoutParams(layoutParams);
        mRedTip.setVisibility(View.GONE);

        // The dot is attached only when the button's context is an Activity.
        if (mDownloadTextView.getContext() instanceof Activity) {
            ((FrameLayout) ((Activity) mDownloadTextView.getContext()).getWindow().getDecorView()).addView(mRedTip);
        }

        // Writes the default label into the card itself, because status 0 later shows
        // huodongButtonName.
        if (TextUtils.isEmpty(mAdData.huodongButtonName)) {
            mAdData.huodongButtonName = mDownloadTextView.getResources().getString(R.string.ad_download_default);
        }

        mActionHelper = AdActionHelper.newInstance(mAdData);
        // Drops a reset still pending from an earlier status 16, so that it can't overwrite the
        // new card's label.
        mDownloadTextView.removeCallbacks(mProgressRunnable);
        mDownloadTextView.setShowBackground(this.showBackground());
        checkButtonStatus(data);
        // If the status is still 2 after reconciliation, the download is started again through the
        // helper.
        if (mAdData.getDownloadStatus() == 2) {
            mActionHelper.downloadApk(mDownloadTextView.getContext(), source, realDownloadListener);
        }
    }

    /**
     * Swaps in a new button only; the status check and the label are not re-run.
     */
    public void updateView(AdDownloadProgressButton textView) {
        mDownloadTextView = textView;
        mDownloadTextView.setOnClickListener(this);
    }

    private void checkButtonStatus(AdvertisementCard data) {
        if (data == null) {
            return;
        }
        int lastStatus = data.getDownloadStatus();
        // A package that is not installed must not stay in installAdList; wrapping the id in Long
        // selects the remove-by-value overload.
        if (!AdvertisementUtil.isAppInstalledAccordingToPackageName(data.getPackageName(), mDownloadTextView.getContext())) {
            //广告是未安装状态，检查下当前安装成功列表里面是否有当前广告的aid，有则将当前广告从安装成功列表中清除
            if (AdDownloadUtil.installAdList.contains(data.getAid())) {
                AdDownloadUtil.installAdList.remove(Long.valueOf(data.getAid()));
            }
        }
        // && binds tighter than ||: in mini-card mode only the package check counts, otherwise
        // appCanOpen decides; either way the card becomes 102 at 100 %.
        if (shouldUseMiniCard() && AdvertisementUtil.isAppInstalledAccordingToPackageName(data.getPackageName(), mDownloadTextView.getContext()) //小卡逻辑，快应用和普通的app一样判断
                || !shouldUseMiniCard() && AdvertisementUtil.appCanOpen(data, mDownloadTextView.getContext())) {
            data.setDownloadStatus(102);
            data.setDownloadProgress(100);
            lastEvent = data.getDownloadStatus();
        } else if (!TextUtils.isEmpty(InstallPackageFileUtil.waitForInstall(data))) {
            data.setDownloadStatus(103);
            data.setDownloadProgress(100);
            lastEvent = data.getDownloadStatus();
        } else if (lastStatus == 102) {
            data.setDownloadStatus(0);
            data.setDownloadProgress(0);
            lastEvent = data.getDownloadStatus();
        } else if (lastStatus == 103
                || lastStatus == 8
                || lastStatus == 101) {
            // For 103, 8 or 101 the status is kept only while the package file still exists.
            String sourcePath = InstallPackageFileUtil.waitForInstall(mAdData);
            if (TextUtils.isEmpty(sourcePath)) {
                data.setDownloadStatus(0);
                data.setDownloadProgress(0);
                lastEvent = data.getDownloadStatus();
            }
        }
        // Every path ends here, so lastEvent and the label follow the reconciled status.
        onProgressChange(data.getDownloadStatus(), data.getDownloadProgress());
    }

    public void setPage(String page) {
        mPage = page;
        // Only "video_content" changes anything here; showBackground already read mPage in
        // bindData, so calling setPage afterwards does not change the background.
        if (TextUtils.equals(mPage, "video_content")) {
            mDownloadTextView.setDefaultTextColor(mDownloadTextView.getResources().getColor(R.color.red_da3838));
        }
    }

    public void setDownloadBtnClickListener(DownloadBtnClickListener listener) {
        this.btnClickListener = listener;
    }

    private boolean shouldUseMiniCard() {
        // True in the module's zixun build, or when the helper is a XiaomiAdActionHelper whose
        // mini-card service is connected.
        boolean isQuickAppAndServiceConnected = AdvertisementModule.getInstance().isZixunBuild();
        if (mActionHelper instanceof XiaomiAdActionHelper) {
            XiaomiAdActionHelper xiaomi = (XiaomiAdActionHelper) mActionHelper;
            isQuickAppAndServiceConnected |= xiaomi.isMiniCardServiceConnected();
        }
        return isQuickAppAndServiceConnected;
    }

    @Override
    public void onClick(final View v) {
        // The view report is sent even when no card is bound.
        if (mViewReportManager != null) {
            mViewReportManager.doViewReport();
        }
        if (mAdData == null) {
            return;
        }
        if (this.btnClickListener != null) {
            this.btnClickListener.onButtonClick(mAdData);
        }
        // Refreshes the status first, so an app installed or a package deleted outside this class
        // is reflected before branching.
        checkButtonStatus(mAdData);
        // Status 2 outside mini-card mode shows status 4 at the current progress and pauses the
        // download.
        if (lastEvent == 2 && !shouldUseMiniCard()) {
            onProgressChange(4, mAdData.getDownloadProgress());
            AdDownloadUtil.pauseDownload(mAdData);
        } else if (lastEvent == 16) {
            onProgressChange(0, -1);
        } else if (lastEvent == 102) {
            AdvertisementUtil.reportClickEvent(mAdData, true, null);
            AdvertisementUtil.reportReserveEvent(mAdData, null, null, UUID.randomUUID().toString());
            // Opening uses a fresh helper built from the card rather than mActionHelper.
            AdActionHelper.newInstance(mAdData).directOpenApk(v.getContext());
        } else if (lastEvent == 103 || lastEvent == 8) {
            // With the package file present the button shows 101 at 100 % while a silent install
            // is tried; without it the button resets to 0 at 0 %.
            int progress = 0;
            int downloadStatus = 0;
            String sourcePath = InstallPackageFileUtil.waitForInstall(mAdData);
            if (!TextUtils.isEmpty(sourcePath)) {
                downloadStatus = 101;
                progress = 100;
                InstallPackageFileUtil.trySilentInstall(mDownloadTextView.getContext(), sourcePath, mAdData, source);
            }
            onProgressChange(downloadStatus, progress);
        } else if (lastEvent == 0 || lastEvent == 4) {
            //向服务器发送点击事件
            if (ThirdAdData.getAdType(mAdData) == 0) { // 第三方广告不上报click事件
                // Only ads whose getAdType is 0 report a click; the reserve event is sent for all
                // of them.
                AdvertisementUtil.reportClickEvent(mAdData, true, null);
            }
            AdvertisementUtil.reportReserveEvent(mAdData, null, null, UUID.randomUUID().toString());
            //当前没有真实进行下载，不用立即返回下载中，放到真实下载回调中返回
            if (!shouldUseMiniCard()) {
                // Status 104 is shown but not stored, so the next callback or click still sees the
                // previous lastEvent.
                onProgressChange(104, mAdData.getDownloadProgress());
            }
            mActionHelper.downloadApk(mDownloadTextView.getContext(), source, realDownloadListener);
        }
    }

    private void redTip() {
        int[] location = new int[2];
        // Example: a button at screen (40, 900) with height 60 starts the dot at (40, 930); with
        // screen height 1920 and tab height 150 it ends at (endX, 1770).
        mDownloadTextView.getLocationOnScreen(location);

        BezierEvaluator evaluator = new BezierEvaluator();
        ValueAnimator mValueAnimator = ValueAnimator.ofObject(evaluator, new PointF((float) location[0], (float) (location[1] + mDownloadTextView.getHeight() / 2)),
                new PointF(endX, (float) (mHeightPixels - AdvertisementModule.getInstance().getBottomTabHeight())));
        mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                PointF mPointF = (PointF) animation.getAnimatedValue();
                mRedTip.setX(mPointF.x);
                mRedTip.setY(mPointF.y);
            }
        });
        mValueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The dot is visible only while it moves.
                mRedTip.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mRedTip.setVisibility(View.GONE);
                // The event is posted in onAnimationEnd only; onAnimationCancel just hides the
                // dot.
                EventBus.getDefault().post(new AdDownloadTipEvent(mAdData));
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                mRedTip.setVisibility(View.GONE);
            }
        });
        // The whole flight lasts 300 ms.
        mValueAnimator.setDuration(300L);
        mValueAnimator.start();
    }

    public void onProgressChange(Integer status, Integer progress) {
        // A null status or progress is ignored without any change.
        if (status == null || progress == null) {
            return;
        }
        // The current text is the fallback, so a status that matches no branch and has a negative
        // progress keeps the old label.
        String oldText = mDownloadTextView.getText().toString();
        String text = oldText;
        if (status == 4) {
            text = mDownloadTextView.getResources().getString(R.string.ad_download_pasued);
        } else if (status == 16) {
            text = mDownloadTextView.getResources().getString(R.string.ad_download_failed);
            // Schedules the reset runnable, which later calls onProgressChange(0, -1).
            mDownloadTextView.postDelayed(mProgressRunnable, 1000);
        } else if (status == 1 || status == 104) {
            text = mDownloadTextView.getResources().getString(R.string.ad_download_pending);
        } else if (status == 0) {
            text = mAdData.huodongButtonName;
        } else if (status == 102) {
            text = mDownloadTextView.getResources().getString(R.string.ad_download_open);
            if (this.btnClickListener != null) {
                this.btnClickListener.onInstallFinish();
            }
        } else if (status == 101) {
            text = mDownloadTextView.getResources().getString(R.string.ad_download_installing);
        } else if (status == 103 || status == 8) {
            String sourcePath = InstallPackageFileUtil.waitForInstall(mAdData);
            // The package file may have been deleted since the status was set.
            if (TextUtils.isEmpty(sourcePath)) {
                //临界区判断。
                //安装包已被清理，需要将状态从安装变为普通状态
                onProgressChange(0, -1);
                return;
            }
            text = mDownloadTextView.getResources().getString(R.string.ad_download_install);
        } else if (progress >= 0) {
            // Any other status shows the number, e.g. status 2 at progress 45 shows "45 %".
            text = progress + " %";
        }
        // Status 0 always redraws; other statuses redraw only when the text or the status differs
        // from the last one.
        if (status == 0 || !TextUtils.equals(text, oldText)
                || status != lastEvent) {
            mDownloadTextView.setProgressText(status, text, progress);
        }
        //等待下载状态不记录为最后状态
        if (status != 104) {
            lastEvent = status;
            mAdData.setDownloadStatus(status);
            mAdData.setDownloadProgress(progress);
        }
    }

    private boolean showBackground() {
        // && binds tighter than ||: a background shows for source 3 or 4, or when the card doesn't
        // use the channel-2 video type and the page isn't "video_content".
        return !AdBottomPanelHelper.useVideoChannel2Type(mAdData) &&
                !TextUtils.equals(mPage, "video_content") || source == 4 || source == 3;
    }

    /**
     * An inner class because each frame reads the outer button's screen position.
     */
    class BezierEvaluator implements TypeEvaluator<PointF> {
        @Override
        public PointF evaluate(float v, PointF p0, PointF p2) {
            // t is the weight left for the start point; v runs from 0 to 1 over the animation.
            float t = 1.0f - v;
            //控制点坐标
            PointF p1 = new PointF();
            int[] location = new int[2];
            mDownloadTextView.getLocationOnScreen(location);
            // The control point lies at endX on the button's current vertical centre, so the path
            // first moves sideways, then drops; it is recomputed each frame.
            p1.set(endX, location[1] + mDownloadTextView.getHeight() / 2);

            //根据贝塞尔曲线公式计算各点坐标
            PointF p = new PointF();
            // Quadratic Bézier: v = 0 gives p0, v = 1 gives p2, and v = 0.5 gives 0.25·p0 + 0.5·p1
            // + 0.25·p2.
            p.x = t * t * p0.x + 2 * t * v * p1.x + v * v * p2.x;
            p.y = t * t * p0.y + 2 * t * v * p1.y + v * v * p2.y;
            return p;
        }
    }
}
