/*
 * Compound download button made of an inflated layout with a status label and a progress label,
 * driven by the ad card's download status. bindData stores the card and fills in a default button
 * label. It then reconciles the stored status with the installed app and any waiting install
 * package, and resumes downloading when the card says status 2. A click re-runs that check, then
 * branches on lastEvent to pause, reset, open, install or start a download through the action
 * helper. onProgressChange writes status and progress back into the card and updates both labels
 * and the left icon; status 104 changes only the labels.
 */
package com.wellatro.ad.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellatro.ad.AdvertisementModule;
import com.wellatro.ad.R;
import com.wellatro.ad.data.AdvertisementCard;
import com.wellatro.ad.download.AdDownloadUtil;
import com.wellatro.ad.thirdad.ThirdAdData;
import com.wellatro.ad.ui.content.base.ViewReportManager;
import com.wellatro.ad.util.AdvertisementUtil;
import com.wellatro.ad.util.InstallPackageFileUtil;
import com.wellatro.ad.util.action.AdActionHelper;
import com.wellatro.ad.util.action.XiaomiAdActionHelper;
import com.wellatro.news.util.FontUtil;

import java.util.UUID;

/**
 * 拥有下载图标和进度的下载按钮
 */
public class AdDownloadWithIconButton extends LinearLayout implements View.OnClickListener {
    /**
     * 状态描述view
     */
    private TextView mDownloadStatusView;
    /**
     * 进度view
     */
    private TextView mDownloadProcessView;
    /**
     * 下载图标 drawableLeft
     */
    private Drawable mDownloadIcon;
    /**
     * 广告数据
     */
    private AdvertisementCard mAdData;
    /**
     * Created for each bound card in bindData; bindData and onClick use it to start downloads.
     */
    private AdActionHelper mActionHelper;
    /**
     * 上一个状态event
     */
    private int lastEvent = 0;

    /**
     * Supplied by bindData; onClick calls it before any null check, so bindData must run before
     * the first click.
     */
    private ViewReportManager mViewReportManager;
    /**
     * Posted one second after status 16 to reset the button to status 0; bindData cancels any
     * pending run.
     */
    private final Runnable mProgressRunnable = new Runnable() {
        @Override
        public void run() {
            onProgressChange(0, -1);
        }
    };

    public AdDownloadWithIconButton(Context context) {
        super(context);
        init(context);
    }

    public AdDownloadWithIconButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdDownloadWithIconButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Inflates the children into this layout; both ids must exist in it for the casts and
        // setter calls below.
        LayoutInflater.from(context).inflate(R.layout.ad_download_with_icon_btn, this);
        mDownloadProcessView = (TextView) findViewById(R.id.download_process);
        mDownloadStatusView = (TextView) findViewById(R.id.download_status);
        mDownloadIcon = getResources().getDrawable(R.drawable.ad_download_icon);
        // Only the status label is given this click listener.
        mDownloadStatusView.setOnClickListener(this);
        mDownloadProcessView.setTextSize(FontUtil.getAdjustFixedFontSize(12));
        mDownloadStatusView.setTextSize(FontUtil.getAdjustFixedFontSize(12));
        lastEvent = 0;
    }

    public void bindData(AdvertisementCard adData, ViewReportManager viewReportManager) {
        mViewReportManager = viewReportManager;
        mAdData = adData;
        // Writes the default label into the card itself, so the status 0 and 102 messages later
        // read it from there.
        if (TextUtils.isEmpty(mAdData.huodongButtonName)) {
            mAdData.huodongButtonName = mDownloadStatusView.getResources().getString(R.string.ad_download_default);
        }
        // Label is set only before any status has been seen; checkButtonStatus below rewrites it
        // anyway.
        if (lastEvent == 0) {
            mDownloadStatusView.setText(mAdData.huodongButtonName);
        }
        mActionHelper = AdActionHelper.newInstance(mAdData);
        // Cancels a pending failure reset left over from a previously bound card before the new
        // status is applied.
        mDownloadStatusView.removeCallbacks(mProgressRunnable);
        checkButtonStatus(adData);
        //如果处于下载中状态，继续下载
        if (adData.getDownloadStatus() == 2) {
            mActionHelper.downloadApk(this.getContext(), 1,  null);
        }
    }

    /**
     * Brings the card's stored status in line with the device, in priority order: an openable app,
     * a waiting install package, a stale 102, then an install-related status whose package is
     * gone. It always ends by updating the view through onProgressChange.
     */
    private void checkButtonStatus(AdvertisementCard adData) {
        int originStatus = adData.getDownloadStatus();
        // Drops the ad from the shared install list when its package is no longer installed.
        if (!AdvertisementUtil.isAppInstalledAccordingToPackageName(adData.getPackageName(), mDownloadStatusView.getContext())
                && AdDownloadUtil.installAdList.contains(adData.getAid())) {
            AdDownloadUtil.installAdList.remove(Long.valueOf(adData.getAid()));
        }
        // With the mini card, being installed is enough; without it, appCanOpen decides.
        if ((shouldUseMiniCard() && AdvertisementUtil.isAppInstalledAccordingToPackageName(adData.getPackageName(), mDownloadStatusView.getContext()))
                 || (!shouldUseMiniCard() && AdvertisementUtil.appCanOpen(adData, mDownloadStatusView.getContext()))) {
            //广告是否可以被打开
            adData.setDownloadStatus(102);
            adData.setDownloadProgress(100);
            lastEvent = adData.getDownloadStatus();
        } else if (!TextUtils.isEmpty(InstallPackageFileUtil.waitForInstall(adData))) {
            //安装包下载完毕，等待安装
            adData.setDownloadStatus(103);
            adData.setDownloadProgress(100);
            lastEvent = adData.getDownloadStatus();
        } else if (originStatus == 102) {
            //应用已不可打开，重置广告下载状态
            adData.setDownloadStatus(0);
            adData.setDownloadProgress(0);
            lastEvent = adData.getDownloadStatus();
        } else if (originStatus == 103
                || originStatus == 8
                || originStatus == 101) {
            //处于等待安装或正在安装状态，验证包是否存在
            String filePath = InstallPackageFileUtil.waitForInstall(mAdData);
            if (TextUtils.isEmpty(filePath)) {
                adData.setDownloadStatus(0);
                adData.setDownloadProgress(0);
                lastEvent = adData.getDownloadStatus();
            }
        }
        // This call also sets lastEvent, since onProgressChange stores every status except 104.
        onProgressChange(adData.getDownloadStatus(), adData.getDownloadProgress());
    }

    /**
     * 是否使用miniCard进行安装、下载
     */
    private boolean shouldUseMiniCard() {
        // True for the zixun build, or when the helper is a XiaomiAdActionHelper whose mini card
        // service is connected.
        boolean shouldUseMiniCard = AdvertisementModule.getInstance().isZixunBuild();
        if (mActionHelper instanceof XiaomiAdActionHelper) {
            XiaomiAdActionHelper xiaomiActionHelper = (XiaomiAdActionHelper) mActionHelper;
            shouldUseMiniCard |= xiaomiActionHelper.isMiniCardServiceConnected();
        }
        return shouldUseMiniCard;
    }

    @Override
    public void onClick(View v) {
        // The view report is sent before the null check below.
        mViewReportManager.doViewReport();
        if (mAdData == null) return;
        // Refreshes lastEvent first, so the branch below reflects the current install and package
        // state.
        checkButtonStatus(mAdData);

        // Pausing applies only without the mini card; with it, a click during status 2 matches no
        // branch and does nothing.
        if (lastEvent == 2 && !shouldUseMiniCard()) {
            // 下载中，点击暂停
            onProgressChange(4, mAdData.getDownloadProgress());
            AdDownloadUtil.pauseDownload(mAdData);
        } else if (lastEvent == 16) {
            // 下载失败，重试
            onProgressChange(0, -1);
        } else if (lastEvent == 102) {
            //应用已安装，直接打开
            AdvertisementUtil.reportClickEvent(mAdData, true, null);
            // Each reserve report gets a fresh random id.
            AdvertisementUtil.reportReserveEvent(mAdData, null, null, UUID.randomUUID().toString());
            AdActionHelper.newInstance(mAdData).directOpenApk(v.getContext());
        } else if (lastEvent == 103 || lastEvent == 8) {
            //包已下载，一键安装
            String filePath = InstallPackageFileUtil.waitForInstall(mAdData);
            // If the package is gone, the button falls back to status 0 at progress 0; otherwise
            // the install starts and the button shows 101 at progress 100.
            int startStatus = 0;
            int progress = 0;
            if (!TextUtils.isEmpty(filePath)) {
                progress = 100;
                InstallPackageFileUtil.trySilentInstall(mDownloadStatusView.getContext(), filePath, mAdData, 1);
                startStatus = 101;
            }
            onProgressChange(startStatus, progress);
        } else if (lastEvent == 0 || lastEvent == 4) {
            //初始或暂停状态，点击开始下载
            if (ThirdAdData.getAdType(mAdData) == 0) {
                AdvertisementUtil.reportClickEvent(mAdData, true, null);
            }
            AdvertisementUtil.reportReserveEvent(mAdData, null, null, UUID.randomUUID().toString());
            if (!shouldUseMiniCard()) {
                // Status 104 shows the pending label without being stored, so lastEvent keeps its
                // 0 or 4.
                onProgressChange(104, mAdData.getDownloadProgress());
            }
            mActionHelper.downloadApk(this.getContext(), 1, null);
        }
    }

    /**
     * Boxed arguments allow null, which is ignored. A negative progress hides the progress label,
     * and the status picks the message; for example, (4, 35) shows the continue string with
     * "已下载35%".
     */
    public void onProgressChange(Integer status, Integer progress) {
        if (status == null || progress == null) return;
        String message = "";
        String processMessage = "";
        String oldMsg = mDownloadStatusView.getText().toString();

        if (status == 4) {
            message = mDownloadStatusView.getResources().getString(R.string.ad_download_to_continue);
            if (progress >= 0)
                processMessage = "已下载" + progress + "%";
        } else if (status == 16) {
            message = mDownloadStatusView.getResources().getString(R.string.ad_download_failed);
            // Schedules the reset to status 0 after 1000 ms; the same runnable object is posted
            // every time, which lets bindData cancel it.
            mDownloadStatusView.postDelayed(mProgressRunnable, 1000);
        } else if (status == 1 || status == 104) {
            message = mDownloadStatusView.getResources().getString(R.string.ad_download_pending);
        } else if (status == 0) {
            message = mAdData.huodongButtonName;
        } else if (status == 102) {
            // In the zixun build, an app that is not installed keeps the card's button label;
            // otherwise the open string is shown.
            message = AdvertisementModule.getInstance().isZixunBuild()
                    && !AdvertisementUtil.isAppInstalledAccordingToPackageName(mAdData.getPackageName(), mDownloadStatusView.getContext()) ?
                    mAdData.huodongButtonName : mDownloadStatusView.getResources().getString(R.string.ad_download_open);
        } else if (status == 101) {
            message = mDownloadStatusView.getResources().getString(R.string.ad_download_installing);
        } else if (status == 103 || status == 8) {
            //每次都去获取本地安装包
            String filePath = InstallPackageFileUtil.waitForInstall(mAdData);
            // Package is gone, so the method recurses once with status 0 and returns, and nothing
            // below runs for this call.
            if (TextUtils.isEmpty(filePath)) {
                onProgressChange(0, -1);
                return;
            }
            message = mDownloadStatusView.getResources().getString(R.string.ad_download_install);
        } else {
            // Any other status, status 2 included, is shown as downloading with the pause label.
            if (progress >= 0)
                processMessage = "下载中" + progress + "%";
            message = getResources().getString(R.string.ad_download_to_pause);
        }
        // Status 104 is display-only, so lastEvent and the card keep their previous values.
        if (status != 104) {
            lastEvent = status;
            mAdData.setDownloadStatus(status);
            mAdData.setDownloadProgress(progress);
        }
        // An empty message keeps the old label, and equal text is not set again.
        if (!TextUtils.isEmpty(message) && !oldMsg.equals(message)) {
            mDownloadStatusView.setText(message);
        }
        if (!TextUtils.isEmpty(processMessage)) {
            mDownloadProcessView.setVisibility(VISIBLE);
            mDownloadProcessView.setText(processMessage);
        } else {
            mDownloadProcessView.setVisibility(GONE);
        }
        // Icon shows only at status 0, at its natural size; otherwise zero bounds and null
        // drawables hide it.
        if (status == 0) {
            mDownloadIcon.setBounds(0, 0, mDownloadIcon.getMinimumWidth(), mDownloadIcon.getMinimumHeight());
            mDownloadStatusView.setCompoundDrawables(mDownloadIcon, null, null, null);
        } else {
            mDownloadIcon.setBounds(0, 0, 0, 0);
            mDownloadStatusView.setCompoundDrawables(null, null, null, null);
        }
    }
}
